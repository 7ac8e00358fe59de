/*
 * Stores the application in a static field when BaseApplication starts, and serves it, or a
 * fallback context, to static helpers. The three getters all return that field, so they return
 * null until attach runs. Only getContext has a fallback, and the resource shortcuts go through
 * it.
 */
package com.vellalio.base.MVVM.application;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Holds the running {@link BaseApplication} (set in its onCreate) and offers resource shortcuts
 * for code that has no Context at hand.
 */
public final class AppContextProvider {

    private static BaseApplication application;

    private AppContextProvider() {
    }

    /**
     * Called by BaseApplication.onCreate.
     */
    static void attach(BaseApplication app) {
        // Package-private, so only code in this package, such as BaseApplication, can set it.
        application = app;
    }

    /**
     * The running application.
     */
    public static BaseApplication get() {
        return application;
    }

    /**
     * The running application.
     */
    public static BaseApplication getInstance() {
        return application;
    }

    /**
     * The running application.
     */
    public static BaseApplication getApp() {
        return application;
    }

    /**
     * The application context; before a BaseApplication has registered (or in a process whose
     * application is not one), the process's current application.
     */
    public static Context getContext() {
        if (application != null) {
            return application;
        }
        try {
            // currentApplication is a static method, so it is invoked with a null receiver; any
            // reflective failure gives null.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    /**
     * A dimension resource in whole pixels.
     */
    public static int getDimensionPixelSize(int resId) {
        // Rounds to whole pixels, keeping a non-zero dimension at least 1 pixel.
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }
}
