/*
 * ClickableSpanDecorator calls onClick with its key when its span is tapped.
 */
package com.melritec.manying.shareopen.library.widget.decorator;

/**
 * Told when a decorated span is tapped, with the span's text.
 */
public interface OnClickSpanListener {
    void onClick(String text);
}
