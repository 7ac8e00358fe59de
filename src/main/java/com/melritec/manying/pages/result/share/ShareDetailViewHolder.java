/*
 * Binds one TaskInfo into an item_share_detail row and drives the row's overlays. bind stores the
 * task, sets the like icon and count, the view count and tags, loads the cover through the
 * activity's Glide request manager, hides the pause placeholder and starts the spinning loading
 * indicator. The other public methods run after bind to toggle loading, placeholder, content
 * visibility and like state. The page tag decides whether the download controls show, both at
 * construction and when content is shown again. The rotation animator is created by the first
 * showLoading, so setLoading(true) needs bind or showLoading to have run first.
 */
package com.melritec.manying.pages.result.share;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.R;
import com.melritec.manying.binding.ItemShareDetailBinding;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.melritec.manying.shareopen.library.utils.ViewUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.vellalio.base.MVVM.application.AppContextProvider;

import java.util.ArrayList;

public class ShareDetailViewHolder extends RecyclerView.ViewHolder {
    private ItemShareDetailBinding binding;
    /**
     * Last non-null item given to bind or updateTask. The private helpers read from it, so it must
     * be set before they run.
     */
    private ShareDetailResp.TaskInfo task;

    private ObjectAnimator rotateAnimator;
    private String tag;
    private AppBaseActivity activity;

    /**
     * Example: tags ["cat", "", "dog"] give "#cat #dog " with a trailing space. A null or empty
     * list gives "".
     */
    private String buildTagText() {
        StringBuilder builder = new StringBuilder();
        ArrayList<String> tags = task.tags;
        if (tags != null && tags.size() > 0) {
            for (String s : task.tags) {
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                builder.append("#");
                builder.append(s);
                builder.append(" ");
            }
        }
        return builder.toString();
    }

    private void bindStats() {
        // Full-play shows only for videos with a known size that are landscape or square. For
        // example, 1920x1080 shows it, while 1080x1920 or a zero width hides it.
        if (task.width != 0 && task.height != 0 && task.height <= task.width) {
            binding.fullPlay.setVisibility(View.VISIBLE);
        } else {
            binding.fullPlay.setVisibility(View.GONE);
        }
        // The bottom panel starts hidden on each bind, and tapping its background hides it again.
        binding.bottomPanelGroup.setVisibility(View.GONE);
        // The view count goes through NumberFormatter before it is put into the string resource.
        binding.viewCount.setText(String.format(AppContextProvider.getString(R.string.main_list_item_view_num), task.getViewNum()));
        binding.tags.setText(buildTagText());
        binding.bottomPanelBackground.setOnClickListener(this::onCloseClick);
    }

