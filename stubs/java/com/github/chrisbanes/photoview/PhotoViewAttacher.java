/*
 * Stand-in for the app's PhotoView fork (com.github.chrisbanes.photoview, not served by any
 * registry); the fork reports scale, drag and fling steps so that a second PhotoView can mirror them.
 */
package com.github.chrisbanes.photoview;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * Applies zoom, drag and fling gestures to a PhotoView's matrix and reports them; scaleBy, dragBy,
 * flingBy and endFling apply steps reported by another PhotoView.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    private static final long FLING_DURATION = 400L;
    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private boolean zoomable = true;
    private float minScale = 1f;
    private float maxScale = 3f;
    private float lastFocusX;
    private float lastFocusY;
    private boolean dragging;
    private ValueAnimator flingAnimator;
    private View.OnClickListener onClickListener;
    private OnScaleChangedListener scaleChangeListener;
    private OnViewDragListener viewDragListener;
    private OnSingleFlingListener singleFlingListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        lastFocusX = detector.getFocusX();
                        lastFocusY = detector.getFocusY();
                        return zoomable;
                    }

                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        float fx = detector.getFocusX();
                        float fy = detector.getFocusY();
                        float dx = fx - lastFocusX;
                        float dy = fy - lastFocusY;
                        lastFocusX = fx;
                        lastFocusY = fy;
                        scaleBy(factor, fx, fy, dx, dy);
                        if (scaleChangeListener != null) {
                            scaleChangeListener.onScaleChange(factor, fx, fy, dx, dy);
                        }
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                        if (scaleChangeListener != null) {
                            scaleChangeListener.onScaleEnd();
                        }
                    }
                });
        // This listener has no double-tap handling, so a double tap never zooms here, unlike the
        // public PhotoView, where a double tap steps the zoom through its medium and maximum
        // scales.
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                cancelFling();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onClickListener != null) {
                    onClickListener.onClick(PhotoViewAttacher.this.imageView);
                }
                return onClickListener != null;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                dragging = true;
                dragBy(-distanceX, -distanceY);
                if (viewDragListener != null) {
                    viewDragListener.onDrag(-distanceX, -distanceY);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (singleFlingListener != null && singleFlingListener.onFling(e1, e2, velocityX, velocityY)) {
                    return true;
                }
                startFling(velocityX, velocityY);
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!zoomable || imageView.getDrawable() == null) {
            return false;
        }
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            if (viewDragListener != null) {
                viewDragListener.onDragEnd();
            }
        }
        return true;
    }

    /** Scales by factor about (focusX, focusY) and moves by (dx, dy), within the scale limits. */
    public void scaleBy(float scaleFactor, float focusX, float focusY, float dx, float dy) {
        float scale = getScale();
        if ((scale >= maxScale && scaleFactor > 1f) || (scale <= minScale && scaleFactor < 1f)) {
            scaleFactor = 1f;
        } else {
            scaleFactor = Math.max(minScale / scale, Math.min(maxScale / scale, scaleFactor));
        }
        suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    /** Moves the image by (dx, dy), keeping it inside the view where it is larger than the view. */
    public void dragBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    /** One step of a fling. */
    public void flingBy(float dx, float dy) {
        dragBy(dx, dy);
    }

    /** The end of a fling: stops a running fling animation. */
    public void endFling() {
        cancelFling();
    }

    private void startFling(float velocityX, float velocityY) {
        cancelFling();
        final float totalX = velocityX * FLING_DURATION / 2000f;
        final float totalY = velocityY * FLING_DURATION / 2000f;
        final float[] last = {0f};
        flingAnimator = ValueAnimator.ofFloat(0f, 1f);
        flingAnimator.setDuration(FLING_DURATION);
        flingAnimator.setInterpolator(new DecelerateInterpolator());
        flingAnimator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            float dx = (f - last[0]) * totalX;
            float dy = (f - last[0]) * totalY;
            last[0] = f;
            flingBy(dx, dy);
            if (singleFlingListener != null) {
                singleFlingListener.onFlingStep(dx, dy);
            }
        });
        flingAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (singleFlingListener != null) {
                    singleFlingListener.onFlingEnd();
                }
            }
        });
        flingAnimator.start();
    }

    private void cancelFling() {
        if (flingAnimator != null) {
            ValueAnimator animator = flingAnimator;
            flingAnimator = null;
            animator.cancel();
        }
    }

    /** Fits the image into the view again and forgets the zoom. */
    public void update() {
        Drawable d = imageView.getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        checkBounds();
        imageView.setImageMatrix(getDrawMatrix());
    }

    private void checkBounds() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        int vw = imageView.getWidth();
        int vh = imageView.getHeight();
        float dx = 0;
        float dy = 0;
        if (displayRect.width() <= vw) {
            dx = (vw - displayRect.width()) / 2 - displayRect.left;
        } else if (displayRect.left > 0) {
            dx = -displayRect.left;
        } else if (displayRect.right < vw) {
            dx = vw - displayRect.right;
        }
        if (displayRect.height() <= vh) {
            dy = (vh - displayRect.height()) / 2 - displayRect.top;
        } else if (displayRect.top > 0) {
            dy = -displayRect.top;
        } else if (displayRect.bottom < vh) {
            dy = vh - displayRect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /** The current zoom (1 = fitted). */
    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            update();
        }
    }

    public boolean isZoomable() {
        return zoomable;
    }

    /**
     * Any value is taken without checking it against the minimum, unlike the public PhotoView,
     * which throws IllegalArgumentException unless the minimum, medium and maximum scales rise in
     * that order.
     */
    public void setMaximumScale(float maximumScale) {
        this.maxScale = maximumScale;
    }

    /**
     * Any value is taken without checking it against the maximum, unlike the public PhotoView,
     * which throws IllegalArgumentException unless the minimum, medium and maximum scales rise in
     * that order.
     */
    public void setMinimumScale(float minimumScale) {
        this.minScale = minimumScale;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        this.scaleChangeListener = listener;
    }

    public void setOnViewDragListener(OnViewDragListener listener) {
        this.viewDragListener = listener;
    }

    public void setOnSingleFlingListener(OnSingleFlingListener listener) {
        this.singleFlingListener = listener;
    }
}
