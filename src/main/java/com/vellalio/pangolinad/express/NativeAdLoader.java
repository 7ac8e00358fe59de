/*
 * Requests one native express ad for a placement, hooks its events to an AdListener, and asks the
 * ad SDK to render it. Control passes from load to the SDK's asynchronous callbacks: onError
 * reports failure; otherwise the first returned ad is kept, announced through onAdLoaded, given an
 * interaction listener and rendered, after which render success or failure arrives on that
 * listener. The kept ad is the only state between calls, and destroy releases it.
 */
package com.vellalio.pangolinad.express;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vellalio.base.utils.Logger;
import com.vellalio.pangolinad.sdk.PangolinSdk;

import java.util.List;

/**
 * Loads one native express (feed) ad for a placement and renders it; the rendered view goes to
 * the listener's onRenderSuccess.
 */
public class NativeAdLoader {

    private static final String TAG = "NativeAdLoader";

    /** Hears the load, the render and clicks of the ad. */
    public interface AdListener {
        void onAdLoaded(TTNativeExpressAd ad);

        void onRenderFail(int errorCode, String errorMsg, boolean isTimeOut);

        void onRenderSuccess(View adView, float width, float height);

        void onAdError(int code, String msg);

        void onAdClicked(View view, String msg, int code);
    }

    /**
     * Created once from the activity given to the constructor; every load goes through it.
     */
    private final TTAdNative adNative;
    private final AdListener listener;
    /**
     * Set by each successful load and cleared by destroy.
     */
    private TTNativeExpressAd expressAd;

    /** Requires PangolinSdk.initialize to have run first. */
    public NativeAdLoader(Activity activity, AdListener listener) {
        this.adNative = PangolinSdk.getAdManager().createAdNative(activity);
        // The listener may be null; every callback below checks it before use.
        this.listener = listener;
    }

    /** Loads one ad of widthDp x heightDp (0 height: any). */
    public void load(String placementId, int widthDp, int heightDp) {
        // Sizes are in dp; one ad is asked for, and only the first of any returned list is used.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(widthDp, heightDp)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.d(TAG, code + "-" + message);
                if (listener != null) {
                    listener.onAdError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result returns quietly: neither onAdLoaded nor onAdError fires,
                // so a caller waiting for one of them hears nothing.
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    return;
                }
                expressAd = ads.get(0);
                if (listener != null) {
                    listener.onAdLoaded(expressAd);
                }
                // Attached before render() is called, so the render callbacks below have a
                // receiver.
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (listener != null) {
                            // The SDK gives no message for a click, so an empty string is passed
                            // and the SDK's type goes in the code slot.
                            listener.onAdClicked(view, "", type);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        if (listener != null) {
                            // The SDK's render failure carries no timeout flag, so false is always
                            // passed, with code and message reordered to match AdListener.
                            listener.onRenderFail(code, msg, false);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (listener != null) {
                            // The view and sizes are passed on exactly as the SDK reports them.
                            listener.onRenderSuccess(view, width, height);
                        }
                    }
                });
                expressAd.render();
            }
        });
    }

    /** Releases the loaded ad, if any. */
    public void destroy() {
        // Nulling the field after destroy makes a second call do nothing.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }
}
