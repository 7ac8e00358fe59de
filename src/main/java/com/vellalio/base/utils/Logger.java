/*
 * Static front over the platform log that always hands it a string and gives untagged debug lines
 * a fixed tag.
 */
package com.vellalio.base.utils;

import android.util.Log;

/**
 * Log wrapper over android.util.Log.
 */
public final class Logger {

    private static final String DEFAULT_TAG = "Logger";

    private Logger() {
    }

    /**
     * Debug message.
     */
    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so the platform call always
        // receives a string.
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Debug message under the default tag.
     */
    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    /**
     * Info message.
     */
    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * Error with its stack trace.
     */
    public static void error(String tag, Throwable e) {
        // The message is the throwable's toString, its class and message, and the stack trace is
        // logged after it.
        Log.e(tag, String.valueOf(e), e);
    }
}
