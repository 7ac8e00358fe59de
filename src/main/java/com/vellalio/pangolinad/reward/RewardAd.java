/*
 * Takes one reward video through load, cache and a single show, turning the SDK's callbacks into
 * FullScreenAdCallback events. On load the listener stores the ad and attaches the play-event
 * forwarding, but only the later cached callback sets ready; show needs both the ad and ready and
 * then clears them, so each loaded ad plays at most once. A load error and a playback error both
 * reach the callback as onAdError.
 */
package com.vellalio.pangolinad.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vellalio.base.utils.Logger;
import com.vellalio.pangolinad.sdk.FullScreenAdCallback;
import com.vellalio.pangolinad.sdk.PangolinSdk;

/**
 * Reward video ad: loads one ad for a code id and shows it once it is cached. Its events go to
 * the same FullScreenAdCallback as FullScreenAd's.
 */
public class RewardAd {

    private static final String TAG = "RewardVideo";

    private final TTAdNative adNative;
    private final FullScreenAdCallback callback;
    /**
     * Set when an ad loads, cleared by show; a later load replaces it.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * True only from the cached callback until the next show or the next load callback.
     */
    private boolean ready = false;

    /** Requires PangolinSdk.initialize to have run first. */
    public RewardAd(Context context, FullScreenAdCallback callback) {
        adNative = PangolinSdk.getAdManager().createAdNative(context);
        // The callback may be null; every event checks it before use.
        this.callback = callback;
    }

    public void loadAd(String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setAdCount(1)
                .build();
        // Every callback below runs later, from the SDK, after loadAd has returned.
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.d(TAG, "onError: " + code + "-" + message);
                if (callback != null) {
                    callback.onAdError(code, message);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                rewardVideoAd = ad;
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (callback != null) {
                            // A show is reported as two events, shown and then started, back to
                            // back.
                            callback.onAdShown();
                            callback.onAdStarted();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        if (callback != null) {
                            // Closing the ad is passed on even if the video did not finish;
                            // onVideoComplete reports that separately.
                            callback.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (callback != null) {
                            callback.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        if (callback != null) {
                            // A playback error has no SDK code, so -1 is passed, and callers see
                            // it as an onAdError just like a load failure.
                            callback.onAdError(-1, "reward video error");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (callback != null) {
                            callback.onAdSkipped();
                        }
                    }
                });
                // Not shown until cached.
                ready = false;
                // onAdLoaded fires before caching, so a caller that wants to show must wait for
                // onAdCached.
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                // Only here does ready become true, which is what lets show play the ad.
                ready = true;
                if (callback != null) {
                    callback.onAdCached();
                }
            }
        });
    }

    /**
     * Shows the loaded, cached ad once (context must be an Activity). Returns null when shown, or
     * an error message when no ad is ready.
     */
    public String show(Context context) {
        // Both checks are needed, because an ad can be loaded but not yet cached.
        if (rewardVideoAd != null && ready) {
            // The cast throws ClassCastException if context is not an Activity.
            rewardVideoAd.showRewardVideoAd((Activity) context);
            // Clearing both fields makes a second show return the message until another ad loads
            // and caches.
            rewardVideoAd = null;
            ready = false;
            return null;
        }
        // Callers tell success from failure by testing the result for null.
        return "reward video ad is not loaded";
    }
}
