/*
 * A frame layout that shows the error state and turns a tap anywhere on itself into a reload
 * request. It inflates its layout into itself, sets the no-network text, and forwards each click
 * to the listener, if one is set.
 */
package com.melritec.manying.shareopen.library.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.melritec.manying.shareopen.library.R;
import com.melritec.manying.shareopen.library.binding.ViewErrorBinding;

/**
 * Page error state: an icon and the no-network text; tapping it asks the page to reload.
 */
public class ErrorView extends FrameLayout {

    /**
     * Told when the user taps the error view.
     */
    public interface OnReloadListener {
        void onReload();
    }

    /**
     * Null until setOnReloadListener is called, so taps made before then do nothing.
     */
    private OnReloadListener onReloadListener;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewErrorBinding binding = ViewErrorBinding.inflate(LayoutInflater.from(context), this, true);
        binding.errorText.setText(R.string.no_net_desc);
        // The listener field is read at tap time, not captured here, so it can be set or replaced
        // after construction.
        setOnClickListener(v -> {
            if (onReloadListener != null) {
                onReloadListener.onReload();
            }
        });
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.onReloadListener = listener;
    }
}
