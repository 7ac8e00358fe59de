/*
 * Starts the drawable's animation when the view is attached and its own visibility is VISIBLE, and
 * stops it on detach, when hidden, and before a drawable is replaced; drawables that are not
 * Animatable are left alone.
 */
package com.melritec.manying.shareopen.library.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that runs its drawable's animation (e.g. a loading spinner) while it is attached
 * and visible.
 */
public class AnimatableImageView extends AppCompatImageView {

    public AnimatableImageView(Context context) {
        super(context);
    }

    public AnimatableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        update();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animation so it does not keep running after the view leaves the window.
        animate(false);
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        update();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Stops the outgoing drawable first, because after super it can no longer be reached
        // through getDrawable.
        animate(false);
        super.setImageDrawable(drawable);
        update();
    }

    private void update() {
        // Checks only this view's own visibility, not its parents'.
        animate(isAttachedToWindow() && getVisibility() == VISIBLE);
    }

    private void animate(boolean run) {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            if (run) {
                ((Animatable) drawable).start();
            } else {
                ((Animatable) drawable).stop();
            }
        }
    }
}
