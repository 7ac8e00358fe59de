/*
 * A callback with no-op defaults in which each group chains first name to second to third.
 * BaseApiClient calls only the first name of each group, plus onError(String) when no reply
 * arrives, and always calls onFinish last.
 */
package com.melritec.manying.shareopen.library.network;

/**
 * Receives the outcome of one request on the main thread. Success (code 0), failure (any other
 * code, an HTTP error or no reply) and finish (always, last) each arrive once. Every group has
 * several names; the first one of a group is called and hands on to the next, so a caller
 * overrides whichever name it uses. A request that gets no reply also reports its message through
 * onError(String) / onNetworkError(String).
 */
public class ResponseCallback<T> {

    /** Success: the reply's code is 0. */
    public void onSuccess(String tag, int code, String msg, T data) {
        // Overriding onResult alone still receives success; overriding onSuccess without calling
        // super cuts off onResponse and onResult.
        onResponse(tag, code, msg, data);
    }

    /** Success, second name. */
    public void onResponse(String tag, int code, String msg, T data) {
        onResult(tag, code, msg, data);
    }

    /** Success, third name. */
    public void onResult(String tag, int code, String msg, T data) {
    }

    /** Failure: a non-zero code, an HTTP error, or no reply. */
    public void onFailure(String tag, int code, String msg) {
        // Not the one-argument onError below: this three-argument overload continues the failure
        // chain to onFail.
        onError(tag, code, msg);
    }

    /** Failure, second name. */
    public void onError(String tag, int code, String msg) {
        onFail(tag, code, msg);
    }

    /** Failure, third name. */
    public void onFail(String tag, int code, String msg) {
    }

    /** No reply arrived; msg says why (shown to the user). */
    public void onError(String msg) {
        // On a no-reply failure this runs after the whole onFailure chain has finished, with the
        // same message.
        onNetworkError(msg);
    }

    /** No reply arrived, second name. */
    public void onNetworkError(String msg) {
    }

    /** The request is over, after success or failure. */
    public void onFinish(String tag) {
        // Called after either success or failure, but not for a cancelled call.
        onComplete(tag);
    }

    /** Finish, second name. */
    public void onComplete(String tag) {
        onMessage(tag);
    }

    /** Finish, third name. */
    public void onMessage(String tag) {
    }
}
