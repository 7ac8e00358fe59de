/*
 * Binds a list of LocalMediaFolder entries to rows that show a cover image, a name, an item count
 * and a selected marker for the album-folder picker. The adapter keeps the caller's list by
 * reference, so the owner can change its contents and then call notifyDataSetChanged. The selected
 * index is kept in selectedPosition. A row click and setSelectedPosition both refresh the old and
 * new rows and then report the new index to the OnFolderSelectListener, and the owner switches
 * folders in that callback.
 */
package com.melritec.manying.widget.album.custom;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.R;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.vellalio.base.common.ActivityDelegate;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter {

    /**
     * Assigned by reference in the constructor, so later edits made by the caller to this same
     * list are what getItemCount and onBindViewHolder read.
     */
    private ArrayList<LocalMediaFolder> folders;
    private LayoutInflater inflater;
    private int lastSelected = 0;
    /**
     * Index of the one row that shows selectedIcon. Every other row sets the icon INVISIBLE rather
     * than GONE, so it still keeps its layout space.
     */
    private int selectedPosition;

    private OnFolderSelectListener listener;
    /**
     * Used here only to load each folder's first image path into the row's cover ImageView.
     */
    private ActivityDelegate imageLoader;

    public FolderAdapter(Activity activity, ArrayList<LocalMediaFolder> folders, int selectedPosition, OnFolderSelectListener listener) {
        this.folders = folders;
        inflater = LayoutInflater.from(activity);
        this.listener = listener;
        this.selectedPosition = selectedPosition;
        imageLoader = new ActivityDelegate(activity);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * Notifying the previous and the new index redraws only those two rows, so the marker moves
     * without rebinding the whole list. The listener is called even when the index has not
     * changed.
     */
    public void setSelectedPosition(int selectedPosition) {
        int prevPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(prevPosition);
        notifyItemChanged(selectedPosition);
        listener.onFolderSelected(selectedPosition);
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;
        TextView count;
        RelativeLayout root;
        ImageView selectedIcon;

        FolderViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.ivImg);
            name = view.findViewById(R.id.tvName);
            count = view.findViewById(R.id.tvCount);
            root = view.findViewById(R.id.rlRoot);
            selectedIcon = view.findViewById(R.id.iconSelected);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof FolderViewHolder) {
            LocalMediaFolder folder = folders.get(position);
            imageLoader.loadImage(folder.getFirstImagePath(), 0, ((FolderViewHolder) holder).cover);
            ((FolderViewHolder) holder).name.setText(folder.getName());
            ((FolderViewHolder) holder).count.setText(String.valueOf(folder.getImageNum()));
            ((FolderViewHolder) holder).selectedIcon.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
            // Only the last row gets a 94dp bottom margin. The else branch resets the margin to
            // zero because a recycled view may still carry it from an earlier bind as the last
            // row.
            if (holder.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                if (position == getItemCount() - 1) {
                    layoutParams.setMargins(0, 0, 0, ScreenUtils.dp2px(94f));
                } else {
                    layoutParams.setMargins(0, 0, 0, 0);
                }
            }
            // The handler captures the position from this bind, so it stays correct only until the
            // list changes and the rows are rebound. Its steps match setSelectedPosition.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int prevPosition = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(prevPosition);
                    notifyItemChanged(position);
                    listener.onFolderSelected(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot false lets the RecyclerView add the view itself, while parent still
        // supplies the layout params whose margins onBindViewHolder adjusts.
        return new FolderViewHolder(inflater.inflate(R.layout.activity_photos_album_items, parent, false));
    }


    /**
     * Called after each selection change with the new row index, including when the same row is
     * chosen again.
     */
    public interface OnFolderSelectListener {
        void onFolderSelected(int position);
    }
}
