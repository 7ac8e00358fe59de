package com.melritec.manying.shareopen.library.utils;

import android.app.Activity;
import android.app.Dialog;

/**
 * Shows and dismisses dialogs only while their activity is alive, so no window leaks or
 * BadTokenException follow a closed page.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static void showDialog(Dialog dialog, Activity activity) {
        if (dialog != null && !dialog.isShowing() && isAlive(activity)) {
            dialog.show();
        }
    }

    public static void dismissDialog(Dialog dialog, Activity activity) {
        if (dialog != null && dialog.isShowing() && isAlive(activity)) {
            dialog.dismiss();
        }
    }

    private static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
