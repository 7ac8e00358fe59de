/*
 * A dialog that reuses the loading layout as its content. It holds one binding from construction
 * on, so setMessage works both before and after the dialog is shown.
 */
package com.melritec.manying.shareopen.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.melritec.manying.shareopen.library.binding.ViewLoadingBinding;

/**
 * Modal loading dialog: a spinner image and a message; the user cannot tap it away.
 */
public class MessageDialog extends Dialog {

    private final ViewLoadingBinding binding;

    public MessageDialog(Activity activity) {
        super(activity);
        // Inflated without a parent because onCreate gives the root to setContentView.
        binding = ViewLoadingBinding.inflate(activity.getLayoutInflater());
        // Only outside taps are turned off here; cancelable is left unchanged.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            // A transparent window background removes the default dialog frame, so only the layout
            // itself is drawn.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * The text under the spinner; empty hides it.
     */
    public void setMessage(String message) {
        binding.loadingText.setText(message);
        // A null or empty message takes the text view out of the layout with GONE, so no blank
        // line is left under the spinner.
        binding.loadingText.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
