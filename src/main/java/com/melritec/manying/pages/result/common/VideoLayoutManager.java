package com.melritec.manying.pages.result.common;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that pages one full-size item at a time (a vertical pager for result videos): the item
 * snaps into place and the listener hears which page is selected and which one was left. Scrolling
 * can be switched off (e.g. while the player is full screen).
 */
public class VideoLayoutManager extends LinearLayoutManager {

    /** Hears page changes. */
    public interface OnViewPagerListener {
        /** The page at position was left; isNext tells whether the list moved forward. */
        void onPageRelease(boolean isNext, int position);

        /**
         * The page at position is shown. isNext is true when it was reached by moving forward;
         * the page shown after a layout (first data, refresh) comes with false, and may repeat.
         */
        void onPageSelected(View view, int position, boolean isNext);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private RecyclerView recyclerView;
    private OnViewPagerListener listener;
    private boolean scrollEnabled = true;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public VideoLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Reported after the layout pass, so the listener may change views freely.
        if (recyclerView != null && getChildCount() > 0) {
            recyclerView.post(() -> selectSnappedPage(false));
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            selectSnappedPage(true);
        }
    }

    /** Reports the page in place; a scroll reports only a change of page. */
    private void selectSnappedPage(boolean fromScroll) {
        if (listener == null || getChildCount() == 0) {
            return;
        }
        View view = snapHelper.findSnapView(this);
        if (view == null) {
            view = getChildAt(0);
        }
        int position = getPosition(view);
        if (position == RecyclerView.NO_POSITION || (fromScroll && position == selectedPosition)) {
            return;
        }
        int previous = selectedPosition;
        boolean isNext = fromScroll && previous != RecyclerView.NO_POSITION && position > previous;
        selectedPosition = position;
        if (previous != RecyclerView.NO_POSITION && previous != position) {
            listener.onPageRelease(position > previous, previous);
        }
        listener.onPageSelected(view, position, isNext);
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
