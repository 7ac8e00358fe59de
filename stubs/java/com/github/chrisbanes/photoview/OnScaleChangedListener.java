/*
 * Stand-in for the app's PhotoView fork (com.github.chrisbanes.photoview, not served by any
 * registry); the fork reports scale, drag and fling steps so that a second PhotoView can mirror them.
 */
package com.github.chrisbanes.photoview;

/** Hears each scale step (factor about a focus, plus the focus movement) and the end of scaling. */
public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY, float dx, float dy);

    void onScaleEnd();
}
