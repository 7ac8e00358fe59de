/*
 * A frame layout that inflates the loading layout into itself and sets its fixed loading tip; it
 * has no state of its own.
 */
package com.melritec.manying.shareopen.library.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.melritec.manying.shareopen.library.R;
import com.melritec.manying.shareopen.library.binding.ViewLoadingBinding;

/**
 * Page loading state: a spinner image and the loading text.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this view as parent with attach set to true adds the inflated layout as this
        // frame's child.
        ViewLoadingBinding binding = ViewLoadingBinding.inflate(LayoutInflater.from(context), this, true);
        binding.loadingText.setText(R.string.loading_tip);
    }
}
