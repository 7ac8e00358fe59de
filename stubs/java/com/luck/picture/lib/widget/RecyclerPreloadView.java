/*
 * Stand-in for the app's PictureSelector fork (com.luck.picture.lib, based on PictureSelector 2.6,
 * not served by any registry).
 */
package com.luck.picture.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.listener.OnRecyclerViewPreloadMoreListener;

/** A RecyclerView that asks for the next page when scrolling comes near its end. */
public class RecyclerPreloadView extends RecyclerView {
    private static final int DEFAULT_REACH_BOTTOM_ROW = 1;
    private boolean enabledLoadMore;
    private int reachBottomRow = DEFAULT_REACH_BOTTOM_ROW;
    private boolean inPreloadZone;
    private OnRecyclerViewPreloadMoreListener listener;

    public RecyclerPreloadView(@NonNull Context context) {
        super(context);
    }

    public RecyclerPreloadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerPreloadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEnabledLoadMore(boolean enabledLoadMore) {
        this.enabledLoadMore = enabledLoadMore;
    }

    /** How many rows before the end the next page is asked for. */
    public void setReachBottomRow(int reachBottomRow) {
        this.reachBottomRow = Math.max(DEFAULT_REACH_BOTTOM_ROW, reachBottomRow);
    }

    public void setOnRecyclerViewPreloadListener(OnRecyclerViewPreloadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LayoutManager manager = getLayoutManager();
        if (listener == null || !enabledLoadMore || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        int span = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        int count = manager.getItemCount();
        boolean nearEnd = count > 0 && last >= count - reachBottomRow * span - 1;
        // Asked once each time the list enters the zone near its end.
        if (nearEnd && !inPreloadZone) {
            listener.onRecyclerViewPreloadMore();
        }
        inPreloadZone = nearEnd;
    }
}
