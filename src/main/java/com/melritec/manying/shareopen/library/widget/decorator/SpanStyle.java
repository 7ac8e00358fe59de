package com.melritec.manying.shareopen.library.widget.decorator;

/**
 * How a decorated span looks.
 */
public enum SpanStyle {
    /**
     * In the text view's link colour.
     */
    LINK
}
