/*
 * Stand-in for the Umeng SDK (com.umeng, an outside service no registry serves).
 */
package com.umeng.socialize;

/** Keys of the share platforms (no share app is there to use them). */
public final class PlatformConfig {
    private PlatformConfig() {
    }

    /**
     * Keeps nothing, while Umeng stores these keys for WeChat sharing.
     */
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }
}
