/*
 * Shows a vertically paged list of shared videos with one reused player, plus share, like, save,
 * delete and report actions. onCreate reads the intent extras, builds the pager and the player,
 * then asks the view model for tasks. Each page selection stores the page's item in taskInfo and
 * its holder in detailHolder, wires that holder's buttons, moves the player into its frame and
 * plays its URL. View-model observers and player callbacks write back into whatever holder is
 * current at that moment. The position, holder, retry count and playing/prepared flags are shared
 * by the pager, the player listeners and the click handlers.
 */
package com.melritec.manying.pages.result.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.R;
import com.melritec.manying.analytics.EventReporter;
import com.melritec.manying.binding.ActivityShareDetailBinding;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.share.SharePlatform;
import com.melritec.manying.manager.share.SharePlatformListLayout;
import com.melritec.manying.manager.share.ShareDialog;
import com.melritec.manying.manager.share.ShareSourceBuilder;
import com.melritec.manying.mvvm.application.AppApplication;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.pages.result.common.VideoLayoutManager;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.shareopen.library.utils.StatusBarUtil;
import com.melritec.manying.shareopen.library.event.EventBusUtil;
import com.melritec.manying.shareopen.library.event.EventMessage;
import com.melritec.manying.shareopen.library.event.EventType;
import com.melritec.manying.shareopen.library.video.CoverFactory;
import com.melritec.manying.shareopen.library.video.cover.ControllerCover;
import com.melritec.manying.shareopen.library.video.cover.ErrorCover;
import com.melritec.manying.widget.dialog.DialogBuilder;
import com.melritec.manying.widget.dialog.ReportDialog;
import com.melritec.manying.widget.popwindow.PopBuilder;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.StringUtils;
import com.vellalio.thirdplatform.share.ShareResultReceiver;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.sankuai.waimai.router.annotation.RouterUri;

import java.util.ArrayList;
import java.util.List;

@RouterUri(path = "/vertical/video/result")
public class ShareDetailActivity extends AppBaseActivity<ShareDetailViewModel, ActivityShareDetailBinding> {
    /**
     * Compared with taskSource to choose the analytics label, to show the more button, and to
     * decide whether watch time is reported on destroy.
     */
    public static final String HOME_PAGE = "homePage";
    /**
     * When taskSource equals this value, bindTaskInfo hides the more button.
     */
    public static final String SELF_PAGE = "selfPage";

    private ShareDetailAdapter adapter;
    /**
     * A value of -1 means no page is selected yet, so the first onPageSelected for position 0 is
     * not swallowed by the same-position check; onRefresh resets it to -1 for the same reason.
     */
    private int currentPosition = -1;
    private VideoLayoutManager layoutManager;
    /**
     * Holder of the selected page, replaced on every selection; player callbacks and view-model
     * observers read it later and null-check it first.
     */
    private ShareDetailViewHolder detailHolder;
    /**
     * Item of the selected page, set by both list observers and by page selection; every action
     * handler reads it.
     */
    private ShareDetailResp.TaskInfo taskInfo;

    /**
     * A single player instance for all pages; setupPlayer re-attaches it to each newly selected
     * page's frame.
     */
    private RelationAssist player;
    private ReceiverGroup receiverGroup;
    private ControllerCover controllerCover;
    private ErrorCover errorCover;
    /**
     * Updated from player state events and read by togglePlayback to choose pause or resume;
     * volatile because player events and UI taps both touch it.
     */
    private volatile boolean playing = true;
    /**
     * Set on the prepared event and cleared on completion before replaying, so taps are ignored
     * until the player is ready again.
     */
    private volatile boolean prepared = false;
    /**
     * Mirrors the latest configuration orientation; while true, back rotates to portrait instead
     * of leaving.
     */
    private boolean isLandscape;
    /**
     * Set in onCreate; onDestroy turns the elapsed time into watched seconds.
     */
    private long startTime;
    /**
     * Size of the last list delivered by either observer, reported with the watch time.
     */
    private int totalCount;

