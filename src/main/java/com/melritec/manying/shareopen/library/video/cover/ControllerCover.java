/*
 * Overlay holding the player's controls, driven by player events. A new source zeroes the display.
 * A state change to started begins a main-thread loop that refreshes position, duration and buffer
 * once a second, and any other state stops the loop after one last refresh. Seek bar drags pause
 * these refreshes and, on release, request a seek to the chosen millisecond. Group values from the
 * page toggle the top area, the screen-switch button and its landscape state, and single taps show
 * or hide the controls.
 */
package com.melritec.manying.shareopen.library.video.cover;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnTouchGestureListener;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.melritec.manying.shareopen.library.binding.CoverControllerBinding;
import com.melritec.manying.shareopen.library.video.CoverFactory;

import java.util.Locale;

/**
 * Play/pause, progress and times of the player. It drives its own views until a page hands it
 * others (seek bar and time views); a tap on the video shows or hides the controls.
 */
public class ControllerCover extends BaseCover implements OnTouchGestureListener {
    /**
     * Delay between progress refreshes while playing; times show whole seconds, so a second is the
     * finest visible step.
     */
    private static final long PROGRESS_INTERVAL_MS = 1000L;

    /**
     * Assigned by onCreateCoverView during super(context) and used right after it in the
     * constructor. The field has no initializer, which would otherwise reset it to null once super
     * returns.
     */
    private CoverControllerBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Refreshes and then reposts itself, so it runs every PROGRESS_INTERVAL_MS until removed.
     * onStateChanged, onErrorEvent and onReceiverUnBind remove it.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };
    private SeekBar seekBar;
    private TextView currentTimeView;
    private TextView durationView;
    private SeekBar.OnSeekBarChangeListener selfSeekBarChangeListener;
    /**
     * True while the user drags the seek bar. updateProgress skips its work then, so the thumb
     * does not jump back to the playing position.
     */
    private boolean trackingTouch;
    /**
     * Whether the page allows the top area; showControls checks it before calling showTop.
     */
    private boolean topEnabled = true;
    /**
     * Whether the bottom controls are visible. It starts true, so the first single tap hides them.
     */
    private boolean controlsShown = true;

    private final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // Only user moves update the time text here; programmatic changes go through
            // setProgress, which sets the text itself.
            if (fromUser && currentTimeView != null) {
                currentTimeView.setText(formatTime(progress));
            }
            if (selfSeekBarChangeListener != null) {
                selfSeekBarChangeListener.onProgressChanged(bar, progress, fromUser);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            trackingTouch = true;
            if (selfSeekBarChangeListener != null) {
                selfSeekBarChangeListener.onStartTrackingTouch(bar);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            trackingTouch = false;
            Bundle bundle = new Bundle();
            // Progress is in milliseconds because setProgress uses the duration as the bar's max,
            // so the value goes straight into the seek request.
            bundle.putInt(EventKey.INT_DATA, bar.getProgress());
            requestSeek(bundle);
            if (selfSeekBarChangeListener != null) {
                selfSeekBarChangeListener.onStopTrackingTouch(bar);
            }
        }
    };

    private final IReceiverGroup.OnGroupValueUpdateListener valueListener =
            new IReceiverGroup.OnGroupValueUpdateListener() {
                @Override
                public String[] filterKeys() {
                    return new String[]{CoverFactory.VALUE_CONTROLLER_TOP_ENABLE,
                            CoverFactory.VALUE_IS_LANDSCAPE, CoverFactory.VALUE_SCREEN_SWITCH_ENABLE};
                }

                @Override
                public void onValueUpdate(String key, Object value) {
                    // A null or non-Boolean value counts as false.
                    boolean on = Boolean.TRUE.equals(value);
                    if (CoverFactory.VALUE_CONTROLLER_TOP_ENABLE.equals(key)) {
                        topEnabled = on;
                        // Turning the top on while the controls are hidden keeps it hidden until
                        // the next tap shows the controls.
                        showTop(on && controlsShown);
                    } else if (CoverFactory.VALUE_IS_LANDSCAPE.equals(key)) {
                        binding.switchScreen.setSelected(on);
                    } else if (CoverFactory.VALUE_SCREEN_SWITCH_ENABLE.equals(key)) {
                        binding.switchScreen.setVisibility(on ? View.VISIBLE : View.GONE);
                    }
                }
            };

    public ControllerCover(Context context) {
        super(context);
        // Hooks up the layout's own views; a page can later replace them with setSeekBar and the
        // other setters.
        setSeekBar(binding.seekBar);
        setCurrentTimeView(binding.currentTime);
        setDurationView(binding.totalTime);
        binding.backIcon.setOnClickListener(v -> notifyReceiverEvent(CoverFactory.EVENT_REQUEST_BACK, null));
        binding.playState.setOnClickListener(v -> togglePlay());
        binding.switchScreen.setOnClickListener(v ->
                notifyReceiverEvent(CoverFactory.EVENT_REQUEST_TOGGLE_SCREEN, null));
    }

    @Override
    protected View onCreateCoverView(Context context) {
        binding = CoverControllerBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    @Override
    public int getCoverLevel() {
        return levelLow(1);
    }

    /** Also hears the seek bar's changes (the cover still seeks the player when a drag ends). */
    public void setSelfSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.selfSeekBarChangeListener = listener;
    }

    /** The seek bar that shows and sets the position; the previous one is let go. */
    public void setSeekBar(SeekBar seekBar) {
        // The old bar's listener is cleared so that bar no longer seeks this player.
        if (this.seekBar != null && this.seekBar != seekBar) {
            this.seekBar.setOnSeekBarChangeListener(null);
        }
        this.seekBar = seekBar;
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        }
        // Refreshes the new views at once. This does nothing until a player state getter exists,
        // or while a drag is in progress.
        updateProgress();
    }

    public void setCurrentTimeView(TextView currentTimeView) {
        this.currentTimeView = currentTimeView;
        updateProgress();
    }

    public void setDurationView(TextView durationView) {
        this.durationView = durationView;
        updateProgress();
    }

    @Override
    public void onReceiverBind() {
        // Registered on bind and removed on unbind, so the listener only hears the group the cover
        // currently belongs to.
        getGroupValue().registerOnGroupValueUpdateListener(valueListener);
    }

    @Override
    public void onReceiverUnBind() {
        getGroupValue().unregisterOnGroupValueUpdateListener(valueListener);
        // Stops the progress loop so it no longer posts after the cover leaves the group.
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                // A new source clears a drag left unfinished and shows position 0 with 00:00
                // times.
                trackingTouch = false;
                setProgress(0, 0, 0);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE:
                // Without a bundle the state is taken as idle, which stops the loop.
                onStateChanged(bundle != null ? bundle.getInt(EventKey.INT_DATA) : IPlayer.STATE_IDLE);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE:
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                // One refresh covers a seek landing or the end of the video, when the loop may not
                // be running.
                updateProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        handler.removeCallbacks(progressUpdater);
        // Errors stop the loop and unselect the play-state button.
        binding.playState.setSelected(false);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    /** Playing: the play-state button shows "pause" (selected) and the progress runs. */
    private void onStateChanged(int state) {
        boolean playing = state == IPlayer.STATE_STARTED;
        binding.playState.setSelected(playing);
        // Removing first leaves at most one loop pending; otherwise a second started event would
        // double the refresh rate.
        handler.removeCallbacks(progressUpdater);
        if (playing) {
            handler.post(progressUpdater);
        } else {
            updateProgress();
        }
    }

    /** Pauses while playing; otherwise asks to resume (or to play again). */
    private void togglePlay() {
        PlayerStateGetter getter = getPlayerStateGetter();
        // Without a state getter, the button asks to resume.
        if (getter != null && getter.getState() == IPlayer.STATE_STARTED) {
            requestPause(null);
        } else {
            requestResume(null);
        }
    }

    private void updateProgress() {
        PlayerStateGetter getter = getPlayerStateGetter();
        if (getter == null || trackingTouch) {
            return;
        }
        setProgress(getter.getCurrentPosition(), getter.getDuration(), getter.getBufferPercentage());
    }

    private void setProgress(int position, int duration, int bufferPercentage) {
        if (seekBar != null) {
            seekBar.setMax(duration);
            seekBar.setProgress(position);
            // Secondary progress is the buffered share of the duration: 200000 ms at 50 percent
            // gives 100000.
            seekBar.setSecondaryProgress(duration * bufferPercentage / 100);
        }
        if (currentTimeView != null) {
            currentTimeView.setText(formatTime(position));
        }
        if (durationView != null) {
            durationView.setText(formatTime(duration));
        }
    }

    /** The top area and the title show and hide together. */
    private void showTop(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        binding.topContainer.setVisibility(visibility);
        binding.videoTitle.setVisibility(visibility);
    }

    private void showControls(boolean show) {
        controlsShown = show;
        binding.bottomContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.playState.setVisibility(show ? View.VISIBLE : View.GONE);
        // With the top disabled, a tap changes only the bottom area and the play button.
        if (topEnabled) {
            showTop(show);
        }
    }

    /** mm:ss, or h:mm:ss from one hour on. */
    static String formatTime(int ms) {
        // Negative positions count as 0. Example: 3725000 ms is 3725 s, giving 1 h, 62 % 60 = 2
        // min and 5 s, so "1:02:05"; 65000 ms gives "01:05".
        int totalSeconds = Math.max(0, ms) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
        // Of the touch gestures, only the single tap does anything in this cover; the others are
        // empty.
        showControls(!controlsShown);
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
    }

    @Override
    public void onDown(MotionEvent event) {
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    }

    @Override
    public void onEndGesture() {
    }
}
