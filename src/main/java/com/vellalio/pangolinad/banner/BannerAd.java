/*
 * Loads one template banner ad through the ad manager from PangolinSdk and reports each stage to a
 * BannerAdListener. loadAd builds a request slot; when ads arrive, the first one is stored in
 * expressAd and given interaction, dislike and download listeners, and its view goes to the
 * listener before it is asked to render. Show, render failure and dislike selection come back
 * through the listeners bound in bindListeners, and destroy releases the stored ad.
 * PangolinSdk.initialize must run before construction, since the constructor fetches the ad
 * manager.
 */
package com.vellalio.pangolinad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vellalio.base.utils.Logger;
import com.vellalio.pangolinad.sdk.PangolinSdk;

import java.util.List;

/**
 * @description: 横幅广告
 */
public class BannerAd {

    /**
     * A successful load calls these in the order onLoadStart, onLoadSuccess, onViewReady, then
     * onShow once the rendered ad is displayed; onLoadError and onRenderError end a failed load,
     * and onClose follows a dislike choice.
     */
    public interface BannerAdListener {

        void onLoadStart();

        void onLoadSuccess();

        void onViewReady(View adView);

        void onLoadError(int code, String msg);

        void onRenderError(int code, String msg);

        void onClose();

        void onShow();
    }

    private static final String TAG = "TTAdBannerAd";

    private Activity activity;

    private TTNativeExpressAd expressAd;
    private BannerAdListener listener;
    private TTAdNative adNative;

    /**
     * Throws a RuntimeException from PangolinSdk.getAdManager if the SDK has not been initialized;
     * the activity is kept for the dislike callback.
     */
    public BannerAd(Activity activity, BannerAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        adNative = PangolinSdk.getAdManager().createAdNative(activity);
    }

    /**
     * Click and render success are only logged, and every listener call is skipped when no
     * listener was given.
     */
    private void bindListeners(TTNativeExpressAd ad) {
        //设置广告互动监听回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                Logger.d(TAG, "onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.d(TAG, "onAdShow");
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logger.d(TAG, "onRenderFail:" + code + "-" + msg);
                if (listener != null) {
                    listener.onRenderError(code, msg);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.d(TAG, "onRenderSuccess");
            }
        });

        bindDislikeCallback(ad);
        bindDownloadListener(ad);
    }

    // 设置dislike回调
    private void bindDislikeCallback(TTNativeExpressAd ad) {
        // Any selected dislike option is reported as onClose, whatever position or value was
        // picked; showing or cancelling the dislike choice is ignored.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    // 下载类广告只有InteractionType=INTERACTION_TYPE_DOWNLOAD的广告对象设置有效
    private void bindDownloadListener(TTNativeExpressAd ad) {
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }

        // Every download callback is left empty, so download progress never reaches the listener.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * Requests exactly one ad with the given accepted view size; the result arrives asynchronously
     * through the callbacks below.
     */
    public void loadAd(String codeId, int expressViewWidth, int expressViewHeight) {
        if (listener != null) {
            listener.onLoadStart();
        }
        Logger.d(TAG, "loadBannerExpressAd");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.d(TAG, code + "-" + message);
                if (listener != null) {
                    listener.onLoadError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result ends the load with no listener call, so neither success
                // nor error is reported.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                Logger.d(TAG, "onNativeExpressAdLoad");
                if (listener != null) {
                    listener.onLoadSuccess();
                }
                // Only the first ad is used, matching the slot's ad count of one.
                expressAd = ads.get(0);
                if (expressAd != null) {
                    bindListeners(expressAd);
                }
                if (listener != null) {
                    // The view reaches the listener before render() is requested, and render is
                    // requested only when a listener is set.
                    listener.onViewReady(expressAd.getExpressAdView());
                    expressAd.render();
                }
            }
        });
    }

    /**
     * Releases only the most recently loaded ad and does nothing if no ad has arrived yet.
     */
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
