/*
 * Guards show and dismiss on the dialog's state and the activity's lifecycle, and lays out dialog
 * windows.
 */
package com.melritec.manying.shareopen.library.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows and dismisses dialogs only while their activity is alive, so no window leaks or
 * BadTokenException follow a closed page.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static void showDialog(Dialog dialog, Activity activity) {
        // A dialog already showing is left alone, and a null activity counts as not alive.
        if (dialog != null && !dialog.isShowing() && isAlive(activity)) {
            dialog.show();
        }
    }

    public static void dismissDialog(Dialog dialog, Activity activity) {
        // If the activity is finishing or destroyed, the dismiss is skipped.
        if (dialog != null && dialog.isShowing() && isAlive(activity)) {
            dialog.dismiss();
        }
    }

    /** Lays a dialog's window out full width on a transparent background at the given gravity. */
    public static void fitWindow(Dialog dialog, int gravity, int softInputMode) {
        // Does nothing when the dialog has no window.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width and the content's own height; gravity decides the edge it sits on.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = gravity;
            window.setAttributes(lp);
            // The soft-input mode is passed straight through to the window.
            window.setSoftInputMode(softInputMode);
        }
    }

    private static boolean isAlive(Activity activity) {
        // Alive means not null, not finishing and not destroyed.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
