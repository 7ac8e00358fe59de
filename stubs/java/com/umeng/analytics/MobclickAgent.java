/*
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng, an outside service no registry serves):
 * events are recorded in memory, where tests read them with getRecordedEvents().
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Records analytics events, pages and the signed-in user. */
public final class MobclickAgent {
    private static final List<RecordedEvent> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private MobclickAgent() {
    }

    /** How pages are collected. */
    public enum PageMode {
        AUTO
    }

    /** One recorded call: an event id (or "page_start"/"page_end"/...) with its values. */
    public static final class RecordedEvent {
        public final String id;
        public final Map<String, Object> params;

        RecordedEvent(String id, Map<String, Object> params) {
            this.id = id;
            this.params = params == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(params));
        }

        @Override
        public String toString() {
            return id + params;
        }
    }

    /** The calls recorded so far, oldest first. */
    public static List<RecordedEvent> getRecordedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static void clearRecordedEvents() {
        EVENTS.clear();
    }

    private static void record(String id, Map<String, Object> params) {
        EVENTS.add(new RecordedEvent(id, params));
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        record(eventId, params);
    }

    public static void onPageStart(String page) {
        record("page_start", one("page", page));
    }

    public static void onPageEnd(String page) {
        record("page_end", one("page", page));
    }

    /**
     * Empty in this stub, as is onPause, so no session is tracked; in Umeng these calls mark where
     * a session starts and ends.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignIn(String provider, String id) {
        Map<String, Object> params = one("provider", provider);
        params.put("id", id);
        record("sign_in", params);
    }

    public static void onProfileSignOff() {
        record("sign_off", null);
    }

    /**
     * Ignored in this stub, unlike Umeng, which sets how page views are collected.
     */
    public static void setPageCollectionMode(PageMode mode) {
    }
}
