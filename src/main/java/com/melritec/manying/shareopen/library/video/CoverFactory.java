/*
 * Assembles a playerbase ReceiverGroup that holds the five covers a player page uses, each under
 * its own key. It also defines the keys of the shared group values and the codes of the receiver
 * events that pass between those covers and the page. One lazily created instance serves all
 * callers. A page can pass in its own group with custom covers already added, and only the missing
 * keys get the defaults.
 */
package com.melritec.manying.shareopen.library.video;

import android.content.Context;

import com.kk.taurus.playerbase.receiver.IReceiver;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.melritec.manying.shareopen.library.video.cover.CompleteCover;
import com.melritec.manying.shareopen.library.video.cover.ControllerCover;
import com.melritec.manying.shareopen.library.video.cover.ErrorCover;
import com.melritec.manying.shareopen.library.video.cover.GestureCoverView;
import com.melritec.manying.shareopen.library.video.loading.LoadingCover;

/**
 * Builds the players' receiver groups: loading, controller, gesture, complete and error covers
 * under fixed keys, plus the keys of the shared group values and receiver events the covers use.
 */
public class CoverFactory {
    public static final String KEY_LOADING_COVER = "loading_cover";
    public static final String KEY_CONTROLLER_COVER = "controller_cover";
    public static final String KEY_GESTURE_COVER = "gesture_cover";
    public static final String KEY_COMPLETE_COVER = "complete_cover";
    public static final String KEY_ERROR_COVER = "error_cover";

    /** Group value: the screen is in landscape. */
    public static final String VALUE_IS_LANDSCAPE = "isLandscape";
    /** Group value: the controller may show its top area (default true). */
    public static final String VALUE_CONTROLLER_TOP_ENABLE = "controller_top_enable";
    /** Group value: the controller shows its full-screen switch (default true). */
    public static final String VALUE_SCREEN_SWITCH_ENABLE = "screen_switch_enable";

    /** Receiver event: the back button was tapped. */
    public static final int EVENT_REQUEST_BACK = -100;
    /** Receiver event: the full-screen switch was tapped. */
    public static final int EVENT_REQUEST_TOGGLE_SCREEN = -104;
    /** Receiver event: the error cover is now showing. */
    public static final int EVENT_ERROR_SHOW = -111;

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CoverFactory instance;

    private CoverFactory() {
    }

    public static CoverFactory getInstance() {
        if (instance == null) {
            synchronized (CoverFactory.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new CoverFactory();
                }
            }
        }
        return instance;
    }

    /** A new group with all five covers. */
    public ReceiverGroup createReceiverGroup(Context context) {
        return createReceiverGroup(context, null);
    }

    /**
     * Adds to group (or a new group when null) each of the five covers it does not hold yet; covers
     * already under a key are kept. Returns the group.
     */
    public ReceiverGroup createReceiverGroup(Context context, ReceiverGroup group) {
        // Example: a group that already holds a custom cover under KEY_ERROR_COVER keeps it and
        // gains only the other four.
        ReceiverGroup receiverGroup = group != null ? group : new ReceiverGroup();
        // Covers are added in this order. Each maker runs only when its key is empty, so no cover
        // is built and then thrown away.
        addIfMissing(receiverGroup, KEY_LOADING_COVER, () -> new LoadingCover(context));
        addIfMissing(receiverGroup, KEY_CONTROLLER_COVER, () -> new ControllerCover(context));
        addIfMissing(receiverGroup, KEY_GESTURE_COVER, () -> new GestureCoverView(context));
        addIfMissing(receiverGroup, KEY_COMPLETE_COVER, () -> new CompleteCover(context));
        addIfMissing(receiverGroup, KEY_ERROR_COVER, () -> new ErrorCover(context));
        return receiverGroup;
    }

    /**
     * Defers building a cover until addIfMissing has found its key free.
     */
    private interface CoverMaker {
        IReceiver make();
    }

    private static void addIfMissing(ReceiverGroup group, String key, CoverMaker maker) {
        if (group.getReceiver(key) == null) {
            group.addReceiver(key, maker.make());
        }
    }
}
