/*
 * Blends two ARGB colors channel by channel and turns hex strings into color ints, returning white
 * when a string is empty or cannot be parsed.
 */
package com.melritec.manying.widget.indicator;

import android.graphics.Color;
import android.text.TextUtils;

import com.vellalio.base.utils.Logger;

public class ColorUtils {

    /**
     * Returns endValue at fraction 0 and moves toward startValue as fraction grows. A negative
     * fraction is raised to 0, and each channel is truncated to an int: start alpha 255, end alpha
     * 0 and fraction 0.25 give 63.
     */
    static int blendColor(float fraction, int startValue, int endValue) {
        if (fraction < 0) {
            fraction = 0;
        }
        int startA = Color.alpha(startValue);
        int startR = Color.red(startValue);
        int startB = Color.blue(startValue);
        int startG = Color.green(startValue);

        int endA = Color.alpha(endValue);
        int endR = Color.red(endValue);
        int endB = Color.blue(endValue);
        int endG = Color.green(endValue);

        return Color.argb((int) (endA + (startA - endA) * fraction),
                (int) (endR + (startR - endR) * fraction),
                (int) (endG + (startG - endG) * fraction),
                (int) (endB + (startB - endB) * fraction));
    }

    public static int parseColor(String colorStr) {
        if (!TextUtils.isEmpty(colorStr)) {
            String desColorStr = colorStr;
            // A missing leading '#' is added, so "FF0000" is parsed as "#FF0000".
            if (!desColorStr.startsWith("#")) {
                desColorStr = "#" + desColorStr;
            }
            try {
                return Color.parseColor(desColorStr);
            } catch (Exception e) {
                Logger.d("MainActionsAdapter", "颜色解析异常" + e.getMessage());
            }
        }
        return Color.WHITE;
    }
}
