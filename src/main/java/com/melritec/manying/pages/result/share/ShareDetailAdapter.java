/*
 * RecyclerView adapter that shows share detail rows. Each row is inflated from item_share_detail
 * and bound by ShareDetailViewHolder, which receives the page tag and activity given to this
 * adapter. Items sit in one list that setItems replaces as a whole. getItem returns null for
 * positions outside the list, and the holder's bind ignores null. The holder most recently
 * attached to the window is kept so callers can reach the row on screen.
 */
package com.melritec.manying.pages.result.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.R;
import com.melritec.manying.mvvm.view.AppBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ShareDetailAdapter extends RecyclerView.Adapter<ShareDetailViewHolder> {
    public String pageTag;
    public AppBaseActivity activity;
    public List<ShareDetailResp.TaskInfo> items = new ArrayList<>();
    /**
     * Set to each holder as it attaches to the window, so it holds the latest one; nothing here
     * clears it on detach.
     */
    public ShareDetailViewHolder attachedHolder;

    public ShareDetailAdapter(AppBaseActivity activity, String tag) {
        this.activity = activity;
        pageTag = tag;
    }


    public ShareDetailViewHolder getAttachedHolder() {
        return attachedHolder;
    }

    /**
     * Out-of-range positions, including negative ones, give null instead of throwing.
     */
    public ShareDetailResp.TaskInfo getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ShareDetailViewHolder holder, int position) {
        ShareDetailResp.TaskInfo item = getItem(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ShareDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_detail, parent, false);
        return new ShareDetailViewHolder(activity, inflate, pageTag);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ShareDetailViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        attachedHolder = holder;
    }

    /**
     * A null or empty list is ignored, so the current rows stay. Otherwise the contents are copied
     * into the adapter's own list.
     */
    public void setItems(List<ShareDetailResp.TaskInfo> items) {
        if (items != null && items.size() > 0) {
            int oldSize = this.items.size();
            int newSize = items.size();
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();

            // Growth from a non-empty list also reports the added range. For example, old size 3
            // and new size 5 give an insertion at position 3 with count 2. A first fill or a
            // shrink takes the full-change path.
            if (oldSize != 0 && oldSize < newSize) {
                notifyItemRangeInserted(oldSize, newSize - oldSize);
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
