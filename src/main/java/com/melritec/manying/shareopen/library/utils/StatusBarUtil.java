/*
 * Adjusts an activity's window and decor flags for the status bar: content drawn beneath a
 * transparent bar, dark or light icons, and a hidden bar. It also reads the bar's height from the
 * system resources. Each setter reads the current decor flags and changes only its own bits, so
 * the setters can be combined and called in any order.
 */
package com.melritec.manying.shareopen.library.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vellalio.base.MVVM.application.AppContextProvider;

/**
 * Status bar look: transparent immersive bar, icon colour and full screen.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * With immersive on, content draws under a transparent status bar.
     */
    public static void setImmersive(Activity activity, boolean immersive) {
        // Passing false does nothing at all; it does not undo an earlier immersive call. A null
        // activity is ignored as well.
        if (!immersive || activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // The existing visibility bits are kept by OR-ing, so a light-icon flag set earlier
        // survives this call.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Dark status bar icons (for light backgrounds) or light ones.
     */
    public static void setDarkText(Activity activity, boolean dark) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes. For example, dark=false clears it and leaves the
        // layout flags set by setImmersive in place.
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Hides or shows the status bar (e.g. for landscape video).
     */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Height of the status bar in pixels, 0 when the system does not say.
     */
    public static int getStatusBarHeight() {
        android.content.res.Resources res = AppContextProvider.getContext().getResources();
        // getIdentifier yields 0 when the system has no such dimension, and the check below turns
        // that into a height of 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
