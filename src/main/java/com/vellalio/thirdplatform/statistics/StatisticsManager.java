/*
 * A singleton facade for analytics. Every call is passed to one StatisticsProvider, which is fixed
 * to the Umeng implementation, and tracked events are also written to the log with their extras.
 * trackEvent supplies the application context and then follows the same path as
 * trackEventWithContext.
 */
package com.vellalio.thirdplatform.statistics;

import android.content.Context;

import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.Logger;

import java.util.Map;

/**
 * 统计管理类
 */

public class StatisticsManager {
    private static final String TAG = "StatisticsManager";
    /**
     * Created along with the manager and never replaced, so all callers share this provider's
     * state, including its initialized flag.
     */
    private StatisticsProvider provider = new UmengStatisticsProvider();

    private StatisticsManager() {

    }

    /**
     * Holder idiom: the JVM builds INSTANCE when InstanceHolder is first touched, which gives
     * lazy, thread-safe creation without locks.
     */
    public static StatisticsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context) {
        provider.init(context);
    }

    public void trackEventWithContext(Context context, String name, Map<String, Object> extra) {
        provider.trackEventWithContext(context, name, extra);
        // Logs after the event is passed on; a null extra logs as an empty string, so an event
        // named login logs as "login:".
        Logger.info(TAG, name + ":" + (extra != null ? extra.toString() : ""));
    }

    public void trackEvent(String name, Map<String, Object> extra) {
        trackEventWithContext(AppContextProvider.getApp(), name, extra);
    }

    public void onPageEnd(Context context) {
        provider.onPageEnd(context);
    }

    public void onProfileSignIn(String type, String id) {
        provider.onProfileSignIn(type, id);
    }

    public void onProfileSignOff() {
        provider.onProfileSignOff();
    }

    public void onPageStart(Context context) {
        provider.onPageStart(context);
    }

    private static final class InstanceHolder {
        private static final StatisticsManager INSTANCE = new StatisticsManager();
    }
}
