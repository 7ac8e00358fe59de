/*
 * A text view that acts as a per-second countdown button, with its enabled flag serving as the
 * running state. setSecondsInFuture must build the timer first. A click or start() then disables
 * the view, starts the timer and notifies the listener. Each tick shows the remaining whole
 * seconds. When the timer ends, the view is re-enabled, the get-code label is restored and the
 * listener's onFinish runs.
 */
package com.melritec.manying.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.melritec.manying.R;

@SuppressLint("AppCompatCustomView")
public class CountDownView extends TextView {
    private CountDownTimer mCountDown;
    private boolean mIsTicking = false;
    private OnGetCodeListener mOnGetCodeListener;

    public CountDownView(Context context) {
        super(context);
        init();
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void handleClick(View view) {
        start();
    }

    /**
     * Every constructor calls this, so clicks always go to start(), which does nothing useful
     * until setSecondsInFuture has run.
     */
    private void init() {
        setGravity(Gravity.CENTER);
        setOnClickListener(view -> handleClick(view));
    }

    /**
     * Stops the timer without running its onFinish, so the listener hears nothing; only the view's
     * state and label are reset.
     */
    public void cancel() {
        mCountDown.cancel();
        setEnabled(true);
        setText(R.string.bind_mobile_binding_get_ver_code);
    }

    /**
     * Calls the timer's onFinish directly after cancelling, so the listener's onFinish runs as if
     * time had run out; the next two lines repeat that reset.
     */
    public void finish() {
        mCountDown.cancel();
        mCountDown.onFinish();
        setEnabled(true);
        setText(R.string.bind_mobile_binding_get_ver_code);
    }

    /**
     * Reads the enabled flag that start() clears and that onFinish, cancel and finish set again.
     */
    public boolean isStarted() {
        return !isEnabled();
    }

    public void setOnGetCodeListener(OnGetCodeListener onGetCodeListener) {
        mOnGetCodeListener = onGetCodeListener;
    }

    public void setSecondsInFuture(long secondsInFuture) {
        // Seconds become milliseconds with a one-second tick, e.g. 60 gives a 60000 ms timer. Any
        // earlier timer is replaced without being cancelled.
        mCountDown = new CountDownTimer(secondsInFuture * 1000, 1000) {
            @Override
            public void onFinish() {
                setEnabled(true);
                setText(R.string.bind_mobile_binding_get_ver_code);
                if (mOnGetCodeListener != null) {
                    mOnGetCodeListener.onFinish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, e.g. 59800 ms left shows "59s".
                setText((millisUntilFinished / 1000) + "s");
            }
        };
    }

    public void start() {
        // With no timer set, only a stack trace is printed and the view stays enabled and idle.
        if (mCountDown == null) {
            new Exception("请先设置倒计时时长").printStackTrace();
            return;
        }
        // Disabling before starting blocks repeat clicks while the count runs.
        setEnabled(false);
        mCountDown.start();
        if (mOnGetCodeListener != null) {
            mOnGetCodeListener.onStart();
        }
    }

    public interface OnGetCodeListener {
        void onFinish();

        void onStart();
    }
}
