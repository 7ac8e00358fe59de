/*
 * Inflates its binding with attachToRoot set, so the layout's views become children of this
 * FrameLayout during construction; the one-argument constructor passes null attributes to the
 * two-argument one.
 */
package com.melritec.manying.shareopen.library.view.dragline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.melritec.manying.shareopen.library.binding.DiffDragTextBlockBinding;

/** The label block on the scan line of layout_diff_photo; it holds diff_drag_text_block. */
public class DiffDragTextBlock extends FrameLayout {

    public DiffDragTextBlock(Context context) {
        this(context, null);
    }

    public DiffDragTextBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        DiffDragTextBlockBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
