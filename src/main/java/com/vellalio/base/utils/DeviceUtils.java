/*
 * Answers one device question by looking on the file system for the CAMERA_ALBUM_DIR directory at
 * the external storage root.
 */
package com.vellalio.base.utils;

import android.os.Environment;

import java.io.File;

/**
 * Device traits that change where media is kept.
 */
public final class DeviceUtils {

    /**
     * Public directory that some devices' camera apps keep their videos in.
     */
    private static final String CAMERA_ALBUM_DIR = "相机";

    private DeviceUtils() {
    }

    /**
     * True when the device keeps its camera album in the public "相机" directory (the directory
     * already exists at the storage root).
     */
    public static boolean isCameraAlbumDevice() {
        File root = Environment.getExternalStorageDirectory();
        // A null root, a missing entry, or a plain file with that name all give false.
        return root != null && new File(root, CAMERA_ALBUM_DIR).isDirectory();
    }
}
