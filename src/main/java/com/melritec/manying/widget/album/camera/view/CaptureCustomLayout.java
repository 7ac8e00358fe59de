/*
 * Draws the capture bar in code and turns touches on the round shutter into photo and recording
 * events for a CaptureListener. A touch goes through onShutterTouch, which, depending on the
 * button features, starts recording at once, schedules it after a long press, or waits for the
 * release to take a photo. startRecording and stopRecording share the recording flag, the start
 * time and a main-thread Handler, which also ends a recording at the time limit. After a capture
 * the owner calls showConfirmButtons; cancel or confirm swap the shutter back before telling the
 * listener.
 */
package com.melritec.manying.widget.album.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melritec.manying.R;

/**
 * Bottom bar of the camera: a round shutter (tap for a photo, hold to record, as the button
 * features allow), the album thumbnail on its left, and after a capture a cancel / confirm pair.
 */
public class CaptureCustomLayout extends FrameLayout {
    /** The shutter only takes photos. */
    public static final int BUTTON_STATE_ONLY_CAPTURE = 257;
    /** The shutter only records. */
    public static final int BUTTON_STATE_ONLY_RECORDER = 258;
    /** Tap for a photo, hold to record. */
    public static final int BUTTON_STATE_BOTH = 259;

    /** Events of the bar, handled by the camera view. */
    public interface CaptureListener {
        void takePictures();

        void recordStart();

        /** Recording ended after the given milliseconds. */
        void recordEnd(long millis);

        void onCancel();

        void onConfirm();
    }

    /**
     * In BOTH mode a press must last this long before recording starts. A release at 300 ms takes
     * a photo instead, and a release at 800 ms ends a recording of about 300 ms.
     */
    private static final long LONG_PRESS_MILLIS = 500;

    private final View shutter;
    private final ImageView albumIcon;
    private final TextView cancelButton;
    private final TextView confirmButton;
    /**
     * Posts to the main thread, where touch events also arrive, so the recording flag and start
     * time are only touched from one thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CaptureListener captureListener;
    private int buttonFeatures = BUTTON_STATE_BOTH;
    private int maxRecordMillis = 60_000;
    /**
     * Set only by startRecording and cleared only by stopRecording, so a finger release and the
     * time limit cannot both report the end of one recording.
     */
    private boolean recording;
    /**
     * Taken from elapsedRealtime, which keeps counting through sleep and ignores wall-clock
     * changes, so the reported length stays correct.
     */
    private long recordStart;
    /**
     * Kept as fixed Runnable instances because removeCallbacks only cancels the same object that
     * was posted; a fresh method reference would never match.
     */
    private final Runnable startRecording = this::startRecording;
    private final Runnable stopRecording = this::stopRecording;

    public CaptureCustomLayout(@NonNull Context context) {
        this(context, null);
    }

    public CaptureCustomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int size = dp(72);
        shutter = new View(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        // A 4 dp ring drawn around the white fill.
        circle.setStroke(dp(4), 0x66000000);
        shutter.setBackground(circle);
        addView(shutter, new LayoutParams(size, size, Gravity.CENTER));
        // All shutter gestures arrive here; the view has no click listener.
        shutter.setOnTouchListener(this::onShutterTouch);

        albumIcon = new ImageView(context);
        albumIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams iconParams = new LayoutParams(dp(44), dp(44), Gravity.CENTER_VERTICAL | Gravity.START);
        iconParams.setMarginStart(dp(40));
        addView(albumIcon, iconParams);

        cancelButton = makeButton(context, R.string.btn_cancel, Gravity.CENTER_VERTICAL | Gravity.START);
        confirmButton = makeButton(context, R.string.btn_confirm, Gravity.CENTER_VERTICAL | Gravity.END);
        // Restores the shutter before calling the listener, so a listener that calls
        // showConfirmButtons again still ends with the confirm pair showing.
        cancelButton.setOnClickListener(v -> {
            showCaptureButtons();
            if (captureListener != null) {
                captureListener.onCancel();
            }
        });
        confirmButton.setOnClickListener(v -> {
            showCaptureButtons();
            if (captureListener != null) {
                captureListener.onConfirm();
            }
        });
        // Keeps the bar at least 120 dp tall even though its children are only 72 dp or smaller.
        setMinimumHeight(dp(120));
    }

