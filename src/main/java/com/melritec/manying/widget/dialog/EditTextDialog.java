package com.melritec.manying.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.melritec.manying.shareopen.library.utils.DialogUtils;
import com.melritec.manying.R;
import com.melritec.manying.binding.DialogCenterEditTextBinding;
import com.melritec.manying.shareopen.library.toast.ToastUtil;

/**
 * Centred dialog with a title and one text field, e.g. for editing the nickname. Confirm hands the
 * trimmed text to the listener once it has at least the minimum length, then closes the dialog.
 */
public class EditTextDialog extends Dialog {

    /** Receives the confirmed text. */
    public interface OnConfirmListener {
        void onConfirm(String content);
    }

    protected final DialogCenterEditTextBinding binding;
    private OnConfirmListener listener;
    private int minLength;

    public EditTextDialog(@NonNull Context context) {
        super(context);
        binding = DialogCenterEditTextBinding.inflate(getLayoutInflater());
        binding.closeIcon.setOnClickListener(v -> dismiss());
        binding.confirmIcon.setOnClickListener(this::onConfirmClick);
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
        binding.contentEdit.setSelection(binding.contentEdit.getText().length());
    }

    public void setInputType(int inputType) {
        binding.contentEdit.setInputType(inputType);
    }

    /** Shorter input is refused with a tip and the dialog stays open. */
    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    /** Typing stops at this many characters. */
    public void setMaxLength(int maxLength) {
        binding.contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setDialogTitle(String title) {
        binding.titleText.setText(title);
    }

    public void setHint(String hint) {
        binding.contentEdit.setHint(hint);
    }

    public void setClickListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    private void onConfirmClick(View v) {
        String text = binding.contentEdit.getText().toString().trim();
        if (text.length() < Math.max(minLength, 1)) {
            ToastUtil.showTip(getContext().getString(R.string.input_min_length_tip, Math.max(minLength, 1)));
            return;
        }
        if (listener != null) {
            listener.onConfirm(text);
        }
        dismiss();
    }
}
