/*
 * Player overlay that appears when playback completes and stays hidden otherwise, with player
 * events deciding its visibility. Tapping replay hides it and sends a replay request through the
 * cover's player link.
 */
package com.melritec.manying.shareopen.library.video.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.melritec.manying.shareopen.library.binding.CompleteCoverBinding;

/** Shown when the video has played to its end; its replay button plays it again from the start. */
public class CompleteCover extends BaseCover {
    /**
     * The constructor uses this right after super(context), so onCreateCoverView must set it
     * during that call. An initializer on this field would reset it to null once super returns.
     */
    private CompleteCoverBinding binding;

    public CompleteCover(Context context) {
        super(context);
        binding.replay.setOnClickListener(v -> {
            // Hiding before the request keeps the cover from staying over the restarted video.
            setCoverVisibility(View.GONE);
            requestReplay(null);
        });
        setCoverVisibility(View.GONE);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        binding = CompleteCoverBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    @Override
    public int getCoverLevel() {
        return levelMedium(20);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                setCoverVisibility(View.VISIBLE);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
            case OnPlayerEventListener.PLAYER_EVENT_ON_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO:
            // A new source, a start, a seek or a reset all mean the video is no longer at its end.
            case OnPlayerEventListener.PLAYER_EVENT_ON_RESET:
                setCoverVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // Any error code hides it.
        setCoverVisibility(View.GONE);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
