/*
 * Binds home list items to card rows. Each card is sized from a fixed width and the item's image
 * ratio, loads its cover through the host activity's image request manager, shows formatted like
 * and view counts, and shows a badge when needTop is true. Clicks go to a listener set from
 * outside, and removeItemById drops a card by item id.
 */
package com.melritec.manying.pages.main.home.listtype;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.melritec.manying.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.common.ActivityDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.melritec.manying.shareopen.library.utils.ViewUtils;
import com.melritec.manying.shareopen.library.mvvm.view.BaseActivity;

public class ListType1Adapter extends BaseQuickAdapter<HomeListResp.ListItem, ListType1Adapter.ListType1ViewHolder> {

    private ActivityDelegate imageManager;

    private int itemWidth;

    public ListType1Adapter(BaseActivity activity) {
        super(R.layout.item_list_type_1);
        this.imageManager = activity.getPresenterDelegate();
        // Card width is the screen width minus 40 dp, computed once when the adapter is built.
        this.itemWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(40.0f);
    }

    @Override
    protected void convert(ListType1ViewHolder holder, HomeListResp.ListItem item) {
        // A zero width or height would give a ratio of 0 or a division by zero, so such items fall
        // back to ratio 1.0; a 1080 by 1920 cover gives 1080 / 1920 = 0.5625.
        if (item.width != 0 && item.height != 0) {
            ViewUtils.setSizeByRatio(holder.cardContainer, itemWidth, item.width * 1.0f / item.height);
        } else {
            ViewUtils.setSizeByRatio(holder.cardContainer, itemWidth, 1.0f);
        }
        imageManager.getRequestManager().load(item.coverUrl)
                .error(R.drawable.icon_shouye_error)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The error drawable is shown centred without stretching, while a loaded
                        // cover fills the card with FIT_XY; returning false lets Glide still put
                        // the error drawable or image into the view.
                        holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                        return false;
                    }
                })
                .into(holder.image);
        String likeNumText = String.format(AppContextProvider.getString(R.string.main_list_item_like_num), item.getLikeNum());
        holder.likeCount.setText(likeNumText);
        String viewNumText = String.format(AppContextProvider.getString(R.string.main_list_item_view_num), item.getViewNum());
        holder.viewCount.setText(viewNumText);

        holder.topBadge.setVisibility(item.needTop() ? View.VISIBLE : View.GONE);
        // The listener is attached only if one was set before this row was bound; each bind
        // replaces it with one for the current item, so recycled rows do not report an old item.
        if (clickListener != null) {
            holder.cardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onClickItem(item);
                }
            });
        }
    }

    public void removeItemById (Long id) {
        // Does nothing for ids of 0 or less or an empty list; only the first item with a matching
        // id is removed.
        if (id <= 0 || getData() == null || getData().size() <= 0) return;

        for (HomeListResp.ListItem listItem : getData()) {
            if (listItem != null && id == listItem.id) {
                // The loop stops right after removing, since going on with the for-each over a
                // changed list can throw ConcurrentModificationException.
                getData().remove(listItem);
                notifyDataSetChanged();
                break;
            }
        }
    }

    private OnClickListItemListener clickListener;

    public void setOnClickListItemListener(OnClickListItemListener listItemListener) {
        this.clickListener = listItemListener;
    }

    public static class ListType1ViewHolder extends BaseViewHolder {

        private CardView cardContainer;

        private ImageView image;

        private TextView likeCount;

        private TextView viewCount;

        private TextView topBadge;

        /**
         * Views are looked up once per holder, so binding a row does no lookups.
         */
        public ListType1ViewHolder(View itemView) {
            super(itemView);
            cardContainer = itemView.findViewById(R.id.cvContainer);
            image = itemView.findViewById(R.id.ivImage);
            viewCount = itemView.findViewById(R.id.tvViewCount);
            likeCount = itemView.findViewById(R.id.tvLike);
            topBadge = itemView.findViewById(R.id.tvTop);

        }
    }
}
