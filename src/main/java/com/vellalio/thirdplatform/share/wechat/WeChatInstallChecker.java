/*
 * A static helper that answers one question about an IWXAPI instance.
 */
package com.vellalio.thirdplatform.share.wechat;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Asks the WeChat SDK whether WeChat is installed.
 */
public final class WeChatInstallChecker {
    private WeChatInstallChecker() {
    }

    /** False for a null api, or when the SDK finds no WeChat app. */
    public static boolean isInstalled(IWXAPI api) {
        // The short-circuit && keeps a null api from being dereferenced.
        return api != null && api.isWXAppInstalled();
    }
}
