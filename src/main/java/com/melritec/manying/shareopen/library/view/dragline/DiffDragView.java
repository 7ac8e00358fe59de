/*
 * A FrameLayout with only the two standard constructors; it adds no drawing or touch handling of
 * its own.
 */
package com.melritec.manying.shareopen.library.view.dragline;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The draggable scan line of the before/after photo layout (layout_diff_photo). */
public class DiffDragView extends FrameLayout {

    public DiffDragView(Context context) {
        super(context);
    }

    public DiffDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
