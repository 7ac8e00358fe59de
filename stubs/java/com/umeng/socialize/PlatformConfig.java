/*
 * Stand-in for the Umeng SDK (com.umeng, an outside service no registry serves).
 */
package com.umeng.socialize;

/** Keys of the share platforms. */
public final class PlatformConfig {
    private static volatile String weixinAppId;
    private static volatile String wxFileProvider;

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }

    public static String getWeixinAppId() {
        return weixinAppId;
    }

    public static String getWXFileProvider() {
        return wxFileProvider;
    }
}
