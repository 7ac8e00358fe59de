/*
 * Forwards an uploader's events from any thread to an UploadCallback by posting each one to a
 * Handler on the main looper. Events arrive in the order they were posted; only finish is
 * de-duplicated, by a flag that start and reset clear. A null callback turns every method into a
 * no-op.
 */
package com.vellalio.thirdplatform.core;

import android.os.Handler;
import android.os.Looper;

import com.vellalio.thirdplatform.upload.UploadCallback;

/**
 * Passes an uploader's events to its callback on the main thread, progress as a percentage.
 * Finish is passed once per upload; reset() allows the next upload.
 */
public class UploadReporter {
    /**
     * Bound to the main looper, so callback methods always run on the UI thread whatever thread
     * reports.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UploadCallback callback;
    /**
     * Cleared by start and reset, set by the first finish after them.
     */
    private boolean finished;

    public UploadReporter(UploadCallback callback) {
        this.callback = callback;
    }

    public void start() {
        finished = false;
        post(() -> callback.onStart());
    }

    public void progress(long current, long total) {
        // Multiplied in long before the int cast, so large byte counts cannot overflow: 50 of 200
        // gives 25. A total of 0 or less reports 0.
        int percent = total > 0 ? (int) (current * 100 / total) : 0;
        // The percent is captured now, so a later progress call cannot change what this event
        // reports.
        post(() -> callback.onProgress(percent));
    }

    public void success(String url) {
        post(() -> callback.onSuccess(url));
    }

    /** The code is kept out of the message that the user sees. */
    public void error(String code, String msg) {
        post(() -> callback.onFailure(msg));
    }

    public void cancel() {
        post(() -> callback.onCancel());
    }

    public void finish() {
        // Further finish calls before the next start or reset post nothing.
        if (finished) {
            return;
        }
        finished = true;
        post(() -> callback.onFinish());
    }

    public void reset() {
        finished = false;
    }

    private void post(Runnable event) {
        // With no callback nothing is posted at all, and start, finish and reset still update the
        // flag.
        if (callback != null) {
            handler.post(event);
        }
    }
}
