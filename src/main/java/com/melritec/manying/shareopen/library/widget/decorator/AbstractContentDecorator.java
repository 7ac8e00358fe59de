/*
 * Decorators nest by wrapping: only the innermost holds the content, and build() recurses inward,
 * so the builder comes from the innermost and each decorator adds its spans on the way back out.
 */
package com.melritec.manying.shareopen.library.widget.decorator;

import android.text.SpannableStringBuilder;

/**
 * A chainable text decorator: it decorates either plain content or the output of another
 * decorator, so one build() on the outermost applies every decorator in the chain.
 */
public abstract class AbstractContentDecorator {

    private final SpannableStringBuilder content;
    /**
     * Exactly one of content and inner is set, depending on which constructor ran.
     */
    private final AbstractContentDecorator inner;
    protected SpanStyle style = SpanStyle.LINK;
    protected OnClickSpanListener onClickSpanListener;

    protected AbstractContentDecorator(SpannableStringBuilder content) {
        this.content = content;
        this.inner = null;
    }

    protected AbstractContentDecorator(AbstractContentDecorator inner) {
        this.content = null;
        this.inner = inner;
    }

    public void setStyle(SpanStyle style) {
        this.style = style;
    }

    public void setOnClickSpanListener(OnClickSpanListener listener) {
        this.onClickSpanListener = listener;
    }

    /**
     * The content with the inner decorators' spans and then this one's.
     */
    public SpannableStringBuilder build() {
        // The innermost builder is decorated in place and returned, so calling build() twice adds
        // spans to that same builder again.
        SpannableStringBuilder text = inner != null ? inner.build() : content;
        // Null content becomes an empty builder, so decorate never receives null.
        if (text == null) {
            text = new SpannableStringBuilder();
        }
        decorate(text);
        return text;
    }

    /**
     * Adds this decorator's spans to the text.
     */
    protected abstract void decorate(SpannableStringBuilder text);
}
