/*
 * Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by any registry): a small player
 * over android.media.MediaPlayer with the receiver/cover API that the app uses.
 */
package com.kk.taurus.playerbase;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;

/** Plays one DataSource on a MediaPlayer and reports its events and states. */
public class AVPlayer implements PlayerStateGetter {
    private static final String TAG = "AVPlayer";
    private final Context context;
    /**
     * PlayerBase's AVPlayer plays through a decoder chosen by a decoder plan and can switch
     * decoders, but this stub always plays through one android.media.MediaPlayer held here and has
     * no decoder switching.
     */
    private MediaPlayer mediaPlayer;
    private DataSource dataSource;
    private Surface surface;
    private int state = IPlayer.STATE_IDLE;
    private boolean buffering;
    private boolean startWhenPrepared;
    private int startPosition;
    private int bufferPercentage;
    private OnPlayerEventListener playerEventListener;
    private OnErrorEventListener errorEventListener;

    public AVPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.playerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        this.errorEventListener = listener;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    /** The surface the video is drawn on (null: audio only). */
    public void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(surface);
            } catch (RuntimeException e) {
                Log.w(TAG, "setSurface", e);
            }
        }
    }

    /** Opens a source; playback waits for start(). */
    public void setDataSource(DataSource dataSource) {
        releasePlayer();
        this.dataSource = dataSource;
        startWhenPrepared = false;
        startPosition = 0;
        buffering = false;
        if (dataSource == null) {
            updateState(IPlayer.STATE_IDLE);
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> onPrepared());
        player.setOnCompletionListener(mp -> {
            updateState(IPlayer.STATE_PLAYBACK_COMPLETE);
            firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            fireError("MediaPlayer error " + what + "/" + extra);
            return true;
        });
        player.setOnSeekCompleteListener(mp ->
                firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE, null));
        player.setOnBufferingUpdateListener((mp, percent) -> bufferPercentage = percent);
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            Bundle bundle = new Bundle();
            bundle.putInt(EventKey.INT_ARG1, width);
            bundle.putInt(EventKey.INT_ARG2, height);
            firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_SIZE_CHANGE, bundle);
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                buffering = true;
                firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START, null);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                buffering = false;
                firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END, null);
            } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START, null);
            }
            return false;
        });
        try {
            if (!TextUtils.isEmpty(dataSource.getData())) {
                player.setDataSource(dataSource.getData());
            } else if (dataSource.getUri() != null) {
                player.setDataSource(context, dataSource.getUri());
            } else {
                throw new IllegalArgumentException("empty data source");
            }
            if (surface != null) {
                player.setSurface(surface);
            }
            updateState(IPlayer.STATE_INITIALIZED);
            Bundle bundle = new Bundle();
            bundle.putSerializable(EventKey.SERIALIZABLE_DATA, dataSource);
            firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, bundle);
        } catch (Exception e) {
            Log.w(TAG, "cannot open " + dataSource, e);
            fireError(e.toString());
        }
    }

    /** Starts (or, before it is prepared, prepares and then starts) playback. */
    public void start() {
        start(0);
    }

    /** Starts playback at a position in ms. */
    public void start(int msc) {
        if (mediaPlayer == null) {
            return;
        }
        if (state == IPlayer.STATE_INITIALIZED) {
            startWhenPrepared = true;
            startPosition = msc;
            buffering = true;
            firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START, null);
            try {
                mediaPlayer.prepareAsync();
            } catch (RuntimeException e) {
                fireError(e.toString());
            }
        } else if (state == IPlayer.STATE_PREPARED || state == IPlayer.STATE_PAUSED
                || state == IPlayer.STATE_PLAYBACK_COMPLETE || state == IPlayer.STATE_STARTED) {
            if (msc > 0) {
                seekTo(msc);
            }
            mediaPlayer.start();
            updateState(IPlayer.STATE_STARTED);
            firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
        }
    }

    private void onPrepared() {
        buffering = false;
        firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END, null);
        updateState(IPlayer.STATE_PREPARED);
        firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, null);
        if (startWhenPrepared && mediaPlayer != null) {
            startWhenPrepared = false;
            start(startPosition);
        }
    }

    public void pause() {
        if (mediaPlayer != null && state == IPlayer.STATE_STARTED) {
            mediaPlayer.pause();
            updateState(IPlayer.STATE_PAUSED);
            firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
        } else if (state == IPlayer.STATE_INITIALIZED) {
            startWhenPrepared = false;
        }
    }

    public void resume() {
        if (mediaPlayer != null && state == IPlayer.STATE_PAUSED) {
            mediaPlayer.start();
            updateState(IPlayer.STATE_STARTED);
            firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, null);
        }
    }

    public void seekTo(int msc) {
        if (mediaPlayer != null && (state == IPlayer.STATE_PREPARED || state == IPlayer.STATE_STARTED
                || state == IPlayer.STATE_PAUSED || state == IPlayer.STATE_PLAYBACK_COMPLETE)) {
            mediaPlayer.seekTo(msc);
            Bundle bundle = new Bundle();
            bundle.putInt(EventKey.INT_DATA, msc);
            firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO, bundle);
        }
    }

    public void stop() {
        if (mediaPlayer != null && state != IPlayer.STATE_IDLE && state != IPlayer.STATE_ERROR
                && state != IPlayer.STATE_END) {
            try {
                mediaPlayer.stop();
            } catch (RuntimeException e) {
                Log.w(TAG, "stop", e);
            }
            updateState(IPlayer.STATE_STOPPED);
            firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
        }
    }

    /** Back to idle; the source is forgotten. */
    public void reset() {
        releasePlayer();
        dataSource = null;
        updateState(IPlayer.STATE_IDLE);
        firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESET, null);
    }

    /** Releases the MediaPlayer; the player cannot be used afterwards. */
    public void destroy() {
        releasePlayer();
        updateState(IPlayer.STATE_END);
        firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY, null);
        playerEventListener = null;
        errorEventListener = null;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            try {
                player.reset();
                player.release();
            } catch (RuntimeException e) {
                Log.w(TAG, "release", e);
            }
        }
        buffering = false;
    }

    public boolean isPlaying() {
        return state == IPlayer.STATE_STARTED;
    }

    /** True once prepared, while playing, paused or completed. */
    public boolean isInPlaybackState() {
        return state != IPlayer.STATE_END && state != IPlayer.STATE_ERROR && state != IPlayer.STATE_IDLE
                && state != IPlayer.STATE_INITIALIZED && state != IPlayer.STATE_STOPPED;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int getCurrentPosition() {
        if (mediaPlayer != null && isInPlaybackState()) {
            try {
                return mediaPlayer.getCurrentPosition();
            } catch (RuntimeException e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (mediaPlayer != null && isInPlaybackState()) {
            try {
                return mediaPlayer.getDuration();
            } catch (RuntimeException e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public boolean isBuffering() {
        return buffering;
    }

    private void updateState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        Bundle bundle = new Bundle();
        bundle.putInt(EventKey.INT_DATA, newState);
        firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE, bundle);
    }

    private void firePlayerEvent(int code, Bundle bundle) {
        if (playerEventListener != null) {
            playerEventListener.onPlayerEvent(code, bundle);
        }
    }

    private void fireError(String message) {
        releasePlayer();
        updateState(IPlayer.STATE_ERROR);
        if (errorEventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("string_data", message);
            errorEventListener.onErrorEvent(OnErrorEventListener.ERROR_EVENT_COMMON, bundle);
        }
    }
}
