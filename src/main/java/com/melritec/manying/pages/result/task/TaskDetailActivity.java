/*
 * Shows generated task videos in a vertical pager that holds one page at a time, with a single
 * shared player that moves into whichever page is selected. Task lists arrive from the view
 * model's LiveData into the adapter. When VideoLayoutManager reports a new page, the activity
 * takes that page's task and holder and rebinds the click handlers, the title texts and the
 * controller cover's seek bar and time views. It then attaches the player to that page's container
 * and plays the proxied output URL. Download progress, file size and reward count come back
 * through observed LiveData and are drawn on the current holder. Rotation toggles full screen,
 * paging and pull-to-refresh.
 */
package com.melritec.manying.pages.result.task;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.R;
import com.melritec.manying.binding.TaskDetailBinding;
import com.melritec.manying.manager.share.SharePlatformListLayout;
import com.melritec.manying.mvvm.application.AppApplication;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.pages.result.common.VideoLayoutManager;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.shareopen.library.utils.StatusBarUtil;
import com.melritec.manying.shareopen.library.video.CoverFactory;
import com.melritec.manying.shareopen.library.video.cover.ControllerCover;
import com.melritec.manying.shareopen.library.video.cover.ErrorCover;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.StringUtils;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.sankuai.waimai.router.annotation.RouterUri;

import java.util.ArrayList;
import java.util.List;

@RouterUri(path = "/video/result")
public class TaskDetailActivity extends AppBaseActivity<TaskDetailViewModel, TaskDetailBinding> {

    private TaskDetailAdapter adapter;
    private VideoLayoutManager layoutManager;
    private TaskViewHolder currentHolder;
    private RelationAssist player;
    private ControllerCover controllerCover;
    private ReceiverGroup playerConfig;
    private ErrorCover errorCover;
    /**
     * Index of the page last handled by onPageSelected; -1 means none, which makes
     * onRefreshedTasks fall back to the first task.
     */
    private int selectedIndex = -1;
    private TaskDetailResp.TaskInfo currentTask;
    private boolean isLandscape;
    /**
     * Written from the player's event listener and read by the cover tap handler; it starts true
     * so the first tap pauses.
     */
    private volatile boolean isPlaying = true;
    /**
     * Cover taps are ignored until the player listener sets this; it is cleared again when
     * playback is restarted from position 0.
     */
    private volatile boolean isPlayerReady = false;
    private long taskId;
    /**
     * Latest reward count from the view model; it is passed to the share page and then reset to 0
     * after sharing.
     */
    private int rewardCount;
    /**
     * Playback errors already retried on the current page; it is reset only when a different page
     * is selected, so each page gets one retry.
     */
    private int retryCount = 0;

    public static void start(Activity activity, long pTaskId) {
        // The id travels as the "task_id" extra that readTaskIdFromIntent reads back.
        RouterUtils.create(activity, "/video/result").putExtra("task_id", pTaskId).start();
    }

    private void readTaskIdFromIntent() {
        if (getIntent() != null) {
            // A missing extra yields 0, and that value is still handed to the view model as the
            // starting task id.
            taskId = getIntent().getLongExtra("task_id", 0L);
        }
    }

    @Override
    protected TaskDetailBinding inflateBinding(LayoutInflater inflater) {
        return TaskDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected Class<TaskDetailViewModel> getViewModelClass() {
        return TaskDetailViewModel.class;
    }

    /**
     * Any message from the base class stops both the refresh and the load-more animations. This
     * includes the empty toast that refreshTasks sends when it finishes.
     */
    @Override
    public void onMessage(String message) {
        super.onMessage(message);
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share layout so platform share flows started from this screen
        // receive them.
        SharePlatformListLayout.shareOnActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only rotates to portrait; onConfigurationChanged then restores the
        // portrait layout, and a second back leaves the screen.
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }

        // Requires playerConfig, which initPlayer creates in onCreate. Layout and detail
        // visibility change only when a page holder exists, but the landscape flag always reaches
        // the player covers.
        StatusBarUtil.setFullScreen(this, isLandscape);
        if (currentHolder != null) {
            currentHolder.setDetailsVisible(isLandscape);
            applyOrientationLayout(isLandscape);
        }

        playerConfig.getGroupValue().putBoolean("isLandscape", isLandscape);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the task id must be read before observeTaskData seeds the view model. The
        // recycler view and player must also exist before the first page is selected, because
        // onPageSelected uses both.
        super.onCreate(savedInstanceState);
        readTaskIdFromIntent();
        adjustPlayerHeight();
        initRefreshView();
        initRecyclerView();
        initPlayer();
        observeTaskData();
        observeViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is shared by all pages, so it is released once here rather than per holder.
        if (player != null) {
            player.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Pausing also shows the holder's loading indicator, which the cover tap handler uses
            // as the paused marker too; onResume reverses both.
            player.pause();
        }
        if (currentHolder != null) {
            currentHolder.showLoadingIndicator();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.resume();
        }
        if (currentHolder != null) {
            currentHolder.hideLoadingIndicator();
        }
    }

