/*
 * Static screen helpers that read the application's display metrics from AppContextProvider on
 * every call.
 */
package com.melritec.manying.shareopen.library.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.vellalio.base.MVVM.application.AppContextProvider;

/**
 * Screen size and dp/px conversion from the application's display metrics.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics() {
        // Read fresh each time, so values follow configuration changes.
        return AppContextProvider.getContext().getResources().getDisplayMetrics();
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * dp to pixels, rounded.
     */
    public static int dp2px(float dp) {
        // Rounded to the nearest pixel; at density 2.75, 10 dp is 27.5 and gives 28.
        return Math.round(dp * metrics().density);
    }

    /**
     * Pixels to dp, rounded.
     */
    public static int px2dp(float px) {
        // At density 2.75, 28 px is about 10.18 and gives 10.
        return Math.round(px / metrics().density);
    }

    /**
     * The default display.
     */
    public static Display getDisplay() {
        WindowManager wm = (WindowManager) AppContextProvider.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Looked up through the application context's window manager.
        return wm.getDefaultDisplay();
    }
}
