/*
 * Binds template items into a grid of fixed-size cards, highlights one selected position, and
 * picks each item's image from its processing state. The item height is derived from the width
 * given to the constructor, and every bind re-applies the sizes to the icon, mask and title views.
 * Clicks go to a listener set with setFruitsOnClickListener, and setSelectedPosition redraws all
 * rows to move the highlight.
 */
package com.melritec.manying.pages.picture;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritec.manying.R;
import com.melritec.manying.pages.versionlist.TemplateListResp;
import com.melritec.manying.shareopen.library.utils.DensityUtils;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.common.ActivityDelegate;
import com.vellalio.base.utils.StringUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.card.MaterialCardView;

public class TemplateAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<TemplateListResp.TemplateItem, TemplateAdapter.TemplateViewHolder> {
    /**
     * -1 means no selection, since no adapter position equals it.
     */
    public int selectedPosition = -1;
    private OnTemplateClickListener clickListener;
    private ActivityDelegate imageLoader;
    public static final String RESIZE_PARAMS = "?x-oss-process=image/resize,m_fill,h_195,w_183";
    private int itemHeight;
    private final int itemWidth;
    private final int selectedStrokeWidth;
    private final int strokeWidth;

    public TemplateAdapter(ActivityDelegate imageLoader, int res, int width) {
        super(res);
        this.imageLoader = imageLoader;
        this.itemWidth = width;
        // Keeps an 81:61 height-to-width ratio; a width of 183 gives 183 * 81 / 61 = 243.
        this.itemHeight = (int) (width * 81f / 61f);
        selectedStrokeWidth = DensityUtils.dp2px(2.0f);
        strokeWidth = DensityUtils.dp2px(1.0f);
    }

    @Override
    protected void convert(@org.jetbrains.annotations.NotNull TemplateViewHolder holder, TemplateListResp.TemplateItem item) {
        if (item == null) {
            return;
        }
        // The position is looked up from the item rather than from the holder, so it is the item's
        // index in the data list. The click listener captures that value at bind time.
        int position = getItemPosition(item);

        ViewGroup.LayoutParams layoutParams = holder.iconContainer.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        holder.iconContainer.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams maskParams = holder.maskContainer.getLayoutParams();
        maskParams.width = itemWidth;
        maskParams.height = itemHeight;
        holder.maskContainer.setLayoutParams(maskParams);

        ViewGroup.LayoutParams titleLayout = holder.titleView.getLayoutParams();
        titleLayout.width = itemWidth;
        holder.titleView.setLayoutParams(titleLayout);

        holder.titleView.setText(item.templateName);

        // A listener set after rows are bound reaches only the rows bound after that.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickListener.onTemplateClick(item, position);
                }

            });
        }
        // Only the selected row gets the highlight stroke and a selected title. Every other row is
        // reset explicitly because holders are recycled and may still carry an old highlight.
        if (position == selectedPosition) {
            holder.titleView.setSelected(true);
            holder.iconContainer.setStrokeColor(AppContextProvider.getColor(R.color.color_main_1));
        } else {
            holder.titleView.setSelected(false);
            holder.iconContainer.setStrokeColor(AppContextProvider.getColor(R.color.c_transparent));
        }
        // A processing item shows the mask over its template image. A successful item with an
        // output URL shows that output without the mask. Every other case shows the template image
        // without the mask.
        if (item.isProcess()) {
            holder.maskContainer.setVisibility(View.VISIBLE);

            imageLoader.loadImage(item.templateImage, 0, holder.imageView);

        } else if (item.isSuccess() && !StringUtils.isEmpty(item.outputUrl)) {
            holder.maskContainer.setVisibility(View.GONE);

            imageLoader.loadImage(item.outputUrl, 0, holder.imageView);
        } else {
            holder.maskContainer.setVisibility(View.GONE);
            imageLoader.loadImage(item.templateImage, 0, holder.imageView);
        }
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        // Refreshes the whole list because both the old and the new selected rows need rebinding.
        notifyDataSetChanged();
    }

    public interface OnTemplateClickListener {
        void onTemplateClick(TemplateListResp.TemplateItem item, int adapterPosition);
    }

    public void setFruitsOnClickListener(OnTemplateClickListener listener) {
        clickListener = listener;
    }

    /**
     * Looks up its views once at construction so convert can reuse them on every bind.
     */
    static class TemplateViewHolder extends BaseViewHolder {
        private ImageView imageView;
        private TextView titleView;
        private View animatorContainer;
        private View maskContainer;
        private MaterialCardView iconContainer;

        public TemplateViewHolder(@org.jetbrains.annotations.NotNull View view) {
            super(view);
            imageView = (ImageView) findView(R.id.rvItemImage);
            titleView = (TextView) findView(R.id.tvItemTitle);
            animatorContainer = findView(R.id.faceAnimatorContainer);
            maskContainer = findView(R.id.maskContainer);
            iconContainer = (MaterialCardView) findView(R.id.iconContainer);
        }
    }
}
