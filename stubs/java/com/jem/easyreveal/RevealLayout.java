/*
 * Stand-in for EasyReveal's RevealLayout (com.jem.easyreveal, not served by any registry).
 */
package com.jem.easyreveal;

/** A layout that shows a part (a percentage) of its content. */
public interface RevealLayout {
    /** Shows percentage (0..100) of the content, animated or at once. */
    void revealForPercentage(float percentage, boolean shouldAnimate);

    void setOnUpdateListener(OnUpdateListener listener);

    /** Hears the revealed percentage change. */
    interface OnUpdateListener {
        void onUpdate(float percent);
    }
}
