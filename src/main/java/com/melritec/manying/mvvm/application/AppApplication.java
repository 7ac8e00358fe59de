/*
 * Application class that sets up preferences at startup and starts the statistics, library, share
 * and ad SDKs only when the user agreement no longer needs to be shown. While the agreement is
 * still required, calling initSdks is left to a later caller. The class also keeps a static handle
 * to itself and lazily builds one HttpProxyCacheServer, shared through the application context.
 */
package com.melritec.manying.mvvm.application;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import com.melritec.manying.b.AdBusinessListener;
import com.melritec.manying.b.AdManager;
import com.melritec.manying.agreement.AgreementManager;
import com.melritec.manying.download.UrlFileNamer;
import com.melritec.manying.shareopen.library.mvvm.view.CommonApplication;
import com.melritec.manying.shareopen.library.utils.LibraryInitializer;
import com.melritec.manying.shareopen.library.utils.StorageUtils;
import com.melritec.manying.shareopen.library.utils.preference.PreferenceStore;
import com.vellalio.thirdplatform.share.ShareUtil;
import com.vellalio.thirdplatform.statistics.StatisticsManager;

public class AppApplication extends CommonApplication {

    private HttpProxyCacheServer imageLoader;

    private static AppApplication instance;

    public static AppApplication getInstance() {
        return instance;
    }

    public static HttpProxyCacheServer getImageLoader(Context context) {
        // The cast requires the manifest's application class to be AppApplication; any context can
        // be passed because only its application context is used.
        AppApplication application = (AppApplication) context.getApplicationContext();

        HttpProxyCacheServer loader = application.imageLoader;
        // The server is built on the first request and reused afterwards, so every caller shares
        // one cache directory and one size limit.
        if (loader == null) {
            loader = application.createImageLoader();
            application.imageLoader = loader;
        }
        return loader;
    }

    private void initIfAgreed() {
        if (AgreementManager.getInstance().isShowRequired()) {
            return;
        }
        initSdks();
    }

    private HttpProxyCacheServer createImageLoader() {
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024 * 1024 * 1024)
                .cacheDirectory(StorageUtils.getMediaCacheDir(this))
                .fileNameGenerator(new UrlFileNamer())
                .build();
    }

    public void initSdkWithCallbacks(boolean enableAd, boolean enableMangaAd, AdBusinessListener listener,
                                     AdBusinessListener mangaAdListener) {
        AdManager.getInstance().init(enableAd, enableMangaAd, listener, mangaAdListener);
    }

    public void initSdks() {
        StatisticsManager.getInstance().init(this);
        LibraryInitializer.init(this);
        ShareUtil.init();
        // Turns the first ad flag on and the second off; both listeners only pass their events on
        // to AdBusinessListener's own handling.
        initSdkWithCallbacks(true, false, new AdBusinessListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
            @Override
            public void onLoadFailed(int errorCode, String errorMessage) {
                super.onLoadFailed(errorCode, errorMessage);
            }
        }, new AdBusinessListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
            @Override
            public void onLoadFailed(int errorCode, String errorMessage) {
                super.onLoadFailed(errorCode, errorMessage);
            }
        });
    }

    public void resumeSdks() {
        AdManager.getInstance().loadInterstitialAd();
    }

    public void pauseSdks() {
        AdManager.getInstance().loadRewardAd();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before initIfAgreed, so getInstance already returns this application
        // while the SDKs start.
        instance = this;
        PreferenceStore.init(this);

        initIfAgreed();
    }
}
