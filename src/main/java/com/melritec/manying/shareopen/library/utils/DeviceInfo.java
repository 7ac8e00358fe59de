/*
 * Static lookups of device and app facts; the device ID is read through the context from
 * AppContextProvider.
 */
package com.melritec.manying.shareopen.library.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.vellalio.base.MVVM.application.AppContextProvider;

import java.util.Locale;

/**
 * Device and app facts for request headers and media file names.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * The device's ANDROID_ID, "" when unavailable.
     */
    public static String getDeviceId() {
        // Reads the secure setting through the application context from AppContextProvider.
        String id = Settings.Secure.getString(AppContextProvider.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Language code of the default locale, e.g. "zh".
     */
    public static String getLanguage() {
        // Locale.getLanguage gives a lowercase code, or "" when the locale has no language.
        return Locale.getDefault().getLanguage();
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Path segment of app-private storage; media there is not visible to the gallery.
     */
    public static String getExcludedPathSegment() {
        // The returned segment is fixed, with a slash on both sides for matching inside a path.
        return "/Android/data/";
    }

    /**
     * Stem for saved media names: the last part of the package name.
     */
    public static String getFileNamePrefix(Context context) {
        String pkg = context.getPackageName();
        // lastIndexOf gives -1 when there is no dot, so the whole name is returned; for "a.b.demo"
        // the result is "demo".
        return pkg.substring(pkg.lastIndexOf('.') + 1);
    }
}
