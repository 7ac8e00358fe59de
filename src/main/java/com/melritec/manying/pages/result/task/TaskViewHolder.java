/*
 * Binds one task result into a RecyclerView item. bindTask stores the task, shows the full-play
 * button and expiry tag from the output size and expire time, loads the cover sized to the screen
 * width, and then enters the pending state with a looping spinner. After that, the adapter moves
 * the item along through setLoading, the loading-indicator methods, setDetailsVisible and
 * showShareTip. The private setup methods read taskInfo directly, so bindTask or setTaskInfo must
 * have stored a task first. The spinner animator is created on the first pending state and reused
 * on every later bind.
 */
package com.melritec.manying.pages.result.task;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.R;
import com.melritec.manying.binding.ItemTaskDetailBinding;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.shareopen.library.utils.ViewUtils;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.StringUtils;

public class TaskViewHolder extends RecyclerView.ViewHolder {
    private ItemTaskDetailBinding binding;
    /**
     * Created on the first startRotation call and kept for the holder's life, so a rebind reuses
     * one animator instead of stacking new ones; setLoading(true) cancels it.
     */
    private ObjectAnimator rotationAnimator;
    /**
     * Latest non-null task; both bindTask and setTaskInfo ignore null, so the previous task stays
     * in place.
     */
    private TaskDetailResp.TaskInfo taskInfo;
    private AppBaseActivity activity;

    public TaskViewHolder(AppBaseActivity activity, @NonNull View itemView) {
        super(itemView);
        this.activity = activity;
        binding = ItemTaskDetailBinding.bind(itemView);
    }

    /**
     * The full-play button shows only when both output sides are known and the output is landscape
     * or square: 1920x1080 shows it, while 1080x1920 or a zero side hides it. An empty expire time
     * makes the tag INVISIBLE rather than GONE, so it keeps its layout space. The bottom panel
     * starts hidden, and tapping its background hides it again.
     */
    private void setupWatermark() {
        if (taskInfo.outputWidth != 0
                && taskInfo.outputHeight != 0
                && taskInfo.outputHeight <= taskInfo.outputWidth) {
            binding.fullPlay.setVisibility(View.VISIBLE);
        } else {
            binding.fullPlay.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(taskInfo.expireTime)) {
            binding.tags.setVisibility(View.VISIBLE);
            binding.tags.setText(String.format(AppContextProvider.getString(R.string.task_video_delete), taskInfo.expireTime));
        } else {
            binding.tags.setVisibility(View.INVISIBLE);
        }
        binding.bottomPanelGroup.setVisibility(View.GONE);
        binding.bottomPanelBg.setOnClickListener(this::onHideClicked);
    }

