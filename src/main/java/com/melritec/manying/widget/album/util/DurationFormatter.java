/*
 * Turns media lengths into clock-style text and checks whether the device runs Android 10 or
 * later.
 */
package com.melritec.manying.widget.album.util;

import android.os.Build;

import java.util.Locale;

/**
 * Small helpers of the album: media durations as text and the Android version check.
 */
public class DurationFormatter {

    private DurationFormatter() {
    }

    /** Milliseconds as "mm:ss", e.g. 65000 gives "01:05"; an hour or more gives "h:mm:ss". */
    public static String formatDuration(long millis) {
        // Negative input counts as zero, and whole seconds are kept, e.g. 65999 gives 65.
        long seconds = Math.max(millis, 0) / 1000;
        // For example, 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s, so the result is
        // "1:02:05".
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long rest = seconds % 60;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device language.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, rest);
    }

    /** True on Android 10 (Q) and later, where media goes through MediaStore. */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
