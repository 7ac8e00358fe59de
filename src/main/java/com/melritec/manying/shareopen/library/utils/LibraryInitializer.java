/*
 * A single entry point that prepares the preference store for the whole application.
 */
package com.melritec.manying.shareopen.library.utils;

import android.app.Application;

import com.melritec.manying.shareopen.library.utils.preference.PreferenceStore;

/**
 * Sets up the library's application-wide parts once the user has agreed.
 */
public final class LibraryInitializer {

    private LibraryInitializer() {
    }

    public static void init(Application application) {
        // PreferenceStore.getInstance users such as PendingAlertUtils rely on this having run
        // first.
        PreferenceStore.init(application);
    }
}
