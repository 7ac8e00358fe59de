/*
 * Converts dp to pixels, using density 2.0 when there is no context; 10dp at density 3 gives 30.5.
 */
package com.melritec.manying.widget.indicator;

import android.content.Context;

class DensityUtils {

    static float dpToPx(Context context, float dpValue) {
        float density = context != null ? context.getResources().getDisplayMetrics().density : 2.0f;

        return dpValue * density + 0.5f;
    }
}
