package com.vellalio.thirdplatform.statistics;

import android.content.Context;

import java.util.Map;

/**
 * 统计
 */

public interface StatisticsProvider {

    void onPageStart(Context context);

    void onPageEnd(Context context);

    void onProfileSignOff();

    /**
     * Implementations may be called more than once. The Umeng one initializes only on the first
     * call.
     */
    void init(Context context);

    void trackEvent(String name, Map<String, Object> extra);

    void trackEventWithContext(Context context, String name, Map<String, Object> extra);

    void onProfileSignIn(String type, String id);
}
