/*
 * Shows a bottom sheet that asks the user to bind a mobile number before going on. The view
 * binding is built in the constructor, so the text, title and icon setters work before show;
 * onCreate then attaches it and onStart places the window at the bottom. Icon and title stay
 * hidden until a setter gives them a value; both buttons dismiss the sheet, and only confirm then
 * calls the listener.
 */
package com.melritec.manying.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.melritec.manying.shareopen.library.utils.DialogUtils;
import com.melritec.manying.binding.DialogBottomOperationBinding;

/**
 * Bottom sheet asking the user to bind a mobile number first: optional icon and title, a text,
 * and cancel / confirm buttons. Both buttons close the sheet; confirm then calls the listener.
 */
public class BindTipDialog extends Dialog {

    /** Called when the user confirms. */
    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Inflated once per dialog, so values set before show survive until onCreate attaches the
     * root.
     */
    private final DialogBottomOperationBinding binding;
    private final OnConfirmListener listener;

    public BindTipDialog(@NonNull Context context, OnConfirmListener listener) {
        super(context);
        this.listener = listener;
        binding = DialogBottomOperationBinding.inflate(getLayoutInflater());
        // Hidden by default, so a sheet with only content text shows no empty image or title line.
        binding.tipIcon.setVisibility(View.GONE);
        binding.tipTitle.setVisibility(View.GONE);
        // Cancel only closes the sheet; the listener is never told.
        binding.cancelButton.setOnClickListener(v -> dismiss());
        binding.submitButton.setOnClickListener(v -> onConfirmClick());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, when the window exists, and asks the window helper for bottom
        // gravity.
        DialogUtils.fitWindow(this, Gravity.BOTTOM, WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
    }

    public void setContent(String content) {
        binding.contentText.setText(content);
    }

    /** Shows the title line; it stays hidden while no title is set. */
    public void setTitleText(String title) {
        binding.tipTitle.setText(title);
        // Null or an empty string hides the line again.
        binding.tipTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setCancelText(String text) {
        binding.cancelButton.setText(text);
    }

    public void setConfirmText(String text) {
        binding.submitButton.setText(text);
    }

    /** Shows the icon above the text; it stays hidden while no icon is set. */
    public void setIcon(Drawable icon) {
        binding.tipIcon.setImageDrawable(icon);
        // Passing null hides the icon again.
        binding.tipIcon.setVisibility(icon == null ? View.GONE : View.VISIBLE);
    }

    private void onConfirmClick() {
        // Closes the sheet first, so the listener runs with it already gone, e.g. when it opens
        // another page.
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }
}
