/*
 * Shows or hides a loading layer over video playback according to player events, and hides it on
 * any error event. One group of player event codes hides it and another shows it. When the cover
 * is attached, it reads the player's current state and, if that state counts as loading, sets
 * visibility to match whether the player is buffering.
 */
package com.melritec.manying.shareopen.library.video.loading;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.melritec.manying.shareopen.library.R;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;

public class LoadingCover extends com.kk.taurus.playerbase.receiver.BaseCover {

    public LoadingCover(Context context) {
        super(context);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        setCoverVisible(false);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Event codes outside both groups leave visibility unchanged.
        switch (eventCode) {
            case -99052:
            case -99015:
            case -99014:
            case -99011:
            case -99007:
                setCoverVisible(false);
                break;
            case -99050:
            case -99013:
            case -99010:
            case -99001:
                setCoverVisible(true);
                break;
        }
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_loading_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return levelMedium(1);
    }

    // Once bound, restore the cover's visibility from the player's current state
    @Override
    protected void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        PlayerStateGetter playerStateGetter = getPlayerStateGetter();
        if (playerStateGetter == null)
            return;
        int state = playerStateGetter.getState();
        if (isLoadingState(state)) {
            setCoverVisible(playerStateGetter.isBuffering());
        }
    }

    /**
     * Any state other than the five listed values counts as loading. For those five,
     * onCoverAttachedToWindow leaves visibility as it was.
     */
    private boolean isLoadingState(int state) {
        return !(state == -2
                || state == -1
                || state == 0
                || state == 1
                || state == 5);
    }

    /**
     * Maps true to VISIBLE and false to GONE, so a hidden cover takes no layout space.
     */
    private void setCoverVisible(boolean visibility) {
        setCoverVisibility(visibility ? View.VISIBLE : View.GONE);
    }
}
