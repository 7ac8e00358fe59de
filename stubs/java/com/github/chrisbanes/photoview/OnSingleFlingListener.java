/*
 * Stand-in for the app's PhotoView fork (com.github.chrisbanes.photoview, not served by any
 * registry); the fork reports scale, drag and fling steps so that a second PhotoView can mirror them.
 */
package com.github.chrisbanes.photoview;

import android.view.MotionEvent;

/** Hears a fling (true from onFling consumes it), each step of the fling and its end. */
public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    boolean onFlingStep(float dx, float dy);

    void onFlingEnd();
}
