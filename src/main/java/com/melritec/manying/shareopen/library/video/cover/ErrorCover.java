/*
 * Overlay shown on any player error event and hidden when a new data source is set or retry is
 * tapped. It reports its first showing to the group as EVENT_ERROR_SHOW, and errorShown stops that
 * report from repeating while the cover stays visible.
 */
package com.melritec.manying.shareopen.library.video.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.melritec.manying.shareopen.library.binding.ErrorCoverBinding;
import com.melritec.manying.shareopen.library.video.CoverFactory;

/**
 * Shown when playback fails; its retry button asks the player to play the source again. A new
 * source hides it.
 */
public class ErrorCover extends BaseCover {
    private ErrorCoverBinding binding;
    /**
     * True from the showing that sent EVENT_ERROR_SHOW until the cover is hidden. Repeated errors
     * while it is visible send nothing more.
     */
    private boolean errorShown;

    public ErrorCover(Context context) {
        super(context);
        binding.retryText.setOnClickListener(v -> {
            // Hiding first resets errorShown, so an error after the retry sends EVENT_ERROR_SHOW
            // again.
            setErrorVisible(false);
            requestRetry(null);
        });
        setCoverVisibility(View.GONE);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        binding = ErrorCoverBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    @Override
    public int getCoverLevel() {
        // Uses the high level band, while the controller and gesture covers use the low band.
        return levelHigh(0);
    }

    /**
     * Shows or hides the error; on showing, the player's owner hears EVENT_ERROR_SHOW so it can stop
     * the player.
     */
    public void setErrorVisible(boolean visible) {
        setCoverVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible && !errorShown) {
            errorShown = true;
            notifyReceiverEvent(CoverFactory.EVENT_ERROR_SHOW, null);
        } else if (!visible) {
            errorShown = false;
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET) {
            setErrorVisible(false);
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        setErrorVisible(true);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
