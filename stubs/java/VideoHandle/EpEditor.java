/*
 * Stand-in for EpMedia's EpEditor (VideoHandle package, not served by any registry; the library runs
 * ffmpeg). This one cuts the clip range with MediaExtractor/MediaMuxer, or copies the whole file
 * when there is no range; a range that cannot be cut fails, and so does an edit with drawings (it
 * cannot draw pictures).
 */
package VideoHandle;

import android.util.Log;

import com.daasuu.mp4compose.composer.Mp4Composer;

import java.io.File;

/** Runs an edit on a worker thread and reports to the listener. */
public final class EpEditor {
    private EpEditor() {
    }

    /** Where the edited video goes. */
    public static class OutputOption {
        final String outPath;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    /** Edits the video into the output file. */
    public static void exec(final EpVideo video, final OutputOption output, final OnEditorListener listener) {
        new Thread(() -> {
            boolean ok;
            if (!video.getEpDraws().isEmpty()) {
                Log.w("EpEditor", "drawing on a video is not supported");
                ok = false;
            } else {
                long startUs = video.isClip() ? (long) (video.getClipStart() * 1_000_000L) : 0L;
                long endUs = video.isClip() ? startUs + (long) (video.getClipDuration() * 1_000_000L) : -1L;
                ok = Mp4Composer.trimFile(new File(video.getVideoPath()), new File(output.outPath), startUs, endUs);
            }
            if (listener != null) {
                if (ok) {
                    // Progress is reported only once, as 1 after success, whereas EpMedia reports
                    // it repeatedly while ffmpeg works.
                    listener.onProgress(1f);
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        }, "EpEditor").start();
    }
}
