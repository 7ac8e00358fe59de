/*
 * Adds nothing beyond EditTextDialog; its listener interface is an OnConfirmListener, so its
 * implementations go straight to the inherited setClickListener.
 */
package com.melritec.manying.widget.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The nickname dialog under the name the older profile page uses; it is {@link EditTextDialog}.
 */
public class TextInputDialog extends EditTextDialog {

    /** Receives the confirmed text. */
    public interface TextInputDialogClickListener extends OnConfirmListener {
    }

    public TextInputDialog(@NonNull Context context) {
        super(context);
    }
}
