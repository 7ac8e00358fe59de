/*
 * Static size helpers that read display metrics and dimensions from the given context; dp
 * conversion is delegated to ScreenUtils.
 */
package com.melritec.manying.shareopen.library.utils;

import android.content.Context;

/**
 * Sizes read through a given Context; dp conversion is {@link ScreenUtils#dp2px}.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * Nothing to prepare: sizes are read from the context each time.
     */
    public static void init(Context context) {
    }

    /**
     * dp to pixels, as {@link ScreenUtils#dp2px}.
     */
    public static int dp2px(float dp) {
        // Uses the application's metrics through ScreenUtils, not a caller's context.
        return ScreenUtils.dp2px(dp);
    }

    public static int getScreenWidth(Context context) {
        // Unlike ScreenUtils, this reads the given context's metrics, which can differ from the
        // application's when that context carries its own configuration.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        // The dimension converted to whole pixels.
        return context.getResources().getDimensionPixelSize(resId);
    }
}