    private void adjustPlayerHeight() {
        // The cast assumes vStatus sits in a ConstraintLayout. The spacer is given the status
        // bar's height so content starts below it, and it is hidden in landscape.
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) binding.vStatus.getLayoutParams();
        params.height = StatusBarUtil.getStatusBarHeight();
        binding.vStatus.setLayoutParams(params);
    }

    private void initRefreshView() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        // The title text acts as a second back button.
        binding.tvUserName.setOnClickListener(this::onTitleBackClick);
        binding.refreshHeader.setRefreshTitle("");
        binding.refreshHeader.setRefreshIcon(0);
    }

    private void initRecyclerView() {
        adapter = new TaskDetailAdapter(this);
        layoutManager = new VideoLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.rvVideo.setLayoutManager(layoutManager);
        binding.rvVideo.setAdapter(adapter);
        // Paging is driven entirely by this listener: each newly settled page rebinds the shared
        // player and UI to that page.
        layoutManager.setOnViewPagerListener(new VideoLayoutManager.OnViewPagerListener() {
            @Override
            public void onPageRelease(boolean isPrevious, int takeIndex) {
            }

            @Override
            public void onPageSelected(View view, int index, boolean isNext) {
                // Repeated callbacks for the same index are ignored so the player is not
                // reattached and restarted.
                if (selectedIndex == index) {
                    return;
                }
                retryCount = 0;
                selectedIndex = index;
                currentTask = adapter.getTask(index);
                // The adapter's current holder is the one most recently attached to the window,
                // taken here as the selected page's holder.
                currentHolder = adapter.getCurrentHolder();
                currentHolder.showPendingState();
                currentHolder.showShareTip(rewardCount);
                bindClickListeners();
                bindTaskInfo();
                bindCurrentTask();
                // Moving forward asks for the next task; the reply grows the shared list and the
                // adapter inserts it at the end.
                if (isNext) {
                    viewModel.loadMoreTasks(getInstanceId());
                }
            }
        });

        // Load-more is switched off because more tasks are requested from onPageSelected instead.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void initPlayer() {
        // One RelationAssist serves every page; bindCurrentTask moves it between page containers.
        player = new RelationAssist(this);
        player.getSuperContainer()
                .setGestureEnable(false);
        player.getSuperContainer().setGestureScrollEnable(false);
        controllerCover = new ControllerCover(this);
        errorCover = new ErrorCover(this);
        ReceiverGroup builder = new ReceiverGroup();
        builder.addReceiver("controller_cover", controllerCover);
        builder.addReceiver("error_cover", errorCover);
        // The factory builds the final receiver group from these two covers; its group value is
        // also the channel for flags such as "isLandscape".
        playerConfig = CoverFactory.getInstance().createReceiverGroup(this, builder);
        playerConfig.getGroupValue().putBoolean("controller_top_enable", false);
        player.setReceiverGroup(playerConfig);
        player.setEventAssistHandler(new OnAssistPlayEventHandler());
        player.setOnPlayerEventListener(new com.kk.taurus.playerbase.event.OnPlayerEventListener() {
            @Override
            public void onPlayerEvent(int eventCode, Bundle bundle) {
                switch (eventCode) {
                    // Shows the page's cover view on this event.
                    case -99001:
                        if (currentHolder != null && currentHolder.getBinding() != null) {
                            currentHolder.getBinding().cover.setVisibility(View.VISIBLE);
                        }
                        break;
                    case -99016:
                        // Marks the player not ready and restarts playback from position 0.
                        isPlayerReady = false;
                        if (player != null) {
                            player.rePlay(0);
                        }
                        break;
                    case -99018:
                        // Enables cover taps and tells the holder to update its loading state.
                        isPlayerReady = true;
                        if (currentHolder != null && currentHolder.getBinding() != null) {
                            currentHolder.setLoading(true);
                        }
                        break;
                    case -99031:
                        // Only int_data values 4 and 3 change isPlaying, to false and true
                        // respectively; any other value leaves it as it was.
                        int state = bundle.getInt("int_data");
                        if (state == 4) {
                            isPlaying = false;
                        } else if (state == 3) {
                            isPlaying = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        player.setOnErrorEventListener(new com.kk.taurus.playerbase.event.OnErrorEventListener() {
            @Override
            public void onErrorEvent(int eventCode, Bundle bundle) {
                // Errors that arrive while no page is bound are dropped without counting a retry.
                if (currentHolder == null || currentHolder.getBinding() == null) {
                    return;
                }

                // Retry playback once before showing the error cover
                if (retryCount < 1) {
                    retryCount++;
                    // The first error on a page schedules retryPlayback, the listener's own
                    // method, 500 ms later; a second error on the same page falls through to the
                    // error cover.
                    postDelayedOnMainThread(this::retryPlayback, 500L);
                } else {
                    if (errorCover != null) {
                        errorCover.setErrorVisible(true);
                    }
                    // On the final failure the cover image is hidden and the error cover is shown
                    // in its place.
                    currentHolder.getBinding().cover.setVisibility(View.GONE);
                    currentHolder.setLoading(true);
                }
            }

            private void retryPlayback() {
                if (player != null) {
                    player.rePlay(0);
                }
            }
        });

        player.getSuperContainer().setBackgroundColor(Color.BLACK);
    }

    private void observeTaskData() {
        // The id must be set before loading, because loadMoreTasks requests the task at the view
        // model's nextTaskId.
        viewModel.setTaskId(taskId);
        viewModel.loadMoreTasks(getInstanceId());
        // moreTasks feeds onRefreshedTasks, which keeps the selected index. refreshedTasks feeds
        // onMoreTasksLoaded, which selects the first task.
        viewModel.getMoreTasks().observe(this, this::onRefreshedTasks);
        viewModel.getRefreshedTasks().observe(this, this::onMoreTasksLoaded);
    }

    private void observeViewModel() {
        viewModel.getProgress().observe(this, this::onProgressChanged);
        viewModel.getDownloadResults().observe(this, this::onDownloadFinished);
        viewModel.getOutputPath().observe(this, this::onOutputPathReady);
        viewModel.getRewardCount().observe(this, this::onRewardCountChanged);
    }

    /**
     * Opens the share page with the current task's id, links, cover and reward count. It then
     * clears the local count, so a later share sends 0 until the view model posts a new value.
     */
    private void shareCurrentVideo() {
        if (currentTask == null) {
            return;
        }

        RouterUtils.create(this, "/share/page")
                .putExtra("share_video_share_id", currentTask.id)
                .putExtra("share_video_web_url", currentTask.h5Url)
                .putExtra("share_video_download_url", currentTask.downloadUrl)
                .putExtra("share_video_thumburl", currentTask.coverUrl)
                .putExtra("share_video_reward_count", rewardCount)
                .start();
        rewardCount = 0;
    }

    private void bindClickListeners() {
        if (currentHolder != null && currentHolder.getBinding() != null) {
            currentHolder.getBinding().share.setOnClickListener(this::onShareClick);
            currentHolder.getBinding().download.setOnClickListener(this::onDownloadClick);
            // The download icon and its label start the same download.
            currentHolder.getBinding().downloadText.setOnClickListener(this::onSaveClick);
        }
    }

    private void bindTaskInfo() {
        if (currentTask == null) {
            return;
        }
        binding.tvUserName.setText(currentTask.nickname);
        binding.tvPicQuality.setText(currentTask.progressive);
    }

    /**
     * Points the controller cover's seek bar and time views at the new holder and moves the
     * player into its container.
     */
    private void bindCurrentTask() {
        if (currentHolder == null || currentHolder.getBinding() == null) {
            return;
        }

        controllerCover.setSeekBar(currentHolder.getBinding().progress);
        controllerCover.setCurrentTimeView(currentHolder.getBinding().curTime);
        currentHolder.getBinding().fullPlay.setOnClickListener(this::onLandscapeToggleClick);
        controllerCover.setDurationView(currentHolder.getBinding().totalTime);

        // The player is attached before any source is set. When getLocalOutputPath returns an
        // empty string, the container still hosts the player but nothing plays.
        FrameLayout container = currentHolder.getBinding().videoContainer;
        String videoPath = getLocalOutputPath();
        player.attachContainer(container, true);
        if (StringUtils.isNotEmpty(videoPath)) {
            player.setDataSource(new DataSource(videoPath));
            player.play();
        }

        currentHolder.getBinding().cover.setOnClickListener(this::onPlayToggleClick);
    }

    /**
     * The argument is the size string posted by the download's onFileSize, formatted into
     * R.string.file_size.
     */
    private void showFileSize(String path) {
        if (currentHolder == null || currentHolder.getBinding() == null) {
            return;
        }

        // Reveals the bottom panel so the size text is visible.
        currentHolder.getBinding().bottomPanelGroup.setVisibility(View.VISIBLE);
        currentHolder.getBinding().fileSize.setText(String.format(AppContextProvider.getString(R.string.file_size), path));
    }

    private void applyOrientationLayout(boolean isLandscape) {
        // In landscape the spacer is hidden and paging and refresh are locked, so the full-screen
        // video cannot be swiped away.
        if (isLandscape) {
            binding.vStatus.setVisibility(View.GONE);
            layoutManager.setScrollEnabled(false);
            binding.refreshLayout.setEnableRefresh(false);
        } else {
            binding.vStatus.setVisibility(View.VISIBLE);
            layoutManager.setScrollEnabled(true);
            binding.refreshLayout.setEnableRefresh(true);
        }
    }

    private void onShareClick(View view) {
        shareCurrentVideo();
    }

    private void onDownloadClick(View view) {
        // Assumes a page has been bound, so currentTask and currentHolder are set. The panel is
        // shown at once, and the view model ignores the request while another download runs.
        if (!TextUtils.isEmpty(currentTask.downloadUrl)) {
            currentHolder.getBinding().bottomPanelGroup.setVisibility(View.VISIBLE);
            viewModel.startDownload(this, getInstanceId(), currentTask.downloadUrl, currentTask.type);
        }
    }

    private void onSaveClick(View view) {
        if (!TextUtils.isEmpty(currentTask.downloadUrl)) {
            currentHolder.getBinding().bottomPanelGroup.setVisibility(View.VISIBLE);
            viewModel.startDownload(this, getInstanceId(), currentTask.downloadUrl, currentTask.type);
        }
    }

    private void onRefreshedTasks(ArrayList<TaskDetailResp.TaskInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }

        // With nothing selected, -1 becomes 0. For example, selectedIndex 2 on a list of three
        // picks the third task.
        currentTask = infos.get(Math.max(selectedIndex, 0));
        adapter.updateTasks(infos);
    }

    private void onMoreTasksLoaded(ArrayList<TaskDetailResp.TaskInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }

        // Always selects the first task, which after a refresh is the task the list was rebuilt
        // around.
        currentTask = infos.get(0);
        adapter.updateTasks(infos);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onTitleBackClick(View view) {
        onBackPressed();
    }

    private void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout ignoredLayout) {
        // Resetting the index lets the first page after a refresh pass onPageSelected's same-index
        // check and be rebound.
        selectedIndex = -1;
        viewModel.refreshTasks(getInstanceId());
    }

    private void onOutputPathReady(String path) {
        if (currentHolder == null || currentHolder.getBinding() == null) {
            return;
        }

        // Shows the size through postOnMainThread, after the null-holder check.
        showFileSizeLater(path);
    }

    private void showFileSizeLater(String path) {
        postOnMainThread(() -> showFileSize(path));
    }

    private void onRewardCountChanged(Integer count) {
        // The count is stored even without a holder, so the next onPageSelected can show it.
        rewardCount = count;
        if (currentHolder == null || currentHolder.getBinding() == null) {
            return;
        }

        currentHolder.showShareTip(rewardCount);
    }

    private void onProgressChanged(Integer progress) {
        if (currentHolder == null || currentHolder.getBinding() == null) {
            return;
        }

        // Download progress is drawn on the current page's square progress view.
        currentHolder.getBinding().squareProgress.setProgress(progress);
    }

    private void onDownloadFinished(List<String> paths) {
        if (currentHolder == null || currentHolder.getBinding() == null) {
            return;
        }

        // Any completion value hides the panel, including the null the view model posts.
        currentHolder.getBinding().bottomPanelGroup.setVisibility(View.GONE);
    }

    private void onLandscapeToggleClick(View view) {
        // Rotation is requested here; the layout changes happen in onConfigurationChanged.
        setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void onPlayToggleClick(View view) {
        if (!isPlayerReady) {
            return;
        }

        // The loading indicator doubles as the paused marker, matching onPause and onResume.
        if (isPlaying) {
            if (currentHolder != null) {
                currentHolder.showLoadingIndicator();
            }
            if (player != null) {
                player.pause();
            }
        } else {
            if (currentHolder != null) {
                currentHolder.hideLoadingIndicator();
            }
            if (player != null) {
                player.resume();
            }
        }
    }

    public String getLocalOutputPath() {
        // Plays the image loader's proxy URL for outputUrl. When there is no task or no URL, the
        // empty string makes bindCurrentTask skip playback.
        if (currentTask != null && StringUtils.isNotEmpty(currentTask.outputUrl)) {
            return AppApplication.getImageLoader(this)
                    .getProxyUrl(currentTask.outputUrl);
        }
        return "";
    }
}
