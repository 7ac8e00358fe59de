/*
 * Clips both its own drawing and its children to a rounded rectangle, rebuilt from the current
 * size and the stored radii on every frame. setRadius fills the radii and invalidates; draw and
 * dispatchDraw each save the canvas, clip to the path, draw, and restore, so the clip never
 * spreads past this view. The path and rectangle are reused fields, so drawing allocates nothing.
 */
package com.vellalio.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose content is clipped to rounded corners, each corner with its own radius.
 */
public class RadiusCardView extends FrameLayout {

    /**
     * Eight values, an x and a y radius per corner in the order Path.addRoundRect expects; all
     * start at 0, so the corners stay square until setRadius is called.
     */
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RadiusCardView(Context context) {
        this(context, null);
    }

    public RadiusCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this a ViewGroup that has no background skips draw() and goes straight to
        // dispatchDraw, so the clipped draw override would not run.
        setWillNotDraw(false);
    }

    /**
     * Corner radii in pixels: top-left, top-right, bottom-right, bottom-left.
     */
    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float[] r = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < 4; i++) {
            // Each corner's radius fills both its x and y slots, giving circular corners:
            // setRadius(8, 0, 0, 8) rounds only the left side.
            radii[i * 2] = r[i];
            radii[i * 2 + 1] = r[i];
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The size is read at draw time, so a resize needs no extra call to keep the clip in step.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        // restoreToCount with the saved count removes exactly this clip, even if drawing below
        // leaves extra saves on the canvas.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void draw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
