/*
 * Binds task items into cards of a horizontal history strip: convert loads each cover, picks an
 * overlay from the item's phase and wires the card click. A click reaches the owner's
 * OnItemClickListener with the task id only after TaskListActivity.showPhaseDialog returns true
 * for that phase. The image loader and the listener are plain fields set from outside, and the
 * loader must be set before any item binds, since convert calls it without a null check.
 */
package com.melritec.manying.pages.main.me.historyentrance;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.melritec.manying.R;
import com.melritec.manying.pages.history.TaskItem;
import com.melritec.manying.pages.history.TaskListActivity;
import com.vellalio.base.common.ActivityDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class HistoryEntranceAdapter extends BaseQuickAdapter<TaskItem, HistoryEntranceAdapter.ViewHolder> {

    private ActivityDelegate imageLoader;
    private OnItemClickListener itemClickListener;

    public HistoryEntranceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@org.jetbrains.annotations.NotNull ViewHolder helper, TaskItem item) {
        if (item == null) {
            return;
        }
        // The drawable pic_moren_album is passed to the loader along with the cover url and the
        // holder's image view.
        imageLoader.loadImage(item.coverUrl, R.drawable.pic_moren_album, helper.picImage);

        // phase 7 shows the cover without overlay
        if (item != null && 7 == item.phase) {
            helper.maskContainer.setVisibility(View.GONE);
        } else {
            // Any phase but 7 starts with the mask and progress shown, but the chain below runs
            // afterwards and sets the final state, so for phase 7 and any phase it does not name
            // the mask ends hidden.
            helper.maskContainer.setVisibility(View.VISIBLE);
            helper.processContainer.setVisibility(View.VISIBLE);
        }

        // Overlay per phase: 0 waiting, 1 processing, 101 error
        if (item.phase == 0) {
            // Each branch sets all of its views because holders are recycled, and a container left
            // visible by the previous item's phase would otherwise stay on screen.
            helper.maskContainer.setVisibility(View.VISIBLE);
            helper.waitContainer.setVisibility(View.VISIBLE);
            helper.processContainer.setVisibility(View.GONE);
            helper.errorContainer.setVisibility(View.GONE);
        }  else if (1 == item.phase) {
            helper.maskContainer.setVisibility(View.VISIBLE);
            helper.processContainer.setVisibility(View.VISIBLE);
            helper.waitContainer.setVisibility(View.GONE);
            helper.errorContainer.setVisibility(View.GONE);
        } else if (101 == item.phase) {
            helper.maskContainer.setVisibility(View.VISIBLE);
            helper.errorContainer.setVisibility(View.VISIBLE);
            helper.waitContainer.setVisibility(View.GONE);
            helper.processContainer.setVisibility(View.GONE);
        } else {
            helper.maskContainer.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so the click acts on the item now bound to this
        // recycled holder.
        helper.actionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getContext() is cast to Activity, so the adapter must sit in a RecyclerView
                // whose context is an Activity; a false result from showPhaseDialog, or no
                // listener, drops the click.
                if (null != item && TaskListActivity.showPhaseDialog(item.phase, (Activity) getContext()) && null != itemClickListener) {
                        itemClickListener.onItemClick(item.id);
                }
            }
        });
    }

    public void setImageLoader(ActivityDelegate loader) {
        imageLoader = loader;
    }

    public void setItemOnClickListener(OnItemClickListener listener){
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(long id);
    }

    /**
     * Looks up the card, the overlay containers and the cover image once per holder, so convert
     * only toggles visibility and loads images.
     */
    static class ViewHolder extends BaseViewHolder {
        public CardView actionCard;
        public CardView maskContainer;
        public View processContainer;
        public View waitContainer;
        public View errorContainer;
        public ImageView picImage;

        public ViewHolder(View view) {
            super(view);
            actionCard = view.findViewById(R.id.cvAction);
            maskContainer = view.findViewById(R.id.maskContainer);
            processContainer = view.findViewById(R.id.processContainer);
            waitContainer = view.findViewById(R.id.waitContainer);
            errorContainer = view.findViewById(R.id.errorContainer);
            picImage = view.findViewById(R.id.ivPic);
        }
    }
}
