/*
 * Inflates layout resources through the context's LayoutInflater, retrying a failed inflation
 * before giving up. One eagerly created instance is shared through getInstance. inflate uses the
 * two-argument form, so a non-null root gets the view attached, while inflateWithRoot lets the
 * caller choose with attachToRoot.
 */
package com.melritec.manying.shareopen.library.inflater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewInflater {
    /**
     * Attempts per inflation: failures on the first two are swallowed, and a failure on the third
     * is rethrown.
     */
    public static final int MAX_RETRY_COUNT = 3;

    private ViewInflater() {
    }

    private static ViewInflater instance = new ViewInflater();

    public static ViewInflater getInstance() {
        return instance;
    }

    private LayoutInflater getLayoutInflater(Context context) {
        if (null == context) {
            return null;
        }
        return (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View inflate(Context context, int resource, ViewGroup root) {
        View view = null;
        if (null == context) {
            return null;
        }

        // A RuntimeException or OutOfMemoryError on attempts 0 and 1 makes the loop try again; on
        // attempt 2 (MAX_RETRY_COUNT - 1) it is rethrown to the caller. Success breaks out at
        // once.
        for (int i = 0; i < MAX_RETRY_COUNT; i++) {
            // A context that yields no inflater service ends the loop, and the method returns
            // null.
            if (null == getLayoutInflater(context)) {
                break;
            }

            try {
                view = getLayoutInflater(context).inflate(resource, root);
                break;
            } catch (RuntimeException e) {
                if (i == MAX_RETRY_COUNT - 1) {
                    throw e;
                }
            } catch (OutOfMemoryError e) {
                if (i == MAX_RETRY_COUNT - 1) {
                    throw e;
                }
            }
        }
        return view;
    }

    public View inflateWithRoot(Context context, int resource, ViewGroup root, boolean attachToRoot) {
        View view = null;
        if (null == context) {
            return null;
        }

        for (int i = 0; i < MAX_RETRY_COUNT; i++) {
            try {
                view = getLayoutInflater(context).inflate(resource, root, attachToRoot);
                break;
            } catch (RuntimeException e) {
                if (i == MAX_RETRY_COUNT - 1) {
                    throw e;
                }
            } catch (OutOfMemoryError e) {
                if (i == MAX_RETRY_COUNT - 1) {
                    throw e;
                }
            }

        }
        return view;
    }
}
