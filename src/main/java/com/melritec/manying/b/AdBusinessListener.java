/*
 * AdBusinessListener is a base class that ad owners subclass to receive load-stage events; each
 * event is a no-op except onLoadFailed, which logs the code and message. It also holds an optional
 * AdCallback, which AdManager reads through getCallback to pass show, reward and close events to a
 * page.
 */
package com.melritec.manying.b;

import com.vellalio.base.utils.Logger;

public abstract class AdBusinessListener {
    private static final String TAG = "AdBusinessListener";

    private AdCallback callback;

    public interface AdCallback {
        void show();

        void onReward();

        void close();
    }

    public void onAdLoaded() {

    }

    public void onAdShown() {

    }

    public void onAdSkipped() {

    }

    public void onLoadFailed(int code,String errorMsg) {
        Logger.d(TAG,"ad load failed: "+code+"-"+errorMsg);
    }

    public void onAdComplete() {

    }

    public void onAdDismissed() {

    }

    /**
     * After this, AdManager forwards no show, reward or close events from this listener.
     */
    public void clearCallback() {
        this.callback = null;
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public AdCallback getCallback() {
        return callback;
    }
}
