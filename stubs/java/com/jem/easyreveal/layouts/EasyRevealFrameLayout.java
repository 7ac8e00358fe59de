/*
 * Stand-in for EasyReveal's EasyRevealFrameLayout (com.jem.easyreveal, not served by any registry):
 * it clips its children to the revealed share of its width, from the left.
 */
package com.jem.easyreveal.layouts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jem.easyreveal.RevealLayout;

/** A FrameLayout that shows only the revealed percentage of its width. */
public class EasyRevealFrameLayout extends FrameLayout implements RevealLayout {
    private static final long ANIMATION_DURATION = 300L;
    private float percentage = 100f;
    private OnUpdateListener onUpdateListener;
    private ValueAnimator animator;

    public EasyRevealFrameLayout(Context context) {
        super(context);
    }

    public EasyRevealFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyRevealFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void revealForPercentage(float percentage, boolean shouldAnimate) {
        float target = Math.max(0f, Math.min(100f, percentage));
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!shouldAnimate) {
            setPercentage(target);
            return;
        }
        animator = ValueAnimator.ofFloat(this.percentage, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(a -> setPercentage((float) a.getAnimatedValue()));
        animator.start();
    }

    private void setPercentage(float value) {
        percentage = value;
        invalidate();
        if (onUpdateListener != null) {
            onUpdateListener.onUpdate(value);
        }
    }

    @Override
    public void setOnUpdateListener(OnUpdateListener listener) {
        this.onUpdateListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipRect(0, 0, getWidth() * percentage / 100f, getHeight());
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
