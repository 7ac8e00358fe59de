/*
 * Turns a LinearLayoutManager into a one-item-per-screen pager. When attached, it hooks a
 * PagerSnapHelper and a child-detach listener to the RecyclerView and drops the listener on
 * detach. After a layout or when scrolling stops, it asks the snap helper for the centred child
 * and reports it. A child leaving the window is reported as released, with the direction taken
 * from the last scroll delta. The scroll methods record that delta and honour the scrollEnabled
 * switch.
 */
package com.melritec.manying.pages.result.common;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A pager over a RecyclerView: one page per item, snapped by a PagerSnapHelper. The page at rest
 * is reported through OnViewPagerListener after every layout and every settled scroll (callers
 * ignore a repeat of the page they already hold); a page scrolled out of view is released.
 */
public class VideoLayoutManager extends LinearLayoutManager {

    /** Receives the page at rest and the pages scrolled away. */
    public interface OnViewPagerListener {
        /** The page at rest; isBottom is true when it is the last item. */
        void onPageSelected(View view, int position, boolean isBottom);

        /** A page left the screen; isNext is true when it went away while moving forward. */
        void onPageRelease(boolean isNext, int position);
    }

    /**
     * Also decides the page at rest, because findSnapView picks the child nearest its snap point.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private RecyclerView recyclerView;
    private boolean scrollEnabled = true;
    /** Sign of the last scroll delta: positive means moving forward. */
    private int lastDelta;

    /**
     * A detached child is taken to have left the screen. Its direction comes from the last scroll
     * delta, so a delta of 0 counts as forward.
     */
    private final RecyclerView.OnChildAttachStateChangeListener releaseListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    if (listener != null && recyclerView != null) {
                        // NO_POSITION comes back for a view whose item is gone from the adapter,
                        // so such a view is not reported.
                        int position = recyclerView.getChildAdapterPosition(view);
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onPageRelease(lastDelta >= 0, position);
                        }
                    }
                }
            };

    public VideoLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    /** false stops the user from paging (landscape); layout and code scrolls still work. */
    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // Attaching a SnapHelper to a RecyclerView that already has a fling listener throws. This
        // check also skips the work on a re-attach, where this helper is still set.
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
        // Added on every attach and removed on every detach, so the listener never runs twice for
        // one event.
        view.addOnChildAttachStateChangeListener(releaseListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(releaseListener);
        // With no RecyclerView held, later detach callbacks and posted reports do nothing.
        recyclerView = null;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Skipped when empty or detached, so an empty list never reports a page.
        if (getChildCount() > 0 && recyclerView != null) {
            // Posted so the listener never runs inside a layout pass.
            recyclerView.post(this::reportCurrentPage);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the settle to idle reports a page, not every frame of a drag or fling.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            reportCurrentPage();
        }
    }

    private void reportCurrentPage() {
        if (listener == null || getChildCount() == 0) {
            return;
        }
        View view = snapHelper.findSnapView(this);
        // findSnapView can return null, for example when nothing is laid out, and then nothing is
        // reported.
        if (view == null) {
            return;
        }
        int position = getPosition(view);
        // With 5 items, position 4 reports isBottom true and positions 0 to 3 report false.
        listener.onPageSelected(view, position, position == getItemCount() - 1);
    }

    @Override
    public boolean canScrollVertically() {
        // Vertical scrolling also needs a vertical orientation, so the flag only ever turns
        // scrolling off.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The requested delta is kept even when the end of the list clips the scroll.
        lastDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
