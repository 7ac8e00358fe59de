/*
 * Stand-in for the Umeng SDK (com.umeng, an outside service no registry serves).
 */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/** An image (a URL or a file) to share. */
public class UMImage extends BaseMediaObject {
    /**
     * Both constructors ignore their arguments; Umeng's UMImage keeps the image source.
     */
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, File file) {
    }
}
