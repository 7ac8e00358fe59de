/*
 * Holds one static lifecycle check for an Activity; the private constructor keeps the class from
 * being instantiated.
 */
package com.melritec.manying.shareopen.library.video;

import android.app.Activity;

/**
 * Checks for the video screens.
 */
public final class VideoUtils {

    private VideoUtils() {
    }

    /**
     * True while the activity exists and is neither finishing nor destroyed.
     */
    public static boolean isActivityAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
