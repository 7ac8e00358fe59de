/*
 * Supplies the task pages for the vertical pager: it inflates item_task_detail into a
 * TaskViewHolder for each page, binds each holder to the task at its position, and remembers the
 * most recently attached holder as the current one. updateTasks replaces the whole list but
 * animates pure growth as an insertion at the end.
 */
package com.melritec.manying.pages.result.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.R;
import com.melritec.manying.mvvm.view.AppBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailAdapter extends RecyclerView.Adapter<TaskViewHolder> {
    public AppBaseActivity activity;
    public List<TaskDetailResp.TaskInfo> tasks = new ArrayList<>();

    public TaskViewHolder currentHolder;

    public TaskDetailAdapter(AppBaseActivity pActivity) {
        activity = pActivity;
    }

    public TaskViewHolder getCurrentHolder() {
        return currentHolder;
    }

    public TaskDetailResp.TaskInfo getTask(int index) {
        // Out-of-range indexes return null instead of throwing, for example before the first list
        // arrives.
        if (index >= 0 && index < tasks.size()) {
            return tasks.get(index);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        holder.bindTask(getTask(position));
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_task_detail, parent, false);
        return new TaskViewHolder(activity, view);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull TaskViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The last holder to attach is treated as the selected page by the activity.
        currentHolder = holder;
    }

    public void updateTasks(List<TaskDetailResp.TaskInfo> newTasks) {
        // Null or empty lists are ignored, so this method never empties the pager.
        if (newTasks == null || newTasks.size() <= 0) {
            return;
        }

        int originalSize = tasks.size();
        int newSize = newTasks.size();
        tasks.clear();
        tasks.addAll(newTasks);

        // For example, growing from 2 to 3 items notifies one insertion at position 2. A first
        // fill, a list of equal size or a shrink rebinds every page.
        if (originalSize == 0 || originalSize >= newSize) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(originalSize, newSize - originalSize);
        }
    }
}
