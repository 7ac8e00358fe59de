/*
 * Holds decoded frame bitmaps in memory and binds each one straight into a square image view sized
 * thumbnailSize pixels, with no loader in between. Frames are added with appendBitmap, which
 * redraws the whole list on each call, or with addBitmap, which does not notify.
 */
package com.melritec.manying.pages.task.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 视频裁剪 帧列表适配器
 *
 */
public class ThumbnailAdapter extends RecyclerView.Adapter {
    /**
     * Bitmaps stay referenced for the adapter's lifetime; nothing here removes or recycles them.
     */
    private List<Bitmap> thumbnails = new ArrayList<>();
    private LayoutInflater inflater;
    private int thumbnailSize;
    private Context context;

    public void addBitmap(Bitmap bitmap) {
        this.thumbnails.add(bitmap);
    }

    public ThumbnailAdapter(Context context, int thumbnailSize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.thumbnailSize = thumbnailSize;
    }

    public void appendBitmap(Bitmap bitmap) {
        this.thumbnails.add(bitmap);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder view, int position) {
        // The cast holds because onCreateViewHolder creates only ThumbnailHolder instances.
        ThumbnailHolder videoFrameView = (ThumbnailHolder) view;
        videoFrameView.thumbnail.setImageBitmap(thumbnails.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThumbnailHolder(inflater.inflate(R.layout.video_thumb_item_layout, parent, false));
    }

    private final class ThumbnailHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        ThumbnailHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumb);
            // Width and height both become thumbnailSize, so every frame shows as a square. The
            // cast needs a LinearLayout parent for the thumb view.
            LinearLayout.LayoutParams pms = (LinearLayout.LayoutParams) thumbnail.getLayoutParams();
            pms.width = thumbnailSize;
            pms.height = thumbnailSize;
            thumbnail.setLayoutParams(pms);
        }
    }
}