    private void loadCover() {
        binding.videoFace.setVisibility(View.VISIBLE);
        // Passes the screen width and the output's width-to-height ratio; for example, a 1920x1080
        // output gives 1920 / 1080 ≈ 1.78.
        ViewUtils.setSizeByRatio(binding.videoFace,
                ScreenUtils.getScreenWidth(), (float) taskInfo.outputWidth / taskInfo.outputHeight);
        // Loads through the activity's request manager and shows the error drawable if the load
        // fails.
        activity.getPresenterDelegate().getRequestManager()
                .load(taskInfo.coverUrl)
                .error(R.drawable.icon_shouye_error)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        // A real cover is stretched to fill the ratio-sized view exactly.
                        binding.videoFace.setScaleType(ImageView.ScaleType.FIT_XY);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The error icon is centred without stretching. Both callbacks return
                        // false, so Glide still puts the resource or the error drawable on the
                        // target.
                        binding.videoFace.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        return false;
                    }
                })
                .into(binding.videoFace);
    }

    private void onHideClicked(View view) {
        binding.bottomPanelGroup.setVisibility(View.GONE);
    }
    private void hideShareTip() {
        // Runs from the delayed callback that showShareTip posts two seconds after the tip
        // appears.
        if (null != binding) {
            binding.shareTip.setVisibility(View.GONE);
        }
    }

    private void startRotation() {
        // Built once: one full 0-to-360 degree turn per second, repeated forever and eased at the
        // start and end of each turn.
        if (rotationAnimator == null) {
            rotationAnimator = ObjectAnimator.ofFloat(binding.loadingBar, "rotation", 0f, 360f);
            rotationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            rotationAnimator.setDuration(1000); // 动画时长
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE); // 动画循环次数
        }
        // Skipping start while the animator is running keeps a rebind from restarting the spin
        // mid-turn.
        if (!rotationAnimator.isRunning()) {
            rotationAnimator.start();
        }
    }

    /**
     * Null tasks are ignored and the old content stays. Order matters: setupWatermark and
     * loadCover read the new taskInfo, and the pending state comes last so the spinner container
     * ends visible and the pause group hidden.
     */
    public void bindTask(TaskDetailResp.TaskInfo taskInfo) {
        if (taskInfo == null) {
            return;
        }
        this.taskInfo = taskInfo;
        setupWatermark();
        loadCover();
        hideLoadingIndicator();
        showPendingState();
    }

    /**
     * true hides the cover, cancels the spinner and hides its container; false only shows the
     * cover and leaves the spinner as it is. rotationAnimator is created in showPendingState,
     * which bindTask calls, so this method needs a prior bindTask.
     */
    public void setLoading(boolean isLoading) {
        binding.videoFace.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        if (isLoading) {
            if (rotationAnimator.isRunning()) {
                rotationAnimator.cancel();
            }
            binding.loadingContainer.setVisibility(View.GONE);
        }
    }

    public ItemTaskDetailBinding getBinding() {
        return binding;
    }

    public void showLoadingIndicator() {
        binding.pauseGroup.setVisibility(View.VISIBLE);
    }

    public void hideLoadingIndicator() {
        binding.pauseGroup.setVisibility(View.GONE);
    }

    public void setTaskInfo(TaskDetailResp.TaskInfo taskInfo) {
        if (taskInfo == null) {
            return;
        }
        this.taskInfo = taskInfo;
    }

    public void showPendingState() {
        binding.loadingContainer.setVisibility(View.VISIBLE);
        binding.pauseGroup.setVisibility(View.GONE);
        startRotation();
    }

    /**
     * true hides the detail views and the bottom panel; false shows the details but leaves the
     * bottom panel as it was.
     */
    public void setDetailsVisible(boolean shouldHide) {
        if (shouldHide) {
            binding.fullPlay.setVisibility(View.GONE);
            binding.viewCount.setVisibility(View.GONE);
            binding.tags.setVisibility(View.GONE);
            binding.bottomPanelGroup.setVisibility(View.GONE);
            binding.share.setVisibility(View.GONE);
            binding.shareNum.setVisibility(View.GONE);
            binding.download.setVisibility(View.GONE);
            binding.downloadText.setVisibility(View.GONE);
        } else {
            binding.fullPlay.setVisibility(View.VISIBLE);
            binding.viewCount.setVisibility(View.VISIBLE);
            binding.tags.setVisibility(View.VISIBLE);
            binding.share.setVisibility(View.VISIBLE);
            binding.shareNum.setVisibility(View.VISIBLE);
            binding.download.setVisibility(View.VISIBLE);
            binding.downloadText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A positive count shows the formatted tip and posts a hide on the main thread two seconds
     * later. Zero or a negative count hides the tip at once.
     */
    public void showShareTip(int num) {
        if (num > 0) {
            binding.shareTip.setVisibility(View.VISIBLE);
            binding.shareTip.setText(String.format(AppContextProvider.getString(R.string.share_tip), num));
            activity.postDelayedOnMainThread( () -> {
                hideShareTip();
            }, 2000);
        } else {
            binding.shareTip.setVisibility(View.GONE);
        }
    }
}
