/*
 * Provides the shared confirm step for the text dialogs: subclasses wire their confirm control to
 * confirm with their own field, and callers set the listener and the minimum length.
 */
package com.melritec.manying.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.melritec.manying.R;
import com.melritec.manying.shareopen.library.toast.ToastUtil;

/**
 * A dialog around one text field: confirm hands the trimmed text to the listener once it has at
 * least the minimum length (one character when none is set), then closes the dialog.
 */
public abstract class TextConfirmDialog extends Dialog {

    /** Receives the confirmed text. */
    public interface OnConfirmListener {
        void onConfirm(String content);
    }

    private OnConfirmListener listener;
    private int minLength;

    protected TextConfirmDialog(@NonNull Context context) {
        super(context);
    }

    /** Shorter input is refused with a tip and the dialog stays open. */
    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public void setClickListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /** The confirm action on the field's text. */
    protected void confirm(EditText input) {
        String text = input.getText().toString().trim();
        // A minimum of 0 or below still needs one character. For example, with minimum 2, "  a "
        // trims to "a", fails, shows the tip with 2 and keeps the dialog open.
        if (text.length() < Math.max(minLength, 1)) {
            ToastUtil.showTip(getContext().getString(R.string.input_min_length_tip, Math.max(minLength, 1)));
            return;
        }
        if (listener != null) {
            // The listener runs before dismiss; with no listener set, a valid confirm just closes
            // the dialog.
            listener.onConfirm(text);
        }
        dismiss();
    }
}
