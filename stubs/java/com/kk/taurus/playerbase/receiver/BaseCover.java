/*
 * Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by any registry): a small player
 * over android.media.MediaPlayer with the receiver/cover API that the app uses.
 */
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.view.View;

/** A receiver with a view laid over the video; higher levels lie on top. */
public abstract class BaseCover extends BaseReceiver {
    private static final int LEVEL_STEP = 32;
    private final View coverView;

    public BaseCover(Context context) {
        super(context);
        coverView = onCreateCoverView(context);
        coverView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onCoverAttachedToWindow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onCoverDetachedToWindow();
            }
        });
    }

    /** Creates this cover's view; called once, from the constructor. */
    protected abstract View onCreateCoverView(Context context);

    public final View getView() {
        return coverView;
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T findViewById(int id) {
        return (T) coverView.findViewById(id);
    }

    public final void setCoverVisibility(int visibility) {
        coverView.setVisibility(visibility);
    }

    /** This cover's level; low level 0 unless overridden. */
    public int getCoverLevel() {
        return levelLow(0);
    }

    protected final int levelLow(int priority) {
        return priority;
    }

    protected final int levelMedium(int priority) {
        return LEVEL_STEP + priority;
    }

    protected final int levelHigh(int priority) {
        return 2 * LEVEL_STEP + priority;
    }

    protected void onCoverAttachedToWindow() {
    }

    protected void onCoverDetachedToWindow() {
    }
}
