/*
 * Builds a centred edit dialog on TextConfirmDialog. The view binding is inflated in the
 * constructor, so the setters below work before the dialog is shown, and onCreate only attaches
 * its root. The close icon dismisses, and the confirm icon passes the field to the inherited
 * confirm check. Each onStart fits the window centred and asks for the keyboard to be visible.
 */
package com.melritec.manying.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.melritec.manying.shareopen.library.utils.DialogUtils;
import com.melritec.manying.binding.DialogCenterEditTextBinding;

/**
 * Centred dialog with a title and one text field, e.g. for editing the nickname. Confirm hands the
 * trimmed text to the listener once it has at least the minimum length, then closes the dialog.
 */
public class EditTextDialog extends TextConfirmDialog {

    protected final DialogCenterEditTextBinding binding;

    public EditTextDialog(@NonNull Context context) {
        super(context);
        binding = DialogCenterEditTextBinding.inflate(getLayoutInflater());
        binding.closeIcon.setOnClickListener(v -> dismiss());
        binding.confirmIcon.setOnClickListener(v -> confirm(binding.contentEdit));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
    }

    @Override
    protected void onStart() {
        super.onStart();
        DialogUtils.fitWindow(this, Gravity.CENTER, WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /** Prefills the field and puts the cursor at its end. */
    public void setInputText(String text) {
        binding.contentEdit.setText(text);
        // The length is read back after setText, so if a max-length filter has already cut the
        // text, the cursor still lands at its real end and stays in range.
        binding.contentEdit.setSelection(binding.contentEdit.getText().length());
    }

    public void setInputType(int inputType) {
        binding.contentEdit.setInputType(inputType);
    }

    /** Typing stops at this many characters. */
    public void setMaxLength(int maxLength) {
        // Replaces every filter on the field with this one limit.
        binding.contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setDialogTitle(String title) {
        binding.titleText.setText(title);
    }

    public void setHint(String hint) {
        binding.contentEdit.setHint(hint);
    }
}
