/*
 * Initializes the ad SDK once and hands out its ad manager to the ad classes. initialize stores
 * the app id, name and debug flag in static fields, which buildConfig reads when initSdk starts
 * the SDK with a privacy controller. The initialized flag then gates getAdManager and makes
 * repeated initialization report success at once.
 */
package com.vellalio.pangolinad.sdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTLocation;

/**
 * @description: 穿山甲模块
 */
public class PangolinSdk {

    private static String appId;
    private static String appName;
    /**
     * Public and read by FullScreenAd to decide whether to log; it is also passed to the SDK's
     * debug setting.
     */
    public static boolean debugEnabled = false;
    private static boolean initialized = false;


    /**
     * 隐私控制器
     */
    private static class PrivacyController extends TTCustomController {

        /**
         * Every override in PrivacyController refuses access or returns null, so the SDK is given
         * no location, phone state, Wi-Fi state, device identifiers or external-write permission
         * from here.
         */
        @Override
        public boolean isCanUseLocation() {
            return false;
        }

        @Override
        public TTLocation getTTLocation() {
            return null;
        }

        @Override
        public boolean isCanUsePhoneState() {
            return false;
        }

        @Override
        public String getDevImei() {
            return null;
        }

        @Override
        public boolean isCanUseWifiState() {
            return false;
        }

        @Override
        public boolean alist() {
            return false;
        }

        @Override
        public String getDevOaid() {
            return null;
        }

        @Override
        public boolean isCanUseWriteExternal() {
            return false;
        }

        @Override
        public boolean isCanUseAndroidId() {
            return false;
        }
    }

    /**
     * Reads appId, appName and debugEnabled, so it must run after initialize has stored them; it
     * is called only when the SDK is first initialized.
     */
    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(appId)
                .appName(appName)
                .useTextureView(true) //使用TextureView控件播放视频
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(debugEnabled) //测试阶段打开，可以通过日志排查问题
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程,true支持
                .needClearTaskReset()
                .customController(new PrivacyController())
                .build();
    }

    private static void initSdk(Context context, SdkInitCallback callback) {
        if (!initialized) {
            // Set before the asynchronous result arrives, so getAdManager stops throwing while
            // init is still pending; cleared again if it fails, so a later call can retry.
            initialized = true;
            TTAdSdk.init(context, buildConfig(), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    if (callback != null) {
                        callback.onInitResult(true);
                    }
                }

                @Override
                public void fail(int code, String msg) {
                    initialized = false;
                    if (callback != null) {
                        callback.onInitResult(false);
                    }
                }
            });
        } else {
            // Once initialized, the callback reports success immediately, and new app id, name or
            // debug values stored by initialize are not passed to the SDK.
            if (callback != null) {
                callback.onInitResult(true);
            }
        }
    }

    /**
     * Throws until initSdk has set the initialized flag; the ad classes call this in their
     * constructors.
     */
    public static TTAdManager getAdManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * Fields are assigned before initSdk so buildConfig sees the new values; the callback may be
     * null, in which case the result is not reported.
     */
    public static void initialize(Context appContext, String appId, String appName, boolean debugEnable, SdkInitCallback callback) {
        PangolinSdk.appId = appId;
        PangolinSdk.appName = appName;
        PangolinSdk.debugEnabled = debugEnable;
        initSdk(appContext, callback);
    }
}
