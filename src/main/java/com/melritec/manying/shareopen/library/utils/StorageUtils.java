/*
 * Returns the media-cache and download folders under the app's own storage, creating them on first
 * use. Each prefers external app-specific storage and falls back to internal storage when the
 * external folder is null.
 */
package com.melritec.manying.shareopen.library.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's own storage folders (external app-specific storage, internal when that is absent).
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /**
     * Cache folder for downloaded and played media, created when missing.
     */
    public static File getMediaCacheDir(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return mkdirs(new File(base, "media"));
    }

    /**
     * Folder for downloaded files, created when missing.
     */
    public static File getDownloadDir(Context context) {
        File base = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        return mkdirs(new File(base, "download"));
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            // The result of mkdirs is not checked, so the folder is returned even when it could
            // not be created.
            dir.mkdirs();
        }
        return dir;
    }
}
