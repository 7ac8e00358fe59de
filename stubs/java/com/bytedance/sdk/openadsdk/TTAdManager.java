/*
 * Stand-in for the Pangle (CSJ) ads SDK (com.bytedance.sdk.openadsdk, an outside service no
 * registry serves): init succeeds, and ads never fill: every load reports an error.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Creates ad loaders; their loads report no fill on the main thread. */
public class TTAdManager {
    /** The error code of a load that got no ad. */
    public static final int ERROR_NO_FILL = 20001;
    private static final String NO_FILL = "no ad to show";
    private final Handler main = new Handler(Looper.getMainLooper());

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        // Every load ignores its slot and posts onError(ERROR_NO_FILL) to the main looper, whereas
        // the SDK requests an ad over the network.
        return new TTAdNative() {
            @Override
            public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                main.post(() -> listener.onError(ERROR_NO_FILL, NO_FILL));
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
                main.post(() -> listener.onError(ERROR_NO_FILL, NO_FILL));
            }

            @Override
            public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                main.post(() -> listener.onError(ERROR_NO_FILL, NO_FILL));
            }

            @Override
            public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                main.post(() -> listener.onError(ERROR_NO_FILL, NO_FILL));
            }
        };
    }
}
