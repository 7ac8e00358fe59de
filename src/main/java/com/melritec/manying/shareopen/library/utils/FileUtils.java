/*
 * Static helpers for cache files and recursive deletion.
 */
package com.melritec.manying.shareopen.library.utils;

import android.content.Context;

import java.io.File;

/**
 * Working files of the app.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * A file of that name in the app's cache folder (not created).
     */
    public static File getFile(Context context, String name) {
        // Falls back to internal cache when getExternalCacheDir returns null, which it does when
        // external storage is not available.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, name);
    }

    /**
     * Deletes the file or folder (with its contents) at the path; true when nothing is left.
     */
    public static boolean delete(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // listFiles gives null on an I/O error, and then only the folder itself is tried.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                // Each child's result is ignored; the final exists check on the parent reports
                // whether everything went.
                delete(child);
            }
        }
        // A failed delete of something already gone still returns true, so deleting a missing path
        // succeeds.
        return file.delete() || !file.exists();
    }
}
