/*
 * Static soft-keyboard helpers: a hit test for taps outside a focused text field, and a hide that
 * also clears focus.
 */
package com.melritec.manying.shareopen.library.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helpers.
 */
public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    /**
     * True when the focused view is a text field and the touch (window coordinates) falls
     * outside it.
     */
    public static boolean shouldHideKeyboard(View focused, float x, float y) {
        // Also false when focused is null.
        if (!(focused instanceof EditText)) {
            return false;
        }
        int[] loc = new int[2];
        // loc receives the field's top-left corner in window coordinates.
        focused.getLocationInWindow(loc);
        // Edges count as inside; for a field at (100, 200) sized 300 by 80, a touch at (450, 220)
        // has x > 400 and gives true.
        return x < loc[0] || x > loc[0] + focused.getWidth()
                || y < loc[1] || y > loc[1] + focused.getHeight();
    }

    /**
     * Hides the keyboard shown for the view and clears its focus.
     */
    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides by the view's window token; the 0 flag asks for no special behaviour.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Focus is cleared even when no input manager was found.
        view.clearFocus();
    }
}
