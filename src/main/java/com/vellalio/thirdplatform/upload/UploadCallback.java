/*
 * Callback contract whose methods all have no-op defaults, so implementers override only the
 * events they need.
 */
package com.vellalio.thirdplatform.upload;

/**
 * Hears one upload: start, progress in percent, success with the uploaded file's URL, failure,
 * cancel, and finish last. Failure and finish each have two names; the first hands on to the
 * second, so an implementer overrides whichever it uses.
 */
public interface UploadCallback {
    default void onStart() {
    }

    /** Percent done, 0 to 100. */
    default void onProgress(int progress) {
    }

    /** The file is uploaded; url is where it can be read. */
    default void onSuccess(String url) {
    }

    default void onFailure(String msg) {
        // Overriding onFailure replaces this hand-off, so onError is then no longer called from
        // it.
        onError(msg);
    }

    /** Failure, second name. */
    default void onError(String msg) {
    }

    default void onCancel() {
    }

    /** The upload is over (after success, failure or cancel). */
    default void onFinish() {
        // The same chaining as failure: overriding onFinish without calling the interface's super
        // method means onComplete is no longer called.
        onComplete();
    }

    /** Finish, second name. */
    default void onComplete() {
    }
}
