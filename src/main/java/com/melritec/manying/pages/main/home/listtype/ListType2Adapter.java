/*
 * Binds home-list items into cards for a two-column grid. Each card takes a fixed column width,
 * and its height follows the item's own width-to-height ratio. Its cover image loads through the
 * activity delegate's request manager, and its like count, view count and top tag are filled from
 * the item. Card clicks go to an optional listener. Items can also be dropped by id, with the
 * whole list then redrawn.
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
import com.melritec.manying.shareopen.library.mvvm.view.BaseActivity;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.melritec.manying.shareopen.library.utils.ViewUtils;

public class ListType2Adapter extends BaseQuickAdapter<HomeListResp.ListItem, ListType2Adapter.ListType2ViewHolder> {

    /**
     * Column width in pixels, computed once in the constructor. For example, on a 1080 px screen
     * where 24 dp is 72 px, this gives (1080 - 72) / 2 = 504.
     */
    private int itemWidth;
    /**
     * Taken from the activity passed to the constructor; convert uses its request manager for
     * every cover image.
     */
    private ActivityDelegate activityVellalio;

    /**
     * Only read inside convert, so a listener set after cards are bound reaches only cards bound
     * from then on.
     */
    private OnClickListItemListener listener;

    public void setOnClickListItemListener(OnClickListItemListener listener) {
        this.listener = listener;
    }

    public ListType2Adapter(BaseActivity baseActivity) {
        super(R.layout.item_list_type_2);
        activityVellalio = baseActivity.getPresenterDelegate();
        int screenWidth = ScreenUtils.getScreenWidth();
        // Integer division drops the leftover pixel when the remaining width is odd.
        itemWidth = (screenWidth - ScreenUtils.dp2px(24.0F)) / 2;
    }

    @Override
    protected void convert(ListType2ViewHolder holder, HomeListResp.ListItem item) {
        // A ratio needs both sides non-zero, or the card falls back to square. For example, width
        // 300 and height 400 give 0.75, applied with the column width.
        if(item.width != 0 && item.height != 0){
            ViewUtils.setSizeByRatio(holder.cardContainer,itemWidth,(item.width * 1.f/item.height));
        }else{
            ViewUtils.setSizeByRatio(holder.cardContainer,itemWidth,1.0F);
        }
        // Set on every bind because a recycled holder may still carry CENTER_INSIDE from an
        // earlier failed load.
        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        activityVellalio.getRequestManager().load(item.coverUrl)
                .error(R.drawable.icon_shouye_error)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load shows the error drawable centred at its own size instead
                        // of stretched. Returning false still lets the library apply the error
                        // drawable.
                        holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets the library put the loaded drawable into the target
                        // as usual.
                        return false;
                    }
                }).into(holder.image);

        String likeCount = String.format(AppContextProvider.getString(R.string.main_list_item_like_num),item.getLikeNum());
        holder.likeCount.setText(likeCount);

        String viewCount = String.format(AppContextProvider.getString(R.string.main_list_item_view_num),item.getViewNum());
        holder.viewCount.setText(viewCount);

        // Shown or hidden on every bind so a recycled holder never keeps the tag of an earlier
        // item.
        holder.topTag.setVisibility(item.needTop() ? View.VISIBLE : View.GONE);

        if(listener != null){
            // A new click listener is created on each bind and captures this bind's item, so a
            // recycled card reports the item it currently shows.
            holder.cardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
    }

    /**
     * Looks up each child view once when the item view is inflated; convert then reads these
     * cached fields.
     */
    public static class ListType2ViewHolder extends BaseViewHolder {
        private CardView cardContainer;
        private ImageView image;
        private TextView viewCount;
        private TextView likeCount;
        private TextView topTag;

        public ListType2ViewHolder(View itemView) {
            super(itemView);
            cardContainer = itemView.findViewById(R.id.cvContainer);
            image = itemView.findViewById(R.id.ivImage);
            viewCount = itemView.findViewById(R.id.tvViewCount);
            likeCount = itemView.findViewById(R.id.tvLike);
            topTag = itemView.findViewById(R.id.tvTop);
        }
    }

    /**
     * Removes the first item whose id matches and then redraws the whole list. Ids of zero or
     * less, and an empty list, change nothing. The break right after removal matters: continuing
     * the for-each after modifying the list would throw on the next step.
     */
    public void removeItemById(Long id) {
        if(id > 0 && getData() != null && getData().size() > 0){
            for (HomeListResp.ListItem item : getData()){
                if(item != null && id == item.id){
                    getData().remove(item);
                    notifyDataSetChanged();
                    break;
                }
            }
        }

    }
}
