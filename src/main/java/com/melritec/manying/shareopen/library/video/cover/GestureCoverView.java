/*
 * Interprets drag gestures on the player view. The first scroll of a gesture fixes the mode from
 * the total movement so far and records the starting position, brightness or volume. Later scrolls
 * apply the total movement from the press point, scaled by the view's size, to that starting
 * value, so the result follows the finger rather than adding up steps. Brightness and volume
 * change at once, while a seek is only remembered and then sent in onEndGesture. onDown clears the
 * mode for the next gesture.
 */
package com.melritec.manying.shareopen.library.video.cover;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.OnTouchGestureListener;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.melritec.manying.shareopen.library.binding.GestureCoverBinding;

import java.util.Locale;

/**
 * Swipe gestures on the video: sideways seeks (applied when the finger lifts), up/down on the left
 * half sets the screen brightness, on the right half the music volume. Each shows its box while
 * the finger moves.
 */
public class GestureCoverView extends BaseCover implements OnTouchGestureListener {
    private static final int MODE_NONE = 0;
    private static final int MODE_SEEK = 1;
    private static final int MODE_BRIGHTNESS = 2;
    private static final int MODE_VOLUME = 3;

    private GestureCoverBinding binding;
    private int mode = MODE_NONE;
    private int startPosition;
    /**
     * -1 means no seek has been chosen yet; onEndGesture only sends a value of 0 or more.
     */
    private int seekTarget = -1;
    private int startVolume;
    /**
     * Window brightness, between 0.01 and 1, at the start of a brightness drag.
     */
    private float startBrightness;

    public GestureCoverView(Context context) {
        super(context);
        hideBoxes();
    }

    @Override
    protected View onCreateCoverView(Context context) {
        binding = GestureCoverBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    @Override
    public int getCoverLevel() {
        return levelLow(0);
    }

    @Override
    public void onDown(MotionEvent event) {
        mode = MODE_NONE;
        seekTarget = -1;
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Width or height is zero before layout, and the ratios below divide by them.
        int width = getView().getWidth();
        int height = getView().getHeight();
        if (e1 == null || width <= 0 || height <= 0) {
            return;
        }
        float totalX = e2.getX() - e1.getX();
        // Reversed so that an upward drag is positive and raises brightness or volume.
        float totalY = e1.getY() - e2.getY();
        if (mode == MODE_NONE) {
            // The mode is chosen once per gesture, and a tie between the two distances counts as
            // sideways. If startGesture cannot start a mode, the next scroll tries again.
            startGesture(e1, Math.abs(totalX) >= Math.abs(totalY));
        }
        switch (mode) {
            case MODE_SEEK:
                showSeek(totalX / width);
                break;
            case MODE_BRIGHTNESS:
                showBrightness(totalY / height);
                break;
            case MODE_VOLUME:
                showVolume(totalY / height);
                break;
            default:
                break;
        }
    }

    private void startGesture(MotionEvent down, boolean horizontal) {
        PlayerStateGetter getter = getPlayerStateGetter();
        if (horizontal) {
            // Without a positive duration, the gesture stays in no mode.
            if (getter == null || getter.getDuration() <= 0) {
                return;
            }
            mode = MODE_SEEK;
            startPosition = getter.getCurrentPosition();
        } else if (down.getX() < getView().getWidth() / 2f) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            mode = MODE_BRIGHTNESS;
            float brightness = activity.getWindow().getAttributes().screenBrightness;
            // A negative screenBrightness means the window follows the system setting, so 0.5 is
            // used as the starting point.
            startBrightness = brightness < 0 ? 0.5f : brightness;
        } else {
            mode = MODE_VOLUME;
            startVolume = audioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    /** A full-width swipe moves the position by a third of the video. */
    private void showSeek(float share) {
        PlayerStateGetter getter = getPlayerStateGetter();
        if (getter == null) {
            return;
        }
        int duration = getter.getDuration();
        // Example: with width 1000, a 500 px swipe gives share 0.5. With a duration of 600000 ms,
        // delta is 100000, so starting at 60000 the target is 160000 and the box shows "+100s".
        int delta = (int) (share * duration / 3);
        // The target is clamped to the video, so a swipe past either end stops at 0 or at the
        // duration.
        seekTarget = Math.max(0, Math.min(duration, startPosition + delta));
        binding.fastForwardBox.setVisibility(View.VISIBLE);
        binding.fastForwardStepTime.setText(String.format(Locale.US, "%+ds", (seekTarget - startPosition) / 1000));
        binding.fastForwardProgressTime.setText(ControllerCover.formatTime(seekTarget) + "/"
                + ControllerCover.formatTime(duration));
    }

    private void showBrightness(float share) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Clamped to 0.01..1, so the window never gets brightness 0. Example: a start of 0.5 plus
        // a quarter-height drag gives 0.75, shown as 75%.
        float brightness = Math.max(0.01f, Math.min(1f, startBrightness + share));
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
        binding.brightnessBox.setVisibility(View.VISIBLE);
        binding.brightnessText.setText(Math.round(brightness * 100) + "%");
    }

    private void showVolume(float share) {
        AudioManager audioManager = audioManager();
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Example: with max 15 and start 5, a drag of 0.2 of the height adds round(3), giving
        // volume 8, shown as 8 * 100 / 15 = 53%.
        int volume = Math.max(0, Math.min(max, startVolume + Math.round(share * max)));
        // Flag 0 changes the volume without showing the system's volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        binding.volumeBox.setVisibility(View.VISIBLE);
        binding.volumeText.setText(max > 0 ? volume * 100 / max + "%" : "0%");
    }

    /** The finger lifted: a pending seek is sent to the player and the boxes hide. */
    @Override
    public void onEndGesture() {
        if (mode == MODE_SEEK && seekTarget >= 0) {
            Bundle bundle = new Bundle();
            bundle.putInt(EventKey.INT_DATA, seekTarget);
            requestSeek(bundle);
        }
        mode = MODE_NONE;
        // Reset here as well as in onDown, so no later gesture can reuse this target.
        seekTarget = -1;
        hideBoxes();
    }

    private void hideBoxes() {
        binding.fastForwardBox.setVisibility(View.GONE);
        binding.brightnessBox.setVisibility(View.GONE);
        binding.volumeBox.setVisibility(View.GONE);
    }

    private Activity getActivity() {
        // Brightness needs a window, so only an Activity context allows it; with any other
        // context, brightness gestures do nothing.
        return getContext() instanceof Activity ? (Activity) getContext() : null;
    }

    private AudioManager audioManager() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
