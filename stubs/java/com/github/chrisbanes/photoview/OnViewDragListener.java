/*
 * Stand-in for the app's PhotoView fork (com.github.chrisbanes.photoview, not served by any
 * registry); the fork reports scale, drag and fling steps so that a second PhotoView can mirror them.
 */
package com.github.chrisbanes.photoview;

/** Hears each drag step and the end of a drag. */
public interface OnViewDragListener {
    void onDrag(float dx, float dy);

    void onDragEnd();
}
