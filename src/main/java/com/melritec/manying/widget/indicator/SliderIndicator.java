/*
 * Draws one pill per pager page and moves the highlight with the pager. setupWithViewPager reads
 * the page count and current item and subscribes this view to page changes. onPageScrolled and
 * onPageSelected then store the position and offset and redraw. onMeasure and onDraw use the same
 * total-width formula, so the row that is measured is the row that is drawn, centred in the view.
 */
package com.melritec.manying.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots for the pages of a ViewPager. The dot of the current page is wide and coloured;
 * while the pager is dragged the highlight slides and its colour blends into the next dot.
 */
public class SliderIndicator extends View implements ViewPager.OnPageChangeListener {
    private static final int SELECTED_COLOR = 0xFFFF4D6A;
    private static final int NORMAL_COLOR = 0x66000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float selectedWidth;
    private final float spacing;
    private int count;
    private int position;
    private float offset;

    public SliderIndicator(Context context) {
        this(context, null);
    }

    public SliderIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        dotSize = DensityUtils.dpToPx(context, 6);
        selectedWidth = DensityUtils.dpToPx(context, 16);
        spacing = DensityUtils.dpToPx(context, 6);
    }

    /** Follows the pager's page count and scrolling from now on. */
    public void setupWithViewPager(@NonNull ViewPager viewPager) {
        // Removing first keeps a repeated setup from registering this view twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        PagerAdapter adapter = viewPager.getAdapter();
        // The count is read only here; a null adapter gives 0 and nothing is drawn.
        count = adapter == null ? 0 : adapter.getCount();
        position = viewPager.getCurrentItem();
        offset = 0;
        // The width depends on the count, so a new layout pass is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One wide pill plus a narrow pill and a gap for each other page; for example, 4 pages
        // give 16 + 3 × (6 + 6) = 52dp before padding.
        int width = (int) (count <= 0 ? 0 : selectedWidth + (count - 1) * (dotSize + spacing))
                + getPaddingLeft() + getPaddingRight();
        int height = (int) dotSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float total = selectedWidth + (count - 1) * (dotSize + spacing);
        float x = (getWidth() - total) / 2f;
        float top = (getHeight() - dotSize) / 2f;
        float radius = dotSize / 2f;
        for (int i = 0; i < count; i++) {
            // how much of the highlight this dot holds: 1 for the current page, 0 for others
            float share = 0;
            // During a drag the pager reports the left page with an offset in [0, 1). For example,
            // position 1 at 0.25 gives dot 1 share 0.75 (width 6 + 10 × 0.75 = 13.5dp) and dot 2
            // share 0.25 (8.5dp). The shares sum to 1, so the row keeps its total width and stays
            // centred.
            if (i == position) {
                share = 1 - offset;
            } else if (i == position + 1) {
                share = offset;
            }
            float width = dotSize + (selectedWidth - dotSize) * share;
            paint.setColor(ColorUtils.blendColor(share, SELECTED_COLOR, NORMAL_COLOR));
            canvas.drawRoundRect(x, top, x + width, top + dotSize, radius, radius, paint);
            x += width + spacing;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
