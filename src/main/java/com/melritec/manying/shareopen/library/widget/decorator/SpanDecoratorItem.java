/*
 * Immutable record of one span: start is inclusive and end is exclusive, end being start plus the
 * key's length.
 */
package com.melritec.manying.shareopen.library.widget.decorator;

/**
 * Where a decorator put its span: the key text and its range in the content.
 */
public class SpanDecoratorItem {
    public final String key;
    public final int start;
    public final int end;

    public SpanDecoratorItem(String key, int start, int end) {
        this.key = key;
        this.start = start;
        this.end = end;
    }
}
