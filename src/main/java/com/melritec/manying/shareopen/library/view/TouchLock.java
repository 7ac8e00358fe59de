/*
 * Holds one static flag that a child view sets with lock() and that stays set until reset() clears
 * it; it is volatile so a write on one thread is seen by reads on another.
 */
package com.melritec.manying.shareopen.library.view;

/**
 * Process-wide "a child owns this gesture" flag: a child view that handles a drag itself locks
 * it, and the pagers and lists around it then leave the gesture alone. Each new gesture starts
 * with {@link #reset()}.
 */
public final class TouchLock {

    private static volatile boolean locked;

    private TouchLock() {
    }

    /**
     * Claims the current gesture for the calling child.
     */
    public static void lock() {
        locked = true;
    }

    public static void reset() {
        locked = false;
    }

    public static boolean isLocked() {
        return locked;
    }
}