    private void loadCover() {
        binding.videoFaceIcon.setVisibility(View.VISIBLE);
        ImageView ivResult = binding.videoFaceIcon;
        // The cover is sized at full screen width using the width-to-height ratio. For example,
        // 1080x1920 gives 0.5625.
        ViewUtils.setSizeByRatio(ivResult, ScreenUtils.getScreenWidth(), 1.0f * task.width / task.height);
        // Both listener callbacks return false, so Glide still sets the image or the error
        // drawable itself. Only the scale type changes: the error icon is centered inside, and a
        // loaded cover is stretched to fill.
        activity.getPresenterDelegate().getRequestManager().asDrawable().load(task.coverUrl).error(R.drawable.icon_shouye_error).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                binding.videoFaceIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                binding.videoFaceIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                return false;
            }
        }).into(ivResult);
    }

    /**
     * Picks the filled or empty like icon and shows the already formatted count.
     */
    private void bindLikeState(boolean isLiked, String likeNum) {
        if (isLiked) {
            binding.zanIcon.setBackgroundResource(R.drawable.icon_shipin_like_s);
        } else {
            binding.zanIcon.setBackgroundResource(R.drawable.icon_shipin_like_n);
        }
        binding.zanCount.setText(likeNum);
    }

    public ShareDetailViewHolder(AppBaseActivity activity, @NonNull View itemView, String tag) {
        super(itemView);
        this.activity = activity;
        this.tag = tag;
        binding = ItemShareDetailBinding.bind(itemView);
        // On the home page the download controls are invisible but still take space. On the self
        // page they are visible. Any other tag leaves the layout's default.
        if ("homePage".equals(tag)) {
            binding.downloadIcon.setVisibility(View.INVISIBLE);
            binding.downloadText.setVisibility(View.INVISIBLE);
        } else if ("selfPage".equals(tag)) {
            binding.downloadIcon.setVisibility(View.VISIBLE);
            binding.downloadText.setVisibility(View.VISIBLE);
        }
    }

    private void onCloseClick(View v) {
        binding.bottomPanelGroup.setVisibility(View.GONE);
    }

    /**
     * A null item returns at once and leaves the previous task and views untouched. The row ends
     * with the cover visible, the placeholder hidden and the loading spinner running.
     */
    public void bind(ShareDetailResp.TaskInfo item) {
        if (item != null) {
            task = item;
        } else {
            return;
        }
        ShareDetailResp.TaskInfo t = task;
        bindLikeState(t.isLike(), t.getLikeNum());
        bindStats();
        loadCover();
        hidePlaceholder();
        showLoading();
    }

    /**
     * true hides the cover, stops the spinner and hides the loading layout. false only shows the
     * cover and leaves the spinner as it is.
     */
    public void setLoading(boolean isLoading) {
        binding.videoFaceIcon.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        if (isLoading) {
            if (rotateAnimator.isRunning()) {
                rotateAnimator.cancel();
            }
            binding.loadingBarLayout.setVisibility(View.GONE);
        }
    }

    public ItemShareDetailBinding getBinding() {
        return binding;
    }

    public void showPlaceholder() {
        binding.pauseGroup.setVisibility(View.VISIBLE);
    }

    public void hidePlaceholder() {
        binding.pauseGroup.setVisibility(View.GONE);
    }

    /**
     * Swaps the data object without rebinding any view, so later setLiked calls work on the new
     * counts.
     */
    public void updateTask(ShareDetailResp.TaskInfo item) {
        if (item != null) {
            task = item;
        } else {
            return;
        }
    }

    /**
     * Built once: one full turn per second with ease in and out, repeating forever. It starts only
     * when not already running, so repeated calls do not restart the turn.
     */
    private void startRotation() {
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(binding.loadingBarIcon, "rotation",
                    0.0f, 360.0f);
            rotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            rotateAnimator.setDuration(1000);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (!rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    /**
     * Also hides the pause group, so a placeholder shown earlier is cleared while loading.
     */
    public void showLoading() {
        binding.loadingBarLayout.setVisibility(View.VISIBLE);
        binding.pauseGroup.setVisibility(View.GONE);
        startRotation();
    }

    /**
     * Hiding removes every overlay control. Showing brings back all but the bottom panel, and the
     * download controls follow the same tag rule as the constructor.
     */
    public void setContentHidden(boolean hidden) {
        if (hidden) {
            binding.fullPlay.setVisibility(View.GONE);
            binding.viewCount.setVisibility(View.GONE);
            binding.tags.setVisibility(View.GONE);
            binding.bottomPanelGroup.setVisibility(View.GONE);
            binding.zanIcon.setVisibility(View.GONE);
            binding.zanCount.setVisibility(View.GONE);
            binding.shareIcon.setVisibility(View.GONE);
            binding.shareCount.setVisibility(View.GONE);
            binding.downloadIcon.setVisibility(View.GONE);
            binding.downloadText.setVisibility(View.GONE);
            return;
        }
        binding.fullPlay.setVisibility(View.VISIBLE);
        binding.zanIcon.setVisibility(View.VISIBLE);
        binding.zanCount.setVisibility(View.VISIBLE);
        binding.viewCount.setVisibility(View.VISIBLE);
        binding.tags.setVisibility(View.VISIBLE);
        binding.shareIcon.setVisibility(View.VISIBLE);
        binding.shareCount.setVisibility(View.VISIBLE);
        if ("homePage".equals(tag)) {
            binding.downloadIcon.setVisibility(View.INVISIBLE);
            binding.downloadText.setVisibility(View.INVISIBLE);
        } else if ("selfPage".equals(tag)) {
            binding.downloadIcon.setVisibility(View.VISIBLE);
            binding.downloadText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing without a task or when the state already matches, so repeated calls don't
     * double-count. Example: likeNum 9 and not liked, then setLiked(true) gives flag 1, count 10
     * and the formatted text.
     */
    public void setLiked(boolean isLiked) {
        if (task == null || task.isLike() == isLiked) {
            return;
        }
        task.isLike = isLiked ? 1 : 0;
        if (isLiked) {
            binding.zanIcon.setBackgroundResource(R.drawable.icon_shipin_like_s);
            task.likeNum++;
        } else {
            binding.zanIcon.setBackgroundResource(R.drawable.icon_shipin_like_n);
            task.likeNum--;
        }
        binding.zanCount.setText(task.getLikeNum());
    }
}
