/*
 * RecyclerView that caps its height at a maxHeight attribute read from XML by turning the height
 * spec into AT_MOST maxHeight before measuring.
 */
package com.melritec.manying.shareopen.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.shareopen.library.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;

    /**
     * Built from code without attributes, maxHeight stays 0 and no cap applies.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);

        // getLayoutDimension also accepts match_parent and wrap_content, which are negative, and a
        // missing attribute keeps 0. Any value of 0 or below leaves the parent's spec untouched.
        maxHeight = ta.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, maxHeight);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // For example, with maxHeight 600 and a parent spec of EXACTLY 800, the view is measured
        // with AT_MOST 600, so it is at most 600 px tall.
        heightSpec = maxHeight > 0
                ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                : heightSpec;
        super.onMeasure(widthSpec, heightSpec);
    }

}
