/*
 * Receives stream-save events; only onProgress must be implemented, and the other callbacks
 * default to doing nothing.
 */
package com.melritec.manying.shareopen.library.media;

public abstract class TransferListener {
    public void onFileCreated(String filePath){}

    public abstract void onProgress(int progress);

    public void onError(int code, String message) {}

    public void onComplete(int code, String uri, String filePath) {}
}
