/*
 * Adapter that shows image paths as square thumbnails. Each bound row loads its path through the
 * ActivityDelegate's request manager into a holder whose image view is forced to thumbnailSize
 * pixels on both sides. Paths arrive through setPaths, appendPath or addPath, and only the first
 * two notify the list.
 */
package com.melritec.manying.pages.task.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.R;
import com.vellalio.base.common.ActivityDelegate;

import java.util.ArrayList;
import java.util.List;

public class ImagePathAdapter extends RecyclerView.Adapter {
    private List<String> paths = new ArrayList<>();
    private LayoutInflater inflater;
    private ActivityDelegate imageLoader;
    private int thumbnailSize;
    private Context context;

    /**
     * Adds without notifying, so the caller must call notifyDataSetChanged or a narrower notify
     * before the new row shows.
     */
    public void addPath(String path) {
        this.paths.add(path);
    }

    public ImagePathAdapter(Context context, int thumbnailSize, ActivityDelegate imageLoader) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
        this.thumbnailSize = thumbnailSize;
    }

    public void appendPath(String path) {
        this.paths.add(path);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public void setPaths(List<String> paths) {
        // The caller's list is kept by reference, not copied, so later changes to it show on the
        // next bind. Null becomes a fresh empty list.
        this.paths = paths == null ? new ArrayList<>() : paths;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder view, int position) {
        ImagePathHolder imagePathHolder = (ImagePathHolder) view;
        imageLoader.getRequestManager().load(paths.get(position)).into(imagePathHolder.thumbnail);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImagePathHolder(inflater.inflate(R.layout.video_thumb_item_layout, parent, false));
    }

    private final class ImagePathHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        ImagePathHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumb);
            // The cast only succeeds when the thumb view's parent in video_thumb_item_layout is a
            // LinearLayout; otherwise creating a holder throws ClassCastException.
            LinearLayout.LayoutParams pms = (LinearLayout.LayoutParams) thumbnail.getLayoutParams();
            pms.width = thumbnailSize;
            pms.height = thumbnailSize;
            thumbnail.setLayoutParams(pms);
        }
    }
}
