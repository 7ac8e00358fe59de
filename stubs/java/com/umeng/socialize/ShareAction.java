/*
 * Stand-in for Umeng share's ShareAction (com.umeng, an outside service no registry serves). No
 * share app is installed here: share() answers through the listener that the target app is not
 * installed.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

/** One share: a target, media and a listener. */
public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Shares; the listener hears onStart, then onError (not installed). */
    public void share() {
        // Unlike Umeng, no target app is ever opened and onResult is never called, whatever the
        // platform; without a listener nothing happens.
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(target);
            listener.onError(target, new Throwable("2008 " + target + " app is not installed"));
        });
    }
}
