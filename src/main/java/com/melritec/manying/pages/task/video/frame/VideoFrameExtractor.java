/*
 * Opens the video with MediaMetadataRetriever, walks its time line in fixed steps and hands each
 * decoded frame to a listener as it is decoded, releasing the retriever at the end. The calls
 * block while decoding, and every frame is reported on the calling thread.
 */
package com.melritec.manying.pages.task.video.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

/**
 * Grabs frames of a local video (a file path or a content Uri string) at a fixed step, for the
 * thumbnail strip of the segment screen. Call off the main thread.
 */
public class VideoFrameExtractor {

    /** Hears each frame in order; a frame the decoder cannot give arrives as null. */
    public interface OnFrameListener {
        void onFrame(Bitmap bitmap, int position);
    }

    private final Context context;
    private final String path;

    public VideoFrameExtractor(Context context, String path) {
        // The application context is kept when there is one, so the extractor does not hold on to
        // an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.path = path;
    }

    /**
     * Reports the frames at 0, stepMs, 2 x stepMs ... before durationMs (one frame when the step
     * is not positive). A file that cannot be opened gives no frames.
     */
    public void extractFrames(int stepMs, long durationMs, OnFrameListener listener) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A content Uri needs the context-based data source; any other string is treated as a
            // file path.
            if (path.startsWith("content://")) {
                retriever.setDataSource(context, Uri.parse(path));
            } else {
                retriever.setDataSource(path);
            }
            int position = 0;
            long timeMs = 0;
            // The loop runs at least once. For example, a step of 1000 and a duration of 3500
            // gives times 0, 1000, 2000 and 3000 at positions 0 to 3; a step of 0 gives only time
            // 0.
            do {
                // The retriever takes microseconds. OPTION_CLOSEST_SYNC returns the sync frame
                // nearest that time, so a frame may come from slightly before or after it.
                Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // The position counts calls, not decoded frames, so a null frame still uses up its
                // slot.
                listener.onFrame(frame, position++);
                timeMs += stepMs;
            } while (stepMs > 0 && timeMs < durationMs);
        } catch (IllegalArgumentException e) {
            // The file cannot be opened as a video: the strip stays empty.
        } finally {
            try {
                // Released in finally, so decoder resources are freed even after a failed open.
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
    }
}
