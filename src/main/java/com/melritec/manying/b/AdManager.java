/*
 * AdManager is a singleton that initialises the ad SDK and loads and shows an interstitial and a
 * reward video ad. Two SDK callback objects turn SDK events into calls on two registered
 * AdBusinessListener instances. The manga listener receives reward-video events and the
 * interstitial listener receives interstitial events; show, reward and close go on to each
 * listener's AdCallback. The static flags mangaAdLoaded and interstitialAdLoaded become true when
 * an ad is cached and false on each load and on close. A load call must come before a show,
 * because both show methods return false while their ad object is null.
 */
package com.melritec.manying.b;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melritec.manying.pages.pay.vip.VipSubActivity;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.Logger;
import com.vellalio.pangolinad.fullscreen.FullScreenAd;
import com.vellalio.pangolinad.reward.RewardAd;
import com.vellalio.pangolinad.sdk.FullScreenAdCallback;
import com.vellalio.pangolinad.sdk.PangolinSdk;
import com.vellalio.pangolinad.sdk.SdkInitCallback;

public class AdManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile AdManager instance;

    private static final String MANGA_APP_ID = "YOUR_PANGOLIN_APP_ID";
    private static final String MANGA_SCENE = "isManga";

    public static final String SPLASH_AD_ID = "949432364";
    public static final String BANNER_AD_ID = "950893608";
    public static final String INTERSTITIAL_AD_ID = "949431524";
    public static final String REWARD_VIDEO_AD_ID = "949478594";
    public static final String FEED_AD_ID = "949431515";

    public static boolean mangaAdLoaded;
    public static boolean interstitialAdLoaded;

    /**
     * Either listener may be null; every forwarding path checks for null first, so a null listener
     * makes its events do nothing.
     */
    private AdBusinessListener interstitialCallback;
    private AdBusinessListener mangaCallback;

    private String interstitialAdId;
    private String bannerAdId;
    private FullScreenAd interstitialAd;
    private RewardAd rewardAd;

    public static AdManager getInstance() {
        if (null == instance) {
            synchronized (AdManager.class) {
                if (null == instance) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * loadRewardAd passes this object to RewardAd, so reward-video events arrive here.
     */
    private FullScreenAdCallback mangaListener = new FullScreenAdCallback() {
        @Override
        public void onAdLoaded() {
            mangaAdLoaded = false;
        }

        @Override
        public void onAdStarted() {
            if (null != mangaCallback) {
                AdBusinessListener.AdCallback listener = mangaCallback.getCallback();
                if (null != listener) {
                    listener.onReward();
                }
            }
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onAdShown() {
            if (null != mangaCallback) {
                AdBusinessListener.AdCallback listener = mangaCallback.getCallback();
                if (null != listener) {
                    listener.show();
                }
            }
        }

        @Override
        public void onAdSkipped() {

        }

        @Override
        public void onAdCached() {
            mangaAdLoaded = true;
            if (null != mangaCallback) {
                mangaCallback.onAdSkipped();
            }
        }

        @Override
        public void onAdError(int errorCode, String message) {
            // This reaches AdBusinessListener.onLoadFailed, which by default only logs.
            if (null != mangaCallback) {
                mangaCallback.onLoadFailed(errorCode,message);
            }
        }

        @Override
        public void onAdClosed() {
            if (null != mangaCallback) {
                AdBusinessListener.AdCallback listener = mangaCallback.getCallback();
                if (null != listener) {
                    listener.close();
                }
            }
            mangaAdLoaded = false;
        }
    };

    /**
     * loadInterstitialAd passes this object to FullScreenAd; its mapping matches the reward
     * listener's.
     */
    private FullScreenAdCallback interstitialListener = new FullScreenAdCallback() {
        @Override
        public void onAdLoaded() {
            interstitialAdLoaded = false;
        }

        @Override
        public void onAdStarted() {
            if (null != interstitialCallback) {
               AdBusinessListener.AdCallback listener = interstitialCallback.getCallback();
                if (null != listener) {
                    listener.onReward();
                }
            }
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onAdShown() {
            if (null != interstitialCallback) {
                AdBusinessListener.AdCallback listener = interstitialCallback.getCallback();
                if (null != listener) {
                    listener.show();
                }
            }
        }

        @Override
        public void onAdSkipped() {

        }

        @Override
        public void onAdCached() {
            interstitialAdLoaded = true;
            if (null != interstitialCallback) {
                interstitialCallback.onAdSkipped();
            }
        }

        @Override
        public void onAdError(int errorCode, String message) {
            if (null != interstitialCallback) {
                interstitialCallback.onLoadFailed(errorCode,message);
            }
        }

        @Override
        public void onAdClosed() {
            if (null != interstitialCallback) {
                AdBusinessListener.AdCallback listener = interstitialCallback.getCallback();
                if (null != listener) {
                    listener.close();
                }
            }
            interstitialAdLoaded = false;
        }
    };

    public AdBusinessListener getInterstitialCallback() {
        return interstitialCallback;
    }

    public AdBusinessListener getMangaCallback() {
        return mangaCallback;
    }


    /**
     * Both listeners are registered before any loading, so early SDK events can reach them.
     * preloadManga starts SDK initialisation with no callback. preloadAll loads nothing itself; it
     * only calls onAdLoaded on each registered listener. Example: init(true, false, l, null)
     * initialises the SDK and clears any earlier interstitial listener.
     */
    public void init(boolean preloadManga, boolean preloadAll, AdBusinessListener mangaListener, AdBusinessListener interstitialListener) {
        setMangaCallback(mangaListener);
        setInterstitialCallback(interstitialListener);
        if (preloadManga) {
            loadMangaAd(null);
        }

        if (preloadAll) {
            if (null != getMangaCallback()) {
                getMangaCallback().onAdLoaded();
            }

            if (null != getInterstitialCallback()) {
                getInterstitialCallback().onAdLoaded();
            }
        }
    }

    /**
     * Only the SDK is initialised here, with the app id, the scene and the app's debug flag;
     * callback may be null, as init passes.
     */
    public void loadMangaAd(SdkInitCallback callback) {
        PangolinSdk.initialize(AppContextProvider.getApp().getApplicationContext(), MANGA_APP_ID,
                MANGA_SCENE,
                AppContextProvider.getApp().isDebug(),callback);
    }

    /**
     * The ad object is created once and reused, and the slot is always INTERSTITIAL_AD_ID.
     */
    public void loadInterstitialAd(){
        interstitialAdLoaded = false;
        if (null == interstitialAd) {
            interstitialAd = new FullScreenAd(AppContextProvider.getApp().getApplicationContext(), interstitialListener);
        }

        interstitialAdId = INTERSTITIAL_AD_ID;
        Logger.d("\u5f53\u524d\u52a0\u8f7d\u7684\u63d2\u5c4f\u5e7f\u544aid", INTERSTITIAL_AD_ID);
        interstitialAd.loadAd(interstitialAdId);
    }

    /**
     * Loads the reward video slot. Events go to mangaListener.
     */
    public void loadRewardAd() {
        mangaAdLoaded = false;
        Context context = AppContextProvider.getApp().getApplicationContext();
        // Later calls reuse the first RewardAd and only request a new ad.
        if (null == rewardAd) {
            rewardAd = new RewardAd(context, mangaListener);
        }

        rewardAd.loadAd(REWARD_VIDEO_AD_ID);
    }


    /**
     * Replacing the listener drops the earlier one; a null stops forwarding.
     */
    public void setInterstitialCallback(AdBusinessListener listener) {
        this.interstitialCallback = listener;
    }

    public void setMangaCallback(AdBusinessListener listener) {
        this.mangaCallback = listener;
    }

    // Shows the interstitial ad; true when it was shown without an error message.
    public boolean showInterstitial(Activity activity) {
        boolean successed = false;
        // It returns false when loadInterstitialAd has never run.
        if (null != interstitialAd) {
            String error = interstitialAd.show(activity);
            successed =  TextUtils.isEmpty(error);
        }
        return successed;
    }

    /**
     * The manga listener's AdCallback is used if that listener is set, even when its callback is
     * null; otherwise the interstitial listener's is used. show is called, VipSubActivity opens
     * with mangaId, then onReward is called. context must be an Activity, or the cast throws
     * ClassCastException.
     */
    public void showRewardedVip(Context context, int mangaId) {
        AdBusinessListener.AdCallback rewardedAdCallback = null;
        if(mangaCallback != null){
            rewardedAdCallback =  mangaCallback.getCallback();
            if(null != rewardedAdCallback){
                rewardedAdCallback.show();
            }
        }
        else if(null != interstitialCallback){
            rewardedAdCallback = interstitialCallback.getCallback();
            if(null != rewardedAdCallback){
                rewardedAdCallback.show();
            }
        }

        VipSubActivity.launch((Activity)context, mangaId);
        if (null != rewardedAdCallback) {
            rewardedAdCallback.onReward();
            Log.e("testAD","ad reward");
        }
    }

    /**
     * Like showInterstitial, it returns true only when show returned a null
     * or empty error.
     */
    public boolean showRewardAd(Context context) {
        boolean successed = false;
        // It returns false when loadRewardAd has never run.
        if (null != rewardAd) {
            String error = rewardAd.show(context);
            successed =  TextUtils.isEmpty(error);
        }
        return successed;
    }
}
