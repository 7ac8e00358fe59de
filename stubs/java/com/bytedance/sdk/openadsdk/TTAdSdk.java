/*
 * Stand-in for the Pangle (CSJ) ads SDK (com.bytedance.sdk.openadsdk, an outside service no
 * registry serves): init succeeds, and ads never fill: every load reports an error.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The SDK's entry point: init always succeeds. */
public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    /** Hears the end of init. */
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /** Initializes; the callback hears success on the main thread. */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        // Never calls fail and ignores the config, whereas the SDK's init can report failure
        // through fail.
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::success);
        }
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
