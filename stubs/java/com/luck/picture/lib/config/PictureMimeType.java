/*
 * Stand-in for the app's PictureSelector fork (com.luck.picture.lib, based on PictureSelector 2.6,
 * not served by any registry).
 */
package com.luck.picture.lib.config;

import android.text.TextUtils;

/** Media kinds (ofAll/ofImage/ofVideo) and MIME type checks. */
public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /** True for "image/..." MIME types. */
    public static boolean isHasImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    /** True for "video/..." MIME types. */
    public static boolean isHasVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    /** True for a content:// Uri string. */
    public static boolean isContent(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("content://");
    }
}
