/*
 * Centered dialog that cannot be cancelled, inflated from a view binding; the action button is its
 * only exit and dismisses it. The constructor flag decides whether the layout keeps its own
 * background or gets another drawable in onCreate. onStart sizes the window to its content over a
 * dimmed backdrop.
 */
package com.melritec.manying.pages.pay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.melritec.manying.R;
import com.melritec.manying.binding.DialogPaySuccessBinding;

public class PayTipDialog extends Dialog {
    private DialogPaySuccessBinding binding;
    private boolean useDefaultBackground;

    public PayTipDialog(@NonNull Context context, boolean useDefaultBackground) {
        super(context);
        this.useDefaultBackground = useDefaultBackground;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPaySuccessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Back press and outside touch are ignored, so only the action button closes the dialog.
        setCancelable(false);
        binding.actionButton.setOnClickListener(this::onCloseClicked);
        // With false, the pic_buy_time drawable replaces the background view's look.
        if (!useDefaultBackground) {
            binding.background.setBackgroundResource(R.drawable.pic_buy_time);
        }
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.4f;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // A fully transparent window background removes the default dialog frame, so only the
        // layout's own shape shows.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
