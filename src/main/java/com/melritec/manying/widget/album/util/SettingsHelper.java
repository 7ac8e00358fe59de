/*
 * Sends the user to this app's system details page to grant permissions.
 */
package com.melritec.manying.widget.album.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens system settings pages for the album.
 */
public class SettingsHelper {

    private SettingsHelper() {
    }

    /** Opens this app's details page, where the user can grant the denied permissions. */
    public static void openAppSettings(Activity activity) {
        // The package URI built from the app's own name selects this app's page, not the settings
        // list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
