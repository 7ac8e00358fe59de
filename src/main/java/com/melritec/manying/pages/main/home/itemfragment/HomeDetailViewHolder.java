/*
 * Renders one TaskInfo in an item_home_detail row through view binding. It shows the like icon and
 * count, the tag text, a full-play label for videos whose width is at least their height, and a
 * cover image loaded through the activity's Glide request manager. bind resets the row to a
 * loading state: the pause group is hidden and a spinning loading bar is shown. Outside callers
 * then toggle the cover, overlay, pause group and tracking views as playback changes. updateLike
 * adjusts the stored like state and count locally.
 */
package com.melritec.manying.pages.main.home.itemfragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.binding.ItemHomeDetailBinding;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.shareopen.library.utils.ViewUtils;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class HomeDetailViewHolder extends RecyclerView.ViewHolder {
    /**
     * The item last given to bind or updateTaskInfo. It is the object updateLike mutates.
     */
    private HomeDetailResp.TaskInfo taskInfo;
    private ItemHomeDetailBinding binding;
    private AppBaseActivity activity;

    /**
     * Created lazily on the first showLoading call and reused across later binds of this holder.
     */
    private ObjectAnimator loadingAnimator;

    /**
     * Set in bindPanel so that updateTrackingState can restore the label to its bound visibility
     * instead of always showing it.
     */
    private boolean fullPlayVisible = false;

    public HomeDetailViewHolder(AppBaseActivity activity, @NonNull View itemView) {
        super(itemView);
        this.activity = activity;
        this.binding = ItemHomeDetailBinding.bind(itemView);
        // The download views start INVISIBLE, which keeps their layout space. setOverlayHidden and
        // updateTrackingState return them to INVISIBLE, never to VISIBLE.
        hideDownloadViews();
    }

    private void hideDownloadViews() {
        this.binding.ivDownload.setVisibility(View.INVISIBLE);
        this.binding.tvDownloadText.setVisibility(View.INVISIBLE);
    }

    /**
     * Skips null or empty tags and ends each tag with a space: ["a", "", "b"] gives "#a #b ". A
     * null or empty list gives "".
     */
    private String buildTagsText() {
        StringBuilder sb = new StringBuilder();
        ArrayList<String> tags = taskInfo.tags;
        if (tags != null && tags.size() > 0) {
            for (final String tag : taskInfo.tags) {
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                sb.append("#");
                sb.append(tag);
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    private void bindPanel() {
        // A 1920x1080 video shows the label, a 1080x1920 video hides it, and any zero dimension
        // hides it.
        if (taskInfo.width != 0 && taskInfo.height != 0 && taskInfo.height <= taskInfo.width) {
            this.binding.tvFullPlay.setVisibility(View.VISIBLE);
            this.fullPlayVisible = true;
        } else {
            this.binding.tvFullPlay.setVisibility(View.GONE);
            this.fullPlayVisible = false;
        }
        // The bottom panel starts hidden on every bind, and tapping its background hides it again.
        this.binding.bottomPanelGroup.setVisibility(View.GONE);
        this.binding.tvViewCount.setText("@sampleStudio");
        // Shows the single tag string, not the tags list.
        this.binding.tvTags.setText(taskInfo.tag);
        this.binding.vBottomPanelBg.setOnClickListener(this::hideBottomPanel);
    }

    private void loadCover() {
        this.binding.ivVideoFace.setVisibility(View.VISIBLE);
        // Passes the screen width and the width/height ratio, for example 1280x720 gives about
        // 1.78.
        ViewUtils.setSizeByRatio(this.binding.ivVideoFace,
                ScreenUtils.getScreenWidth(), 1.0f * taskInfo.width / taskInfo.height);
        RequestBuilder requestBuilder = activity.getPresenterDelegate().getRequestManager()
                .load(taskInfo.coverUrl)
                .error(com.melritec.manying.R.drawable.icon_shouye_error);
        // Both callbacks return false so Glide still puts the cover or the error drawable into the
        // view itself. The listener only picks the scale type: CENTER_INSIDE for the error icon
        // and FIT_XY for a loaded cover.
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                binding.ivVideoFace.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                binding.ivVideoFace.setScaleType(ImageView.ScaleType.FIT_XY);
                return false;
            }
        }).into(this.binding.ivVideoFace);
    }


    /**
     * Sets the like icon as a background resource. updateLike swaps the same two drawables.
     */
    private void setLikeState(boolean isLike, String likeNumText) {
        if (isLike) {
            this.binding.ivZan.setBackgroundResource(com.melritec.manying.R.drawable.icon_shipin_like_s);
        } else {
            this.binding.ivZan.setBackgroundResource(com.melritec.manying.R.drawable.icon_shipin_like_n);
        }
        this.binding.tvZanNum.setText(likeNumText);
    }

    private void hideBottomPanel(View v) {
        this.binding.bottomPanelGroup.setVisibility(View.GONE);
    }

    /**
     * A null item returns early, and the holder keeps showing whatever it displayed before. The
     * last two calls leave the row in its loading state until a caller hides the cover.
     */
    public void bind(HomeDetailResp.TaskInfo info) {
        if (info == null) {
            return;
        }
        taskInfo = info;
        setLikeState(taskInfo.isLike(), taskInfo.getLikeNum());
        bindPanel();
        loadCover();
        hidePauseGroup();
        showLoading();
    }

    /**
     * Hiding the cover also stops the spinner and hides the loading bar. Showing the cover again
     * does not restart loading. The animator it checks is created by showLoading, which bind
     * calls.
     */
    public void setCoverHidden(boolean hidden) {
        this.binding.ivVideoFace.setVisibility(hidden ? View.GONE : View.VISIBLE);
        if (hidden) {
            if (this.loadingAnimator.isRunning()) {
                this.loadingAnimator.cancel();
            }
            this.binding.llLoadingBar.setVisibility(View.GONE);
        }
    }

    public ItemHomeDetailBinding getBinding() {
        return this.binding;
    }

    public void showPauseGroup() {
        this.binding.pauseGroup.setVisibility(View.VISIBLE);
    }

    public void hidePauseGroup() {
        this.binding.pauseGroup.setVisibility(View.GONE);
    }

    /**
     * Replaces the item that updateLike works on without redrawing any view.
     */
    public void updateTaskInfo(HomeDetailResp.TaskInfo taskInfo) {
        if (taskInfo == null) {
            return;
        }
        this.taskInfo = taskInfo;
    }

    /**
     * One full 0 to 360 degree turn every 1000 ms, repeated without end. The isRunning check keeps
     * a second call from restarting the turn midway.
     */
    private void startLoadingAnimation() {
        if (loadingAnimator == null) {
            loadingAnimator = ObjectAnimator.ofFloat(binding.ivLoadingBar,
                    "rotation", 0.0f, 360.0f);
            loadingAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            loadingAnimator.setDuration(1000);
            loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }

        if (!loadingAnimator.isRunning()) {
            loadingAnimator.start();
        }
    }

    public void showLoading() {
        this.binding.llLoadingBar.setVisibility(View.VISIBLE);
        this.binding.pauseGroup.setVisibility(View.GONE);

        startLoadingAnimation();
    }

    /**
     * Unhiding shows the full-play label unconditionally, unlike updateTrackingState, which
     * honours fullPlayVisible. The bottom panel stays hidden either way.
     */
    public void setOverlayHidden(boolean hidden) {
        if (hidden) {
            this.binding.tvFullPlay.setVisibility(View.GONE);
            this.binding.tvViewCount.setVisibility(View.GONE);
            this.binding.tvTags.setVisibility(View.GONE);
            this.binding.bottomPanelGroup.setVisibility(View.GONE);
            this.binding.ivZan.setVisibility(View.GONE);
            this.binding.tvZanNum.setVisibility(View.GONE);
            this.binding.ivShare.setVisibility(View.GONE);
            this.binding.tvShareNum.setVisibility(View.GONE);
            this.binding.ivDownload.setVisibility(View.GONE);
            this.binding.tvDownloadText.setVisibility(View.GONE);
        } else {
            this.binding.tvFullPlay.setVisibility(View.VISIBLE);
            this.binding.ivZan.setVisibility(View.VISIBLE);
            this.binding.tvZanNum.setVisibility(View.VISIBLE);
            this.binding.tvViewCount.setVisibility(View.VISIBLE);
            this.binding.tvTags.setVisibility(View.VISIBLE);
            this.binding.ivShare.setVisibility(View.VISIBLE);
            this.binding.tvShareNum.setVisibility(View.VISIBLE);
            this.binding.ivDownload.setVisibility(View.INVISIBLE);
            this.binding.tvDownloadText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * There are three outcomes. While tracking, the overlay is hidden and timeGroup is shown. When
     * not tracking in landscape, only timeGroup is hidden and the other views keep their state.
     * Otherwise the portrait overlay is restored.
     */
    public void updateTrackingState(boolean isTracking, boolean isLandscape) {
        Log.e("tracker", "tracking = " + isTracking + "; isLandscape = " + isLandscape);
        if (isTracking) {
            this.binding.tvFullPlay.setVisibility(View.GONE);
            this.binding.tvViewCount.setVisibility(View.GONE);
            this.binding.tvTags.setVisibility(View.GONE);
            this.binding.ivZan.setVisibility(View.GONE);
            this.binding.tvZanNum.setVisibility(View.GONE);
            this.binding.timeGroup.setVisibility(View.VISIBLE);
            this.binding.ivShare.setVisibility(View.GONE);
            this.binding.tvShareNum.setVisibility(View.GONE);
            this.binding.ivDownload.setVisibility(View.GONE);
            this.binding.tvDownloadText.setVisibility(View.GONE);
        } else if (isLandscape) {
            this.binding.timeGroup.setVisibility(View.GONE);
        } else {
            this.binding.tvFullPlay.setVisibility(fullPlayVisible ? View.VISIBLE : View.GONE);
            this.binding.ivZan.setVisibility(View.VISIBLE);
            this.binding.tvZanNum.setVisibility(View.VISIBLE);
            this.binding.tvViewCount.setVisibility(View.VISIBLE);
            this.binding.tvTags.setVisibility(View.VISIBLE);
            this.binding.timeGroup.setVisibility(View.GONE);
            this.binding.ivShare.setVisibility(View.VISIBLE);
            this.binding.tvShareNum.setVisibility(View.VISIBLE);
            this.binding.ivDownload.setVisibility(View.INVISIBLE);
            this.binding.tvDownloadText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing when the item is already in the requested state, so repeated calls cannot
     * double-count. Example: likeNum 9 and not liked, then updateLike(true) makes it 10 with the
     * filled icon; calling it again leaves 10. After bind, the item is the adapter's own list
     * entry, so the list sees the new count as well.
     */
    public void updateLike(boolean like) {
        if (taskInfo != null) {
            if (taskInfo.isLike() == like) {
                return;
            }
            taskInfo.isLike = like ? 1 : 0;
            if (like) {
                this.binding.ivZan.setBackgroundResource(com.melritec.manying.R.drawable.icon_shipin_like_s);
                taskInfo.likeNum++;
            } else {
                taskInfo.likeNum--;
                this.binding.ivZan.setBackgroundResource(com.melritec.manying.R.drawable.icon_shipin_like_n);
            }
            this.binding.tvZanNum.setText(taskInfo.getLikeNum());
        }
    }
}
