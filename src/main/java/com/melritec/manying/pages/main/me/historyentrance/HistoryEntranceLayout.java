/*
 * Hosts a horizontal strip of at most ten recent tasks, with an empty state, a more button and an
 * unread red point. The owner passes data in through loadFirstPage and receives item clicks
 * through OnLookFullTaskListener, which gets the task id forwarded from HistoryEntranceAdapter.
 * Tapping the header, the empty view or the more button, or letting a scroll settle at the last
 * item, opens the native "/task/list" route instead. Once the view leaves the window,
 * loadFirstPage ignores new data.
 */
package com.melritec.manying.pages.main.me.historyentrance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.R;
import com.melritec.manying.pages.history.TaskItem;
import com.melritec.manying.router.RouterUtils;
import com.vellalio.base.common.ActivityDelegate;

import java.util.List;

public class HistoryEntranceLayout extends FrameLayout {

    private RecyclerView mHistoryList;
    private ImageView mHistoryMore;
    private ActivityDelegate mImageLoader;
    private HistoryEntranceAdapter mAdapter;
    private LinearLayout mEmpty;
    private OnLookFullTaskListener mOnLookFullTaskListener;
    private LinearLayoutManager manager;
    /**
     * Index of the last visible item, refreshed in onScrolled and read when scrolling settles; it
     * stays 0 until the first scroll.
     */
    private int lastVisibleItemPosition;
    /**
     * Cleared in onDetachedFromWindow and set true only in init, so a detached layout drops every
     * later loadFirstPage call.
     */
    private boolean attached = true;
    private int currentScrollState = RecyclerView.SCROLL_STATE_IDLE;
    private View mRedPoint;

    public HistoryEntranceLayout(Context context) {
        this(context, null);
    }

    public HistoryEntranceLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryEntranceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HistoryEntranceLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor ends here; the layout is inflated into this FrameLayout before any
     * findViewById, since all the child views come from it.
     */
    private void init() {
        attached = true;
        mImageLoader = new ActivityDelegate(getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.layout_history_entrance, this);
        mHistoryList = findViewById(R.id.rvHistoryList);
        mRedPoint = findViewById(R.id.redPoint);

        manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mHistoryList.setLayoutManager(manager);
        mAdapter = new HistoryEntranceAdapter(R.layout.item_histrory_entrance_lin);
        mHistoryList.setAdapter(mAdapter);
        // The adapter shares this view's ActivityDelegate for cover loading, set here before
        // loadFirstPage ever hands it items.
        mAdapter.setImageLoader(mImageLoader);
        mAdapter.setItemOnClickListener(new HistoryEntranceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(long taskId) {
                // Without an owner listener an item click that passed the phase check does
                // nothing.
                if (null != mOnLookFullTaskListener) {
                    mOnLookFullTaskListener.onLookFullTaskClick(taskId);
                }
            }
        });
        mHistoryMore = findViewById(R.id.rvHistoryMore);
        mHistoryMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.openNative(getContext(), "/task/list");
            }
        });

        mHistoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                currentScrollState = newState;
                int visibleItemCount = manager.getChildCount();
                int totalItemCount = manager.getItemCount() ;
                // Scrolling stopped at the last item: open the full task list
                if(visibleItemCount > 0 && currentScrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition >= totalItemCount - 1){
                    RouterUtils.openNative(getContext(), "/task/list");
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = manager.findLastVisibleItemPosition();
            }
        });

        mEmpty = findViewById(R.id.llHistoryEmpty);
        mEmpty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtils.openNative(getContext(), "/task/list");
            }
        });

        findViewById(R.id.topContainer).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtils.openNative(getContext(), "/task/list");
            }
        });
    }

    /**
     * Null or empty input shows the empty view, hides the more button and clears the adapter;
     * otherwise only the first ten items are shown, e.g. 15 items give indexes 0 to 9 through
     * subList.
     */
    public void loadFirstPage(List<TaskItem> taskItems) {
        if (!attached) {
            return;
        }
        if (null == taskItems || taskItems.isEmpty()) {
            // 历史任务列表空
            mEmpty.setVisibility(View.VISIBLE);
            mHistoryMore.setVisibility(View.GONE);
            mAdapter.setList(null);
        } else {
            mEmpty.setVisibility(View.GONE);
            mHistoryMore.setVisibility(View.VISIBLE);
            if (taskItems.size() > 10) {
                List<TaskItem> items = taskItems.subList(0, 10);
                mAdapter.setList(items);
            } else {
                mAdapter.setList(taskItems);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    /**
     * hasUnread is unboxed, so passing a null Boolean throws NullPointerException.
     */
    public void setHasUnread(Boolean hasUnread) {
        mRedPoint.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
    }

    public interface OnLookFullTaskListener {
        void onLookFullTaskClick(long id);
    }


    /**
     * The listener may be null, in which case item clicks are dropped.
     */
    public void setOnLookFullTaskListener(OnLookFullTaskListener onLookFullTaskListener) {
        mOnLookFullTaskListener = onLookFullTaskListener;
    }
}
