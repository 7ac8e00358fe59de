/*
 * Reads a stored alert value from PreferenceStore and removes it, so each alert is handed out
 * once.
 */
package com.melritec.manying.shareopen.library.utils;

import com.melritec.manying.shareopen.library.utils.preference.PreferenceStore;

/**
 * An alert the server should show on the home page, kept in the preference store under
 * {@link #KEY_PENDING_ALERT} until the home page takes it.
 */
public final class PendingAlertUtils {

    /**
     * Public so other code can write the value under this key.
     */
    public static final String KEY_PENDING_ALERT = "pending_alert_url";

    private PendingAlertUtils() {
    }

    /**
     * Takes the pending alert (it is removed), or null when there is none.
     */
    public static String getPendingAlertUrl() {
        // The false flag is passed the same way on read and on remove.
        String url = PreferenceStore.getInstance().getString(KEY_PENDING_ALERT, false);
        if (url != null) {
            // Removed as it is read, so a second call returns null until a new value is stored.
            PreferenceStore.getInstance().remove(KEY_PENDING_ALERT, false);
        }
        return url;
    }
}
