/*
 * Loads and shows one full-screen video ad, forwarding the SDK's load, cache and playback events
 * to a FullScreenAdCallback. loadAd requests the ad; the load event stores it and attaches an
 * interaction listener, and the separate cache event sets the ready flag. show plays the ad only
 * once both have happened, then clears it, so another loadAd is needed before the next show.
 * PangolinSdk.initialize must run before construction, since the constructor fetches the ad
 * manager.
 */
package com.vellalio.pangolinad.fullscreen;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.vellalio.base.utils.Logger;
import com.vellalio.pangolinad.sdk.FullScreenAdCallback;
import com.vellalio.pangolinad.sdk.PangolinSdk;

/**
 * @description: 全屏广告
 */
public class FullScreenAd {

    private static final String TAG = "FullVideo";

    private TTAdNative adNative;
    /**
     * Set by the load callback and cleared by a successful show; together with ready it decides
     * whether show can play.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    private FullScreenAdCallback callback;
    private boolean ready = false;//广告是否缓存完成的标志

    public FullScreenAd(Context context, FullScreenAdCallback callback) {
        adNative = PangolinSdk.getAdManager().createAdNative(context);
        this.callback = callback;
    }

    public void loadAd(String codeId) {
        // Requests one ad per call; every outcome arrives asynchronously in the listener below.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setOrientation(2)//期望视频的播放方向
                .setAdLoadType(TTAdLoadType.LOAD)
                .setAdCount(1)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            /**
             * 广告加载出错时的回调
             *
             * @param code 错误码
             *
             * @param message 错误信息
             */
            @Override
            public void onError(int code, String message) {
                Logger.d(TAG, "Callback --> onError：" + code + "-" + message);
                if (callback != null) {
                    callback.onAdError(code, message);
                }
            }

            /**
             * 在广告加载成功后, 会接收到这个回调
             *
             * @param ttFullScreenVideoAd 全屏广告
             */
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Logger.d(TAG, "Callback --> onFullScreenVideoAdLoad：" + ttFullScreenVideoAd.getFullVideoAdType());
                fullScreenVideoAd = ttFullScreenVideoAd;
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Logger.d(TAG, "Callback --> onAdShow");
                        if (callback != null) {
                            // A show event reports both onAdShown and onAdStarted, in that order.
                            callback.onAdShown();
                            callback.onAdStarted();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // Clicks on the video bar are only logged and not passed to the callback.
                        Logger.d(TAG, "Callback --> onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Logger.d(TAG, "Callback --> onAdClose");
                        if (callback != null) {
                            callback.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.d(TAG, "Callback --> onVideoComplete");
                        if (callback != null) {
                            callback.onVideoComplete();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.d(TAG, "Callback --> onSkippedVideo");
                        if (callback != null) {
                            callback.onAdSkipped();
                        }
                    }
                });
                // Resets ready because the newly stored ad is not cached yet; it becomes true only
                // in onFullScreenVideoCached.
                ready = false;
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            /**
             * 全屏视频广告缓存成功后返回
             *
             * @param ttFullScreenVideoAd 全屏广告
             */
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Logger.d(TAG, "Callback --> onFullScreenVideoCached");
                // From here show can play the ad, provided the load callback has stored it.
                ready = true;
                if (callback != null) {
                    callback.onAdCached();
                }
            }

            /**
             * 全屏视频广告缓存成功
             */
            @Override
            public void onFullScreenVideoCached() {
            }

        });
    }

    /**
     * Returns null when the ad starts, or an error message when no loaded and cached ad is
     * waiting; context must be an Activity, because it is cast to one for the SDK call.
     */
    public String show(Context context) {
        if (fullScreenVideoAd != null && ready) {
            fullScreenVideoAd.showFullScreenVideoAd((Activity) context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            // Clearing the ad and the flag makes each loaded ad playable once; a new loadAd is
            // required before show succeeds again.
            fullScreenVideoAd = null;
            ready = false;
            return null;
        } else {
            // The log line appears only when debugging was enabled at initialization, but the
            // message is returned either way.
            if (PangolinSdk.debugEnabled) {
                Logger.d("showAd", "请先加载广告");
            }
            return "全屏视频广告没有加载到尝试去展示";
        }
    }
}
