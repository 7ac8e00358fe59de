/*
 * Finds the key in the built text and attaches one ClickableSpan over it; a tap reports the key to
 * the listener. The span's colour and underline are read from this decorator each time the text is
 * drawn, while the listener is fixed when build runs.
 */
package com.melritec.manying.shareopen.library.widget.decorator;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Makes the first occurrence of a key in the content a clickable span that reports the key to
 * the listener. The text view needs LinkMovementMethod for taps to arrive.
 */
public class ClickableSpanDecorator extends AbstractContentDecorator {

    private final String key;
    private boolean underline = true;
    private SpanDecoratorItem spanItem;

    public ClickableSpanDecorator(SpannableStringBuilder content, String key) {
        super(content);
        this.key = key;
    }

    public ClickableSpanDecorator(AbstractContentDecorator inner, String key) {
        super(inner);
        this.key = key;
    }

    protected void setUnderline(boolean underline) {
        this.underline = underline;
    }

    /**
     * Where the span went in the last build, or null when the key was not found.
     */
    public SpanDecoratorItem getSpanItem() {
        return spanItem;
    }

    @Override
    protected void decorate(SpannableStringBuilder text) {
        // Cleared first, so a build that finds no key leaves null rather than the previous range.
        spanItem = null;
        if (key == null || key.isEmpty()) {
            return;
        }
        // Only the first occurrence gets a span; e.g. key "Terms" in "Read the Terms" gives start
        // 9 and end 14.
        int start = text.toString().indexOf(key);
        if (start < 0) {
            return;
        }
        int end = start + key.length();
        // The listener is captured at build time; setting another one later does not change spans
        // already built.
        final OnClickSpanListener listener = onClickSpanListener;
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onClick(key);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                if (style == SpanStyle.LINK) {
                    ds.setColor(ds.linkColor);
                }
                ds.setUnderlineText(underline);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanItem = new SpanDecoratorItem(key, start, end);
    }
}
