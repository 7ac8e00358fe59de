/*
 * RecyclerView that, like CommonViewPager, resets TouchLock on each DOWN and declines to intercept
 * touches while TouchLock reports locked.
 */
package com.melritec.manying.shareopen.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CustomerRecyclerView extends RecyclerView {
    public CustomerRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CustomerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The reset runs before the lock check, so a DOWN is judged on fresh lock state and the
        // rest of that gesture on whatever the lock becomes.
        if (e.getAction() == MotionEvent.ACTION_DOWN)
            TouchLock.reset();
        if (TouchLock.isLocked())
            return false;
        return super.onInterceptTouchEvent(e);
    }
}
