/*
 * Stand-in for Umeng share's ShareAction (com.umeng, an outside service no registry serves). No
 * share app is installed here: share() answers through the listener that the target app is not
 * installed, unless a test has called setTestShareSucceeds(true).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

/** One share: a target, media and a listener. */
public class ShareAction {
    private static volatile boolean testShareSucceeds;
    private static volatile ShareAction lastShared;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private BaseMediaObject media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** For tests: true makes every following share report success; false restores "not installed". */
    public static void setTestShareSucceeds(boolean succeeds) {
        testShareSucceeds = succeeds;
    }

    /** For tests: the last action that was shared. */
    public static ShareAction getLastShared() {
        return lastShared;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public BaseMediaObject getMedia() {
        return media;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Shares; the listener hears onStart, then onError (not installed) or, in a test, onResult. */
    public void share() {
        lastShared = this;
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        final boolean succeeds = testShareSucceeds;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(target);
            if (succeeds) {
                listener.onResult(target);
            } else {
                listener.onError(target, new Throwable("2008 " + target + " app is not installed"));
            }
        });
    }
}
