/*
 * Stand-in for the Umeng SDK (com.umeng, an outside service no registry serves).
 */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/** An image (a URL or a file) to share. */
public class UMImage extends BaseMediaObject {
    private final String url;
    private final File file;

    public UMImage(Context context, String url) {
        this.url = url;
        this.file = null;
    }

    public UMImage(Context context, File file) {
        this.url = null;
        this.file = file;
    }

    public String toUrl() {
        return url;
    }

    public File asFileImage() {
        return file;
    }
}
