/*
 * ViewPager whose swiping can be switched off. When swiping is on, it checks TouchLock before
 * intercepting touches from its children.
 */
package com.melritec.manying.shareopen.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.vellalio.base.view.BaseViewPager;

public class CommonViewPager extends BaseViewPager {
    /** When false, swipes are ignored and pages change only through setCurrentItem. */
    private boolean canHorizontalScroll = true;

    public CommonViewPager(Context context) {
        super(context);
    }

    public CommonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns swiping between pages on or off. */
    public void setCanHorizontalScroll(boolean canHorizontalScroll) {
        this.canHorizontalScroll = canHorizontalScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With swiping off, events are never passed to the pager, so drags cannot move pages.
        return canHorizontalScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Disabled swiping wins before TouchLock is consulted. Otherwise a DOWN resets the lock,
        // and while the lock is set the pager lets children keep the gesture.
        if (!canHorizontalScroll)
            return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
            TouchLock.reset();
        if (TouchLock.isLocked())
            return false;
        return super.onInterceptTouchEvent(ev);
    }
}
