/*
 * Binds template items into grid cards two per row, loading each cover image through the
 * activity's Glide request manager. It tracks one selected position: that card hides its cover and
 * play icon so the inline video can show through. A tap stores the position and sets the item's
 * version as selected in TemplateManager before it calls the click listener. The card whose
 * version equals the selected version gets the main-color stroke. The first row bound while the
 * selection is still 0 gets a simulated click 100 ms later, so a template starts playing without a
 * tap.
 */
package com.melritec.manying.pages.versionlist;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melritec.manying.R;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.melritec.manying.shareopen.library.utils.ViewUtils;
import com.melritec.manying.shareopen.library.mvvm.view.BaseActivity;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.common.ActivityDelegate;
import com.vellalio.base.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.card.MaterialCardView;

public class TemplateListAdapter
        extends BaseQuickAdapter<TemplateListResp.TemplateItem, TemplateListAdapter.TemplateViewHolder> {

    private OnTemplateClickListener itemClickListener;
    private ActivityDelegate imageRequests;
    /**
     * The two columns share the screen width minus 56 dp; a 1080 px screen at density 3 gives
     * (1080 - 168) / 2 = 456 px.
     */
    private int itemWidth;
    /**
     * Starts at 0, so the first row's cover is hidden to match the auto-played template.
     */
    private int selectedPosition = 0;
    /**
     * Cleared on the first auto-play, so that click is posted at most once per adapter.
     */
    private boolean firstLoad = true;

    public TemplateListAdapter(BaseActivity activity) {
        super(R.layout.item_template_list);
        imageRequests = activity.getPresenterDelegate();
        itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(56.0F)) / 2;
    }

    @Override
    protected void convert(TemplateViewHolder holder, TemplateListResp.TemplateItem item) {
        ViewUtils.setSizeByRatio(holder.cardView, itemWidth, 0.5625f);
        // Reset on every bind, because a failed load on a recycled holder switched it to
        // CENTER_INSIDE.
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Looked up on each bind from the item's index in the list and captured by the click
        // lambda below.
        int itemPosition = getItemPosition(item);

        holder.playIcon.setVisibility(selectedPosition == itemPosition ? View.GONE : View.VISIBLE);
        holder.imageView.setVisibility(selectedPosition == itemPosition ? View.GONE : View.VISIBLE);

        imageRequests
                .getRequestManager()
                .load(item.templateImage)
                .error(R.drawable.icon_shouye_error)
                .listener(
                        new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(
                                    @Nullable GlideException e,
                                    Object model,
                                    Target<Drawable> target,
                                    boolean isFirstResource) {
                                // On failure the error drawable is centered rather than stretched.
                                // Returning false still lets Glide set that drawable.
                                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(
                                    Drawable resource,
                                    Object model,
                                    Target<Drawable> target,
                                    com.bumptech.glide.load.DataSource dataSource,
                                    boolean isFirstResource) {
                                // Returning false lets Glide place the image as usual.
                                return false;
                            }
                        })
                .into(holder.imageView);

        if (StringUtils.isNotEmpty(item.templateName)) {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(item.templateName);
        } else {
            holder.nameText.setVisibility(View.GONE);
        }

        // The highlight follows TemplateManager's selected version, not selectedPosition, so all
        // items sharing that version get the stroke.
        if (StringUtils.isNotEmpty(item.version)
                && item.version.equals(TemplateManager.getInstance().getSelectedVersion())) {
            holder.cardView.setStrokeColor(AppContextProvider.getColor(R.color.color_main_1));
        } else {
            holder.cardView.setStrokeColor(AppContextProvider.getColor(R.color.c_transparent));
        }

        // Auto-play the first template once after the first bind.
        if (firstLoad && selectedPosition == 0) {
            firstLoad = false;
            // Posted on the row's container; if no listener is set when the delay ends, nothing
            // plays. This path does not change selectedPosition or the version.
            holder.videoContainer.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (itemClickListener != null) {
                                itemClickListener.onTemplateClick(holder.videoContainer, item);
                            }
                        }
                    },
                    100);
        }
        // A new listener on each bind keeps the captured position and holder matched to the
        // current item.
        holder.itemView.setOnClickListener(v -> onItemClick(item, itemPosition, holder, v));
    }

    private void onItemClick(
                    TemplateListResp.TemplateItem item,
                    int itemPosition,
                    TemplateViewHolder holder,
                    View v) {
        // Selection and version are stored before the listener runs, so its notifyDataSetChanged
        // rebinds with the new state.
        TemplateManager.getInstance().setSelectedVersion(item.version);
        selectedPosition = itemPosition;
        if (itemClickListener != null) {
            itemClickListener.onTemplateClick(holder.videoContainer, item);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnClickListItemListener(OnTemplateClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class TemplateViewHolder extends BaseViewHolder {
        private MaterialCardView cardView;
        private ImageView imageView;
        private TextView nameText;
        private View playIcon;
        private FrameLayout videoContainer;

        public TemplateViewHolder(View view) {
            super(view);
            // Views are looked up once, when the row is created, and reused on every bind.
            cardView = (MaterialCardView) view.findViewById(R.id.cvContainer);
            imageView = (ImageView) view.findViewById(R.id.ivImage);
            nameText = (TextView) view.findViewById(R.id.tvTemplateName);
            playIcon = view.findViewById(R.id.vPlayIcon);
            videoContainer = (FrameLayout) view.findViewById(R.id.flVideoContainer);
        }
    }

    public interface OnTemplateClickListener {
        /**
         * Gets the row's container where the player will be attached, together with the tapped
         * item.
         */
        void onTemplateClick(FrameLayout videoContainer, TemplateListResp.TemplateItem item);
    }
}
