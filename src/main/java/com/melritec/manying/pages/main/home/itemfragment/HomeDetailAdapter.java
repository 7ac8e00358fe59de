/*
 * Binds a list of HomeDetailResp.TaskInfo items to item_home_detail rows, making one
 * HomeDetailViewHolder per row that shares the adapter's activity. The adapter keeps the last
 * holder the RecyclerView attached, so callers can reach the row on screen. setTasks replaces the
 * list contents. removeTaskById drops the first item whose id matches.
 */
package com.melritec.manying.pages.main.home.itemfragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.R;
import com.melritec.manying.mvvm.view.AppBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeDetailAdapter extends RecyclerView.Adapter<HomeDetailViewHolder> {
    /**
     * Overwritten on every attach and not cleared on detach, so it holds whichever row attached
     * most recently.
     */
    public HomeDetailViewHolder attachedHolder;
    public AppBaseActivity activity;
    public List<HomeDetailResp.TaskInfo> taskList = new ArrayList<>();

    public HomeDetailAdapter(AppBaseActivity activity) {
        this.activity = activity;
    }

    public HomeDetailViewHolder getAttachedHolder() {
        return attachedHolder;
    }

    /**
     * An out-of-range position returns null, and HomeDetailViewHolder.bind ignores null.
     */
    public HomeDetailResp.TaskInfo getItem(int position) {
        if (position < 0 || position >= taskList.size()) {
            return null;
        }
        return taskList.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeDetailViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    @NonNull
    @Override
    public HomeDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_detail, parent, false);
        HomeDetailViewHolder viewHolder = new HomeDetailViewHolder(activity, view);
        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull HomeDetailViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        attachedHolder = holder;
    }

    /**
     * Returns true only when an item with a matching id was removed. A non-positive id or an empty
     * list returns false without notifying. Returning right after remove means the for-each
     * iterator is never advanced over the changed list.
     */
    public boolean removeTaskById(Long shareId) {
        if (shareId > 0 && taskList != null && taskList.size() > 0) {
            for (HomeDetailResp.TaskInfo shareInfo : taskList) {
                if (shareInfo != null) {
                    if (shareId == shareInfo.id) {
                        boolean result = taskList.remove(shareInfo);
                        notifyDataSetChanged();
                        return result;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Null or empty input is ignored, so this can never clear the list. Example: going from 3 to 5
     * items notifies a range insert at position 3 of 2 items. Starting from 0 or shrinking
     * notifies a full change.
     */
    public void setTasks(List<HomeDetailResp.TaskInfo> tasks) {
        if (tasks != null && tasks.size() > 0) {
            int originSize = taskList.size();
            int afterSize = tasks.size();
            taskList.clear();
            taskList.addAll(tasks);
            notifyDataSetChanged();
            if ((originSize != 0) && (originSize < afterSize)) {
                notifyItemRangeInserted(originSize, afterSize - originSize);
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
