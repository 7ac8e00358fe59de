/*
 * Builds the bottom report sheet on TextConfirmDialog. The binding is inflated in the constructor;
 * close dismisses and confirm passes the text box to the inherited length check. A text watcher
 * refreshes the character count on every change, whether the text is typed or set in code. Each
 * onStart fits the window to the bottom, asks for the keyboard and lets the window resize above
 * it.
 */
package com.melritec.manying.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.melritec.manying.shareopen.library.utils.DialogUtils;
import com.melritec.manying.R;
import com.melritec.manying.binding.DialogBottomEditTextBinding;

/**
 * Bottom sheet with a title, a text box and a character count, e.g. for the reason of a report.
 * Confirm hands the trimmed text to the listener once it has at least the minimum length, then
 * closes the sheet.
 */
public class ReportDialog extends TextConfirmDialog {

    protected final DialogBottomEditTextBinding binding;
    /**
     * Stays 0 until setMaxLength runs; at 0 the count shows only the typed length.
     */
    private int maxLength;

    public ReportDialog(@NonNull Context context) {
        super(context);
        binding = DialogBottomEditTextBinding.inflate(getLayoutInflater());
        binding.ivClose.setOnClickListener(v -> dismiss());
        binding.ivConfirm.setOnClickListener(v -> confirm(binding.etContent));
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        // Fills the count once at creation, so an empty box shows "0" before any change.
        updateCount();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
    }

    @Override
    protected void onStart() {
        super.onStart();
        DialogUtils.fitWindow(this, Gravity.BOTTOM, WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setTitleText(String title) {
        binding.tvTitle.setText(title);
    }

    public void setHint(String hint) {
        binding.etContent.setHint(hint);
    }

    /** Typing stops at this many characters; the count shows "typed/max". */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        binding.etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Refreshes at once, so the count switches to the typed/max form without waiting for the
        // next keystroke.
        updateCount();
    }

    private void updateCount() {
        // Counts the raw text, spaces included, while confirm checks the trimmed text; for example
        // "  ab " shows 5 here but counts as 2 on confirm.
        int length = binding.etContent.getText().length();
        if (maxLength > 0) {
            binding.tvCharacters.setText(getContext().getString(R.string.input_length_count, length, maxLength));
        } else {
            binding.tvCharacters.setText(String.valueOf(length));
        }
    }
}
