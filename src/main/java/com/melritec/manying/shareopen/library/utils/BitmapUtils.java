/*
 * Static helpers that read a video's first frame into a bitmap and write a bitmap to a JPEG file.
 */
package com.melritec.manying.shareopen.library.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * The first frame of the video at the path, or null when it cannot be read.
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // getFrameAtTime with only a time uses the closest sync frame, which can differ from
            // the exact frame at 0.
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // Exceptions from release are swallowed so they never replace the returned frame
                // or null.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Writes the bitmap as JPEG with the quality (0-100) to the path.
     *
     * @throws IOException when the bitmap is null or the file cannot be written
     */
    public static void saveBitmap(String path, Bitmap bitmap, int quality) throws IOException {
        if (bitmap == null) {
            throw new IOException("no bitmap");
        }
        File file = new File(path);
        // A bare file name has no parent, and then no folder is made.
        if (file.getParentFile() != null) {
            // The mkdirs result is ignored; a missing folder shows up as a FileNotFoundException
            // from the stream, which is an IOException.
            file.getParentFile().mkdirs();
        }
        // The stream is closed on every path, including when compress fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is JPEG quality from 0 to 100.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("compress failed");
            }
        }
    }
}
