/*
 * Sends analytics to Umeng. init configures the SDK once for a phone device with automatic page
 * collection. Events go out with their extras as an object map. Page start and end calls pair page
 * tracking with session resume and pause.
 */
package com.vellalio.thirdplatform.statistics;

import android.content.Context;

import com.vellalio.base.MVVM.application.AppContextProvider;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计工具
 */

public class UmengStatisticsProvider implements StatisticsProvider {
    private final static String TAG = "UmengLogHolder";
    /**
     * Set by the first init so later calls return early.
     */
    private boolean initialized = false;

    UmengStatisticsProvider() {
    }

    @Override
    public void trackEvent(String name, Map<String, Object> extra) {
        trackEventWithContext(AppContextProvider.getApp(), name, extra);
    }

    @Override
    public void trackEventWithContext(Context context, String name, Map<String, Object> extra) {
        // A null map becomes a fresh one, and an empty map gets the entry "empty"="empty", so
        // Umeng never receives an empty event map. A caller's empty map is changed in place.
        if (extra == null) {
            extra = new HashMap<>();
        }
        if (extra.isEmpty()) {
            extra.put("empty", "empty");
        }
        MobclickAgent.onEventObject(context, name, extra);
    }

    @Override
    public void onPageStart(Context context) {
        // The page name is the context's class name, so every instance of one activity class
        // counts as the same page.
        MobclickAgent.onPageStart(context.getClass().getName());
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPageEnd(Context context) {
        MobclickAgent.onPageEnd(context.getClass().getName());
        MobclickAgent.onPause(context);
    }

    @Override
    public void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void init(Context context) {
        if (initialized) {
            return;
        }
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
        // SDK logging follows the app's own isDebug flag, not the DEBUG constant in
        // ThirdPlatformConfig.
        UMConfigure.setLogEnabled(AppContextProvider.getApp().isDebug());
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        initialized = true;
    }

    @Override
    public void onProfileSignIn(String type, String id) {
        MobclickAgent.onProfileSignIn(type, id);
    }
}
