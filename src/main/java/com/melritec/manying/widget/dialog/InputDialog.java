/*
 * Adds a line limit and a tag-typed listener to the bottom report sheet; the tag still passes the
 * inherited trim and length check.
 */
package com.melritec.manying.widget.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The bottom text sheet used to add a tag: a {@link ReportDialog} whose box can be held to a
 * number of lines.
 */
public class InputDialog extends ReportDialog {

    /** Receives the entered tag. */
    public interface TagInputListener {
        void onInput(String tag);
    }

    public InputDialog(@NonNull Context context) {
        super(context);
    }

    /** One line keeps the box to a single line without line breaks. */
    public void setMaxLines(int maxLines) {
        binding.etContent.setSingleLine(maxLines == 1);
        // Set after setSingleLine, which can reset the line limit when it switches modes.
        binding.etContent.setMaxLines(maxLines);
    }

    public void setClickListener(TagInputListener listener) {
        // The cast sends the call to the inherited OnConfirmListener overload instead of this
        // method; null clears the listener.
        setClickListener(listener == null ? null : (OnConfirmListener) listener::onInput);
    }
}