    /** One of the BUTTON_STATE_* values: what the shutter does. */
    public void setButtonFeatures(int buttonFeatures) {
        this.buttonFeatures = buttonFeatures;
    }

    public void setCaptureListener(CaptureListener captureListener) {
        this.captureListener = captureListener;
    }

    /** Recording stops by itself after this many seconds. */
    public void setDuration(int seconds) {
        // Converted to the milliseconds used by the stop timer, e.g. 15 gives 15000. It only
        // affects recordings started after the call.
        this.maxRecordMillis = seconds * 1000;
    }

    /** The thumbnail left of the shutter. */
    public ImageView getAlbumIcon() {
        // Returned so the owner can load the thumbnail and attach its click action; the bar sets
        // neither.
        return albumIcon;
    }

    /** Swaps the shutter for cancel / confirm after a capture. */
    public void showConfirmButtons() {
        // GONE rather than INVISIBLE, so the hidden views take no touches while the pair is shown.
        shutter.setVisibility(GONE);
        albumIcon.setVisibility(GONE);
        cancelButton.setVisibility(VISIBLE);
        confirmButton.setVisibility(VISIBLE);
    }

    /** Back to the shutter. */
    public void showCaptureButtons() {
        shutter.setVisibility(VISIBLE);
        albumIcon.setVisibility(VISIBLE);
        cancelButton.setVisibility(GONE);
        confirmButton.setVisibility(GONE);
    }

    private boolean onShutterTouch(View v, MotionEvent event) {
        // Masked action, so pointer index bits from multi-touch do not hide DOWN or UP.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // ONLY_RECORDER starts at once, BOTH waits for the long press, and ONLY_CAPTURE
                // does nothing until the release.
                if (buttonFeatures == BUTTON_STATE_ONLY_RECORDER) {
                    startRecording();
                } else if (buttonFeatures == BUTTON_STATE_BOTH) {
                    handler.postDelayed(startRecording, LONG_PRESS_MILLIS);
                }
                // Returning true for DOWN is what makes Android deliver the later UP or CANCEL to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Drops a long press that has not fired yet, so a short tap in BOTH mode never
                // starts recording.
                handler.removeCallbacks(startRecording);
                // A recording that already ended at the time limit has cleared the flag, so this
                // release falls through to the photo branch unless the mode is ONLY_RECORDER.
                if (recording) {
                    stopRecording();
                } else if (buttonFeatures != BUTTON_STATE_ONLY_RECORDER
                        && event.getActionMasked() == MotionEvent.ACTION_UP && captureListener != null) {
                    // Photos are taken only on a real release, not on CANCEL, so a gesture taken
                    // over by a parent view takes no picture.
                    captureListener.takePictures();
                }
                return true;
            default:
                return true;
        }
    }

    private void startRecording() {
        recording = true;
        recordStart = SystemClock.elapsedRealtime();
        // The enlarged shutter is the only visual sign of recording, and stopRecording resets it.
        shutter.setScaleX(1.2f);
        shutter.setScaleY(1.2f);
        // Ends the recording after maxRecordMillis even if the finger stays down; stopRecording
        // cancels this post when the finger lifts first.
        handler.postDelayed(stopRecording, maxRecordMillis);
        if (captureListener != null) {
            captureListener.recordStart();
        }
    }

    private void stopRecording() {
        // Covers the second of the two possible ends: the time limit after a release, or a release
        // after the time limit.
        if (!recording) {
            return;
        }
        recording = false;
        // Without this, a timer left over from a recording stopped by hand could end the next
        // recording early.
        handler.removeCallbacks(stopRecording);
        shutter.setScaleX(1f);
        shutter.setScaleY(1f);
        if (captureListener != null) {
            // Reports the length measured here, e.g. a start at 10 000 ms and a stop at 13 500 ms
            // gives 3500.
            captureListener.recordEnd(SystemClock.elapsedRealtime() - recordStart);
        }
    }

    private TextView makeButton(Context context, int text, int gravity) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(dp(24), dp(12), dp(24), dp(12));
        // Starts hidden; only showConfirmButtons reveals the pair.
        button.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
        params.setMarginStart(dp(24));
        params.setMarginEnd(dp(24));
        addView(button, params);
        return button;
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates toward zero, e.g. 72 dp at density 2.75 gives 198.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