    private long taskId;
    private String taskTag;
    private String taskSource;
    /**
     * Platform picked in the share dialog, kept so the async receiver callbacks can label their
     * report with it.
     */
    private SharePlatform sharePlatform;
    /**
     * Non-null only while waiting for a share result; both callbacks unregister it and set it back
     * to null so the next share registers a fresh receiver.
     */
    private ShareResultReceiver shareReceiver;

    @Override
    protected ActivityShareDetailBinding inflateBinding(LayoutInflater inflater) {
        return ActivityShareDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return false;
    }

    @Override
    protected Class<ShareDetailViewModel> getViewModelClass() {
        return ShareDetailViewModel.class;
    }

    /**
     * Routes to this activity's path with the three extras under the same keys that
     * readIntentExtras reads back.
     */
    public static void start(Activity activity, long taskId, String taskTag, String taskSource) {
        RouterUtils.create(activity, "/vertical/video/result")
                .putExtra("task_id", taskId)
                .putExtra("task_tag", taskTag)
                .putExtra("task_source", taskSource)
                .start();
    }

    /**
     * Count of automatic replays after a player error on the current page; the error listener
     * allows one, and page selection resets it.
     */
    private int retryCount = 0;

    @Override
    public void onMessageReceived(String message) {
        super.onMessageReceived(message);
        if (binding != null) {
            // A data message arrives, so the empty-state view is hidden.
            binding.llPageEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStateChanged(String state, String desc) {
        if (binding != null) {
            // Shows the empty-state view, falling back to the default empty text when desc is null
            // or empty.
            binding.llPageEmpty.setVisibility(View.VISIBLE);
            String empty_desc = desc;
            if (StringUtils.isEmpty(desc)) {
                empty_desc = getString(R.string.empty_desc);
            }
            binding.tvPageEmptyDesc.setText(empty_desc);
        }
    }

    @Override
    public void onMessage(String message) {
        super.onMessage(message);
        // Ends both the load-more and refresh indicators so neither keeps spinning after a
        // message.
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share layout so a platform share started from the dialog can
        // deliver its outcome.
        SharePlatformListLayout.shareOnActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only requests portrait; onConfigurationChanged then restores the
        // portrait layout.
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    private void bindToolbarListeners() {
        binding.ivBack.setOnClickListener(v -> onBackClick(v));
        // Tapping the user name behaves like the back button.
        binding.tvUserName.setOnClickListener(v -> onCloseClick(v));
        binding.ivMore.setOnClickListener(v -> onMoreClick(v));

        binding.refreshHeader.setRefreshTitle("");
        binding.refreshHeader.setRefreshIcon(0);
    }

    private void adjustPlayerHeight() {
        // the status bar placeholder takes the height of the status bar
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.vStatus.getLayoutParams();
        params.height = StatusBarUtil.getStatusBarHeight();
        binding.vStatus.setLayoutParams(params);
    }

    private void bindPanelListeners() {
        // Called on every page selection after taskInfo and detailHolder are updated, because the
        // share count text comes from taskInfo.
        if (detailHolder != null && detailHolder.getBinding() != null) {
            detailHolder.getBinding().shareIcon.setOnClickListener(v -> onShareClick(v));
            detailHolder.getBinding().shareCount.setText(taskInfo.getShareNum());

            detailHolder.getBinding().zanIcon.setOnClickListener(v -> onLikeClick(v));

            // The download icon and the download text start the same save.
            detailHolder.getBinding().downloadIcon.setOnClickListener(v -> onDownloadClick(v));
            detailHolder.getBinding().downloadText.setOnClickListener(v -> onSaveClick(v));
        }
    }

    private void onShareClick(View v) {
        showShareDialog();
    }

    private void showShareDialog() {
        // Share content comes from the current page's item: web URL, download URL and cover
        // thumbnail.
        ShareSourceBuilder shareSourceBuilder = new ShareSourceBuilder(false)
                .setWebUrl(taskInfo.h5Url)
                .setDownlaodUrl(taskInfo.downloadUrl)
                .setThumbUrl(taskInfo.coverUrl)
                .setViewTitle(getString(R.string.share_title_to_friends));

        ShareDialog shareDialog = new ShareDialog(this, shareSourceBuilder);
        shareDialog.setShareClickListener(taskInfo.id, new SharePlatformListLayout.OnShareListener() {
            @Override
            public void onShare(SharePlatform platform, int position) {
                sharePlatform = platform;
                // System share is reported as a success as soon as it is chosen; every platform's
                // outcome is also reported by the receiver callbacks below.
                if (sharePlatform.equals(SharePlatform.SHARE_SYSTEM)) {
                    // The label is "platform" when opened from the home page and "share_list"
                    // otherwise; for example, taskSource "selfPage" gives "share_list".
                    EventReporter.reportShare(HOME_PAGE.equals(taskSource) ? "platform" : "share_list", sharePlatform, "share_yes");
                }
                // Registers at most one receiver at a time; it stays until one result comes back.
                if (shareReceiver == null) {
                    shareReceiver = SharePlatformListLayout.registerShareListener(ShareDetailActivity.this, new ShareResultReceiver.ResultListener() {
                        @Override
                        public void onError(int code) {
                            EventReporter.reportShare(HOME_PAGE.equals(taskSource) ? "platform" : "share_list", sharePlatform, "share_no");
                            SharePlatformListLayout.unRegisterShareListener(ShareDetailActivity.this, shareReceiver);
                            shareReceiver = null;
                        }

                        @Override
                        public void onSuccess() {
                            showError(getString(R.string.share_success_tip));
                            EventReporter.reportShare(HOME_PAGE.equals(taskSource) ? "platform" : "share_list", sharePlatform, "share_yes");
                            SharePlatformListLayout.unRegisterShareListener(ShareDetailActivity.this, shareReceiver);
                            shareReceiver = null;
                        }
                    });
                }
            }
        });
        shareDialog.show();
    }

    private void onLikeClick(View v) {
        // Picks unlike or like from the current flag; the icon is updated later, when getLikedInfo
        // delivers and onLikeChanged runs.
        if (taskInfo.isLike()) {
            viewModel.unlike(getInstanceId(), taskInfo.id);
        } else {
            viewModel.like(getInstanceId(), taskInfo.id);
        }
    }

    private void onDownloadClick(View v) {
        if (!TextUtils.isEmpty(taskInfo.downloadUrl)) {
            // Shows the bottom panel that holds the save progress; onLoadingFinished hides it
            // again. Nothing happens when the item has no download URL.
            detailHolder.getBinding().bottomPanelGroup.setVisibility(View.VISIBLE);
            viewModel.saveVideo(ShareDetailActivity.this, getInstanceId(), taskInfo.downloadUrl, taskInfo.type);
        }
    }

    private void onSaveClick(View v) {
        if (!TextUtils.isEmpty(taskInfo.downloadUrl)) {
            detailHolder.getBinding().bottomPanelGroup.setVisibility(View.VISIBLE);
            viewModel.saveVideo(ShareDetailActivity.this, getInstanceId(), taskInfo.downloadUrl, taskInfo.type);
        }
    }

    /**
     * Switches between portrait and landscape.
     */
    private void toggleOrientation(View v) {
        // Only requests the opposite orientation; isLandscape and the layout change in
        // onConfigurationChanged.
        setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Pauses or resumes playback once the player is prepared.
     */
    private void togglePlayback(View view) {
        // Taps are ignored until the prepared event, including the gap after a completion while
        // the video replays.
        if (!prepared) {
            return;
        }
        // The choice follows the last state the player reported; the placeholder covers the video
        // while paused.
        if (playing) {
            if (detailHolder != null) {
                detailHolder.showPlaceholder();
            }

            if (player != null) player.pause();
        } else {
            if (detailHolder != null)
                detailHolder.hidePlaceholder();

            if (player != null) player.resume();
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
        // Toggles full screen to match the orientation.
        StatusBarUtil.setFullScreen(this, isLandscape);
        if (detailHolder != null) {
            // The layout switch runs only when a page is attached; with no holder, only the flag
            // and full screen change.
            detailHolder.setContentHidden(isLandscape);
            applyOrientationLayout(isLandscape);
        }
        // Publishes the orientation to the receiver group so its covers can read it; initPlayer
        // must have created the group.
        receiverGroup.getGroupValue().putBoolean("isLandscape", isLandscape);
    }

    private void applyOrientationLayout(boolean isLandscape) {
        // Landscape hides the status placeholder and the more button and locks both pager
        // scrolling and pull-to-refresh, so the page cannot change while full screen.
        if (isLandscape) {
            binding.vStatus.setVisibility(View.GONE);
            binding.ivMore.setVisibility(View.GONE);
            layoutManager.setScrollEnabled(false);
            binding.refreshLayout.setEnableRefresh(false);
        } else {
            binding.vStatus.setVisibility(View.VISIBLE);
            layoutManager.setScrollEnabled(true);
            // In portrait the more button comes back only for the home source; for other sources
            // its visibility is left as it was.
            if (HOME_PAGE.equals(taskSource)) {
                binding.ivMore.setVisibility(View.VISIBLE);
            }
            binding.refreshLayout.setEnableRefresh(true);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing task id reads as 0; the string extras stay null when absent.
            taskId = intent.getLongExtra("task_id", 0);
            taskTag = intent.getStringExtra("task_tag");
            taskSource = intent.getStringExtra("task_source");
        }
    }

    private void loadData() {
        // The view model receives the task parameters before the first loadMore request is sent.
        viewModel.init(taskId, taskTag, taskSource);
        viewModel.loadMore(getInstanceId());
        // Later pages go to onTaskListLoaded and pull-to-refresh results go to onFirstPageLoaded.
        viewModel.getMoreTasks().observe(this, list -> onTaskListLoaded(list));
        viewModel.getRefreshedTasks().observe(this, list -> onFirstPageLoaded(list));
    }

    private void observeViewModel() {
        viewModel.getLikedInfo().observe(this, info -> onLikeChanged(info));
        viewModel.getSaveProgress().observe(this, progress -> onProgressChanged(progress));
        viewModel.getSaveDone().observe(this, item -> onLoadingFinished(item));
        viewModel.getSavedPath().observe(this, path -> onFileSizeReady(path));
        // Report and delete results both end in the same broadcast-and-close step.
        viewModel.getReportedId().observe(this, id -> removeShareAndFinish(id));
        viewModel.getDeletedId().observe(this, id -> removeShareAndFinishById(id));
    }

    private void onTaskListLoaded(ArrayList list) {
        if (list != null && !list.isEmpty()) {
            // Keeps the item at the current position, clamped so -1 (nothing selected yet) reads
            // index 0. Null or empty lists change nothing.
            taskInfo = (ShareDetailResp.TaskInfo) list.get(Math.max(currentPosition, 0));
            adapter.setItems(list);
            totalCount = list.size();
        }
    }

    private void onFirstPageLoaded(ArrayList list) {
        if (list != null && !list.isEmpty()) {
            // A refresh always takes the first item. onRefresh already reset currentPosition to
            // -1, so selecting page 0 again is not skipped.
            taskInfo = (ShareDetailResp.TaskInfo) list.get(0);
            adapter.setItems(list);
            totalCount = list.size();
        }
    }

    private void initViewPager() {
        adapter = new ShareDetailAdapter(this, taskSource);
        layoutManager = new VideoLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.rvVideo.setLayoutManager(layoutManager);
        binding.rvVideo.setAdapter(adapter);
        binding.rvVideo.setHasFixedSize(true);

        // Page selection drives the whole page setup; release does nothing.
        layoutManager.setOnViewPagerListener(new VideoLayoutManager.OnViewPagerListener() {
            @Override
            public void onPageRelease(boolean isBottom, int position) {

            }

            @Override
            public void onPageSelected(View view, int position, boolean isBottom) {
                // Repeated callbacks for the same page are ignored so the player is not restarted.
                if (currentPosition == position) {
                    return;
                }

                // each newly selected page gets a fresh retry
                retryCount = 0;

                currentPosition = position;
                taskInfo = adapter.getItem(position);

                // The holder is the one the adapter reports as attached, and showLoading runs on
                // it before anything else is bound.
                detailHolder = adapter.getAttachedHolder();
                detailHolder.showLoading();
                // Order matters: taskInfo and detailHolder are set first, then listeners, texts
                // and the player read them.
                bindPanelListeners();

                bindTaskInfo();
                setupPlayer();

                // Reaching the last page is the only trigger for loading more, since load-more on
                // the refresh layout is disabled below.
                if (isBottom) {
                    viewModel.loadMore(getInstanceId());
                }
            }
        });

        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
    }

    /**
     * Pull to refresh: resets the current position so the refreshed list is selected anew.
     */
    private void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        currentPosition = -1;
        viewModel.refresh(getInstanceId());
    }

    private void bindTaskInfo() {
        if (taskInfo == null) return;
        // Fills the toolbar from the current item; nothing changes when no item is set.
        binding.tvUserName.setText(taskInfo.nickname);
        binding.tvPicQuality.setText(taskInfo.progressive);

        // Home shows the more button and self hides it; any other source leaves it unchanged.
        if (HOME_PAGE.equals(taskSource)) {
            binding.ivMore.setVisibility(View.VISIBLE);
        } else if (SELF_PAGE.equals(taskSource)) {
            binding.ivMore.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the player to the selected page and starts its video.
     */
    private void setupPlayer() {
        // The player and controller cover must already exist from initPlayer; this returns early
        // when the page has no bound views.
        if (detailHolder == null || detailHolder.getBinding() == null) return;

        // The controller cover draws progress and times into the selected page's own views, so
        // these are rebound on every selection.
        controllerCover.setSeekBar(detailHolder.getBinding().progressSeekBar);
        controllerCover.setDurationView(detailHolder.getBinding().totalTime);

        detailHolder.getBinding().fullPlay.setOnClickListener(v -> toggleOrientation(v));

        controllerCover.setCurrentTimeView(detailHolder.getBinding().currentTime);

        FrameLayout frameLayout = detailHolder.getBinding().videoFrame;
        String url = getPlayUrl();

        player.attachContainer(frameLayout, true);

        // With an empty URL the player is attached but nothing plays, and the page stays in its
        // loading state.
        if (StringUtils.isNotEmpty(url)) {
            player.setDataSource(new DataSource(url));
            player.play();
        }

        // Tapping the page's cover pauses or resumes.
        detailHolder.getBinding().cover.setOnClickListener(this::togglePlayback);
    }

    public String getPlayUrl() {
        // The output URL goes through the image loader's getProxyUrl; no item or an empty output
        // URL gives "", which setupPlayer treats as nothing to play.
        if (taskInfo != null && StringUtils.isNotEmpty(taskInfo.outputUrl)) {
            return AppApplication.getImageLoader(this).getProxyUrl(taskInfo.outputUrl);
        }
        return "";
    }

    /**
     * Creates the player and its covers.
     */
    private void initPlayer() {

        player = new RelationAssist(this);
        player.getSuperContainer().setGestureEnable(false);
        player.getSuperContainer().setGestureScrollEnable(false);

        controllerCover = new ControllerCover(this);
        errorCover = new ErrorCover(this);
        receiverGroup = new ReceiverGroup();
        receiverGroup.addReceiver("controller_cover", controllerCover);
        receiverGroup.addReceiver("error_cover", errorCover);
        // The group returned by CoverFactory replaces the local one, and only that returned group
        // is handed to the player and written to later.
        receiverGroup = CoverFactory.getInstance().createReceiverGroup(this, receiverGroup);
        receiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
        player.setReceiverGroup(receiverGroup);

        OnAssistPlayEventHandler dataProvider = new OnAssistPlayEventHandler();
        player.setEventAssistHandler(dataProvider);

        player.setOnPlayerEventListener(new com.kk.taurus.playerbase.event.OnPlayerEventListener() {
            @Override
            public void onPlayerEvent(int code, Bundle bundle) {
                switch (code) {
                    case -99018: // prepared
                        // Taps start working from here on.
                        prepared = true;
                        if (detailHolder != null && detailHolder.getBinding() != null) {
                            detailHolder.setLoading(true);
                        }
                        break;
                    case -99001: // show the play/pause layer
                        if (detailHolder != null && detailHolder.getBinding() != null) {
                            detailHolder.getBinding().cover.setVisibility(View.VISIBLE);
                        }
                        break;
                    case -99031: // playback state changed
                        // Status 4 clears playing, 3 sets it, and any other value leaves it as it
                        // was.
                        int status = bundle.getInt("int_data");
                        if (status == 4) {
                            playing = false;
                        } else if (status == 3) {
                            playing = true;
                        }
                        break;
                    case -99016: // completed: start again from the beginning
                        // Cleared before rePlay(0) so taps are ignored until the replay is
                        // prepared; the video loops this way.
                        prepared = false;
                        if (player != null) {
                            player.rePlay(0);
                        }
                        break;
                }
            }
        });

        player.setOnErrorEventListener(new com.kk.taurus.playerbase.event.OnErrorEventListener() {

            private void retryPlayback() {
                if (player != null) {
                    player.rePlay(0);
                }
            }

            @Override
            public void onErrorEvent(int code, Bundle bundle) {
                // Errors arriving while no page is bound are ignored entirely.
                if (detailHolder != null && detailHolder.getBinding() != null) {
                    // retry once after a short delay before showing the error cover
                    if (retryCount < 1) {
                        // Incremented before the delayed replay, so the next error on the same
                        // page shows the error cover. Example: first error, count 0 < 1, replay
                        // after 500 ms; second error, count 1, error cover shown.
                        retryCount++;
                        postDelayedOnMainThread(() -> {
                            retryPlayback();
                        }, 500);
                    } else {
                        if (errorCover != null)
                            errorCover.setErrorVisible(true);
                        // The play/pause cover is hidden while the error cover is visible.
                        detailHolder.getBinding().cover.setVisibility(View.GONE);
                        detailHolder.setLoading(true);
                    }
                }
            }
        });

        player.getSuperContainer().setBackgroundColor(Color.BLACK);
    }

    private void onMoreClick(View v) {
        showMoreMenu();
    }

    private void showMoreMenu() {
        if (taskInfo == null) return;
        // The owner of the item gets a delete entry, everyone else gets a report entry; ownership
        // is the account's user id equal to the item's userID.
        if (AccountManager.getInstance().getUserId().equals(taskInfo.userID)) {
            new PopBuilder()
                    .setTitleRes(R.string.btn_delete)
                    .setClickListener(this::onDeleteClick)
                    .buildPopWindow(this)
                    .showAsDropDown(binding.ivMore);
        } else {
            new PopBuilder()
                    .setTitleRes(R.string.report)
                    .setClickListener(this::onReportClick)
                    .buildPopWindow(this)
                    .showAsDropDown(binding.ivMore);
        }

    }

    private void onCloseClick(View v) {
        onBackPressed();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onDeleteClick(View v) {
        showDeleteDialog();
    }

    private void onReportClick(View v) {
        showReportDialog();
    }

    private void showDeleteDialog() {
        new DialogBuilder()
                .setCancelable(true)
                .setNegativeButton(getString(R.string.btn_cancel), new DialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View v, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.btn_delete), new DialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View v, int which) {
                        dialog.dismiss();
                        // Deletes the current item; the outcome arrives through getDeletedId.
                        viewModel.delete(getInstanceId(), taskInfo.id);
                    }
                })
                .setContent(R.string.btn_delete_content)
                .build(this)
                .show();
    }

    private void showReportDialog() {
        ReportDialog reportDialog = new ReportDialog(this);
        reportDialog.setHint(AppContextProvider.getString(R.string.report_hint));
        reportDialog.setTitleText(AppContextProvider.getString(R.string.report_title));
        // The dialog is configured for report text of 10 to 200 characters.
        reportDialog.setMinLength(10);
        reportDialog.setMaxLength(200);
        reportDialog.setClickListener(p0 -> submitReport(reportDialog, p0));
        reportDialog.show();
    }

    private void submitReport(ReportDialog dialog, String reportText) {
        dialog.dismiss();
        // Reports the current item; the outcome arrives through getReportedId and ends in
        // removeShareAndFinish.
        viewModel.report(getInstanceId(), taskInfo.id, reportText);
    }

    private void removeShareAndFinish(Long id) {
        // Posts REMOVE_SHARE with the item id on the event bus, then closes this screen.
        EventBusUtil.post(new EventMessage<>(EventType.REMOVE_SHARE, id));
        finish();
    }

    private void removeShareAndFinishById(Long id) {
        EventBusUtil.post(new EventMessage<>(EventType.REMOVE_SHARE, id));
        finish();
    }

    private void onLikeChanged(ShareDetailResp.TaskInfo info) {
        if (info != null && detailHolder != null) {
            // The like icon follows the flag from the view model's response, not the local
            // taskInfo.
            detailHolder.setLiked(info.isLike());
        }
    }

    private void onProgressChanged(Integer progress) {
        // Each save progress value is pushed into the page's square progress view.
        if (detailHolder != null && detailHolder.getBinding() != null) {
            (detailHolder.getBinding()).squareProgress.setProgress(progress);
        }
    }

    private void onLoadingFinished(List item) {
        // A finished save hides the bottom panel that the download click showed.
        if (detailHolder != null && detailHolder.getBinding() != null) {
            (detailHolder.getBinding()).bottomPanelGroup.setVisibility(View.GONE);
        }
    }

    private void onFileSizeReady(String fileSize) {
        if (detailHolder == null || detailHolder.getBinding() == null) {
            return;
        }
        // The value from getSavedPath is shown as the file size text, posted to the main thread.
        postShowFileSize(fileSize);
    }

    private void postShowFileSize(String fileSize) {
        postOnMainThread(() -> showFileSize(fileSize));
    }

    private void showFileSize(String fileSize) {
        // Checked again because the selected page can change between posting and running.
        if (detailHolder != null && detailHolder.getBinding() != null) {
            (detailHolder.getBinding()).bottomPanelGroup.setVisibility(View.VISIBLE);
            (detailHolder.getBinding()).fileSize.setText(String.format(AppContextProvider.getString(R.string.file_size), fileSize));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Watch time is measured from creation.
        startTime = System.currentTimeMillis();
        // Extras come first: initViewPager passes taskSource to the adapter and loadData sends
        // taskId, taskTag and taskSource. The pager and player are built before data loads,
        // because arriving items lead to page selection, which uses both.
        readIntentExtras();
        adjustPlayerHeight();
        bindToolbarListeners();
        initViewPager();
        initPlayer();
        loadData();
        observeViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the screen is destroyed.
        if (player != null) player.destroy();
        if (HOME_PAGE.equals(taskSource)) {
            // Whole seconds, truncated; for example, 12,345 ms gives 12.345 and then 12.
            int dur = (int) ((System.currentTimeMillis() - startTime) / 1000.0f);
            EventReporter.reportHomeSeeTime(String.valueOf(totalCount), String.valueOf(dur));
        }
        // Unregisters any share receiver still waiting for a result.
        SharePlatformListLayout.unRegisterShareListener(this, shareReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses and covers the video while in the background; onResume resumes and uncovers it.
        if (player != null) player.pause();
        if (detailHolder != null) detailHolder.showPlaceholder();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) player.resume();
        if (detailHolder != null) detailHolder.hidePlaceholder();
    }
}
