/*
 * Stand-in for Mp4Composer-android's Mp4Composer (com.daasuu.mp4compose, not served by any
 * registry). A trim copies the samples of the range with MediaExtractor/MediaMuxer (no re-encoding);
 * without a range it copies the whole file; a range that cannot be cut fails (onFailed).
 */
package com.daasuu.mp4compose.composer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/** Writes a (trimmed) copy of a video; the result goes to the listener from a worker thread. */
public class Mp4Composer {
    private static final String TAG = "Mp4Composer";
    private final Uri srcUri;
    private final String destPath;
    private final Context context;
    private long trimStartMs;
    private long trimEndMs = -1;
    private Listener listener;
    private volatile boolean canceled;

    public Mp4Composer(Uri srcUri, String destPath, Context context) {
        this.srcUri = srcUri;
        this.destPath = destPath;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Keeps only startMs..endMs (endMs -1: to the end). */
    public Mp4Composer trim(long startMs, long endMs) {
        this.trimStartMs = startMs;
        this.trimEndMs = endMs;
        return this;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts writing on a worker thread. */
    public Mp4Composer start() {
        new Thread(this::run, TAG).start();
        return this;
    }

    public void cancel() {
        // The flag is read once, before the cut begins, so a trim already running finishes; the
        // library stops a compose that is under way.
        canceled = true;
    }

    private void run() {
        File temp = null;
        try {
            File src;
            if ("file".equals(srcUri.getScheme()) || srcUri.getScheme() == null) {
                src = new File(srcUri.getPath());
            } else {
                temp = File.createTempFile("mp4composer", ".mp4", context.getCacheDir());
                try (InputStream in = context.getContentResolver().openInputStream(srcUri);
                     OutputStream out = new FileOutputStream(temp)) {
                    if (in == null) {
                        throw new IOException("cannot open " + srcUri);
                    }
                    copy(in, out);
                }
                src = temp;
            }
            if (canceled) {
                if (listener != null) {
                    listener.onCanceled();
                }
                return;
            }
            long endUs = trimEndMs < 0 ? -1 : trimEndMs * 1000L;
            // Samples are copied as they are, with no MediaCodec re-encoding as in the library, so
            // no filter, size or bitrate change applies and the cut begins at the key frame before
            // the start.
            if (!trimFile(src, new File(destPath), trimStartMs * 1000L, endUs)) {
                throw new IOException("cannot write " + destPath);
            }
            if (listener != null) {
                // Progress is reported once, as 1, and onCurrentWrittenVideoTime never fires; the
                // library reports progress while frames are written.
                listener.onProgress(1d);
                listener.onCompleted();
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailed(e);
            }
        } finally {
            if (temp != null) {
                temp.delete();
            }
        }
    }

    /**
     * Copies the samples of startUs..endUs (endUs -1: to the end) from src into dest, or the whole
     * file when there is no range. False (and no dest) when the range cannot be cut or nothing could
     * be written.
     */
    public static boolean trimFile(File src, File dest, long startUs, long endUs) {
        if (!src.isFile()) {
            return false;
        }
        if (startUs > 0 || endUs >= 0) {
            try {
                remux(src, dest, startUs, endUs);
                return true;
            } catch (Exception | LinkageError e) {
                Log.w(TAG, "cannot cut " + src, e);
                dest.delete();
                return false;
            }
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            Log.w(TAG, "cannot copy " + src, e);
            return false;
        }
    }

    @SuppressLint("WrongConstant")
    private static void remux(File src, File dest, long startUs, long endUs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(src.getAbsolutePath());
            int trackCount = extractor.getTrackCount();
            if (trackCount == 0) {
                throw new IOException("no tracks");
            }
            muxer = new MediaMuxer(dest.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] map = new int[trackCount];
            int maxSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
                map[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    maxSize = Math.max(maxSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            ByteBuffer buffer = ByteBuffer.allocate(maxSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // The cut starts at the key frame before startUs; the output's time starts there at 0.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            long baseUs = Math.max(0, extractor.getSampleTime());
            int samples = 0;
            muxer.start();
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) {
                    break;
                }
                long time = extractor.getSampleTime();
                if (endUs >= 0 && time > endUs) {
                    break;
                }
                info.presentationTimeUs = Math.max(0, time - baseUs);
                info.flags = extractor.getSampleFlags();
                muxer.writeSampleData(map[extractor.getSampleTrackIndex()], buffer, info);
                samples++;
                extractor.advance();
            }
            if (samples == 0) {
                throw new IOException("nothing in the range");
            }
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException ignored) {
                    // already released after a failed start
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[64 * 1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    /** Hears the progress and the end of a compose. */
    public interface Listener {
        void onProgress(double progress);

        void onCurrentWrittenVideoTime(long timeUs);

        void onCompleted();

        void onFailed(Exception exception);

        void onCanceled();
    }
}
