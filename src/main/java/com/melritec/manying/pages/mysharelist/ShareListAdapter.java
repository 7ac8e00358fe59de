/*
 * Binds share items to cards in the two-column grid. Each card is sized from the item's
 * width-to-height ratio and shows the cover image through the activity's Glide request manager,
 * the formatted like and view counts, and an optional remark. Card and delete taps go to listeners
 * the activity sets through the two setters. Handlers are attached in convert, so the listeners
 * must be set before items are bound.
 */
package com.melritec.manying.pages.mysharelist;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.melritec.manying.R;
import com.melritec.manying.pages.mysharelist.ShareListResp.ListItem;
import com.melritec.manying.shareopen.library.mvvm.view.BaseActivity;
import com.melritec.manying.shareopen.library.utils.ViewUtils;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.common.ActivityDelegate;
import com.vellalio.base.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ShareListAdapter extends BaseQuickAdapter<ListItem, ShareListAdapter.ShareViewHolder> {
    public interface OnItemClickListener {
        void onClick(ListItem item);
    }

    public interface OnDeleteClickListener {
        void onDelete(ListItem item);
    }

    /**
     * Looks up the card's child views once, when the holder is created, so convert can reuse them
     * for each recycled item.
     */
    public static class ShareViewHolder extends BaseViewHolder {
        private CardView cardContainer;
        private ImageView image;
        private TextView likeText;
        private TextView viewCountText;
        private TextView remarkText;
        private ImageView deleteButton;

        public ShareViewHolder(View itemView) {
            super(itemView);
            cardContainer = itemView.findViewById(R.id.cvContainer);
            image = itemView.findViewById(R.id.ivImage);
            viewCountText = itemView.findViewById(R.id.tvViewCount);
            likeText = itemView.findViewById(R.id.tvLike);
            deleteButton = itemView.findViewById(R.id.ivDelete);
            remarkText = itemView.findViewById(R.id.tvRemark);
        }
    }

    /**
     * Supplies the Glide RequestManager used in convert, taken from the activity passed to the
     * constructor.
     */
    private ActivityDelegate imageLoader;
    private int imageWidth;
    private ShareListAdapter.OnItemClickListener itemClickListener;
    private ShareListAdapter.OnDeleteClickListener deleteClickListener;

    public ShareListAdapter(BaseActivity activity) {
        super(R.layout.item_share_list);

        imageLoader = activity.getPresenterDelegate();
        int screenWidth = ScreenUtils.getScreenWidth();
        // Card width for two columns after 24dp of total horizontal spacing. For example, on a
        // 1080-pixel screen where dp2px(24) returns 72, the width is (1080 - 72) / 2 = 504 pixels;
        // integer division drops any odd pixel.
        imageWidth = (screenWidth - ScreenUtils.dp2px(24.f)) / 2;
    }

    @Override
    protected void convert(ShareViewHolder holder, ListItem item) {
        // A zero width or height would make the float ratio infinite or NaN, so such items get a
        // square card. Otherwise a 1080 by 1920 item passes 1080 / 1920 = 0.5625.
        if (item.width == 0 || item.height == 0) {
            ViewUtils.setSizeByRatio(holder.cardContainer, imageWidth, 1.0f);
        } else {
            ViewUtils.setSizeByRatio(holder.cardContainer, imageWidth, item.width * 1.0f / item.height);
        }
        // Reset on every bind, because a recycled holder may still have CENTER_INSIDE from an
        // earlier failed load.
        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        RequestBuilder request = imageLoader.getRequestManager().load(item.coverUrl)
                .error(R.drawable.icon_shouye_error);
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Shows the error icon without stretching it; returning false lets Glide go on and
                // place the error drawable.
                holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        })
                .into(holder.image);

        // The resource strings are format patterns, filled with counts already shortened by
        // NumberFormatter.
        String likeText = String.format(AppContextProvider.getString(R.string.main_list_item_like_num), item.getLikeNum());
        holder.likeText.setText(likeText);

        String viewText = String.format(AppContextProvider.getString(R.string.main_list_item_view_num), item.getViewNum());
        holder.viewCountText.setText(viewText);

        // Both branches set visibility, so a recycled card does not keep a remark from another
        // item.
        if(StringUtils.isNotEmpty(item.templateName)) {
            holder.remarkText.setVisibility(View.VISIBLE);
            holder.remarkText.setText(item.templateName);
        } else {
            holder.remarkText.setVisibility(View.GONE);
        }

        // Each lambda captures the item from this bind, and a rebind replaces it, so a recycled
        // card always reports its current item.
        if (itemClickListener != null) {
            holder.cardContainer.setOnClickListener(v -> onItemClicked(item, v));
        }
        if (deleteClickListener != null) {
            holder.deleteButton.setOnClickListener(v-> onDeleteClicked(item, v));
        }
    }

    private void onItemClicked(ListItem item, View v) {
        itemClickListener.onClick(item);
    }

    private void onDeleteClicked(ListItem item, View v) {
        deleteClickListener.onDelete(item);
    }

    public void setOnClickDeleteListener(ShareListAdapter.OnDeleteClickListener clickListener) {
        this.deleteClickListener = clickListener;
    }

    public void setOnClickListItemListener(OnItemClickListener clickListener) {
        itemClickListener = clickListener;
    }
}
