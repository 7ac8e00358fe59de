/*
 * Receives the load, caching and playback events that FullScreenAd forwards from the SDK.
 */
package com.vellalio.pangolinad.sdk;

/**
 * @description: 全屏广告回调
 */
public interface FullScreenAdCallback {

    void onAdStarted();

    void onAdCached();

    void onVideoComplete();

    void onAdShown();

    void onAdError(int code, String errMsg);

    void onAdLoaded();

    void onAdSkipped();

    void onAdClosed();

}
