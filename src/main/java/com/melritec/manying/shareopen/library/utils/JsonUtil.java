/*
 * Static JSON helpers backed by one shared Gson instance.
 */
package com.melritec.manying.shareopen.library.utils;

import com.google.gson.Gson;

/**
 * JSON conversion through Gson.
 */
public final class JsonUtil {

    /**
     * A single instance shared by all callers; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /**
     * The object as JSON; null gives "null".
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Parses JSON into the class; empty text gives null. Malformed JSON throws
     * com.google.gson.JsonSyntaxException.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        // A type that does not fit the JSON gives whatever Gson makes of it, or a
        // JsonSyntaxException.
        return GSON.fromJson(json, type);
    }
}
