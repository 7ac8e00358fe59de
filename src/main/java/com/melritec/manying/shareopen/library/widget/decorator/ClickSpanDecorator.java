/*
 * Wraps the text in a new SpannableStringBuilder, with null becoming empty text, and sets the
 * underline after the parent constructor has set its default of true.
 */
package com.melritec.manying.shareopen.library.widget.decorator;

import android.text.SpannableStringBuilder;

/**
 * A {@link ClickableSpanDecorator} made straight from text, with the underline chosen.
 */
public class ClickSpanDecorator extends ClickableSpanDecorator {

    public ClickSpanDecorator(CharSequence text, String key, boolean underline) {
        super(new SpannableStringBuilder(text == null ? "" : text), key);
        setUnderline(underline);
    }
}
