/*
 * Sizes a view to a given width, with a height derived from an aspect ratio.
 */
package com.melritec.manying.shareopen.library.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * View sizing helpers.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Sets the view's width and a height of width / ratio (ratio = width / height); a ratio of 0
     * or less keeps the height.
     */
    public static void setSizeByRatio(View view, int width, float ratio) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // A view with no layout params gets new ones with a wrap-content height, which stays
            // when ratio is 0 or less.
            lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.width = width;
        if (ratio > 0) {
            // Example: width 900 and ratio 16/9 ≈ 1.778 give 900 / 1.778 = 506.25, which rounds to
            // 506.
            lp.height = Math.round(width / ratio);
        }
        view.setLayoutParams(lp);
    }
}
