/*
 * Shows a vertical, page-by-page list of task videos in which one RelationAssist player is moved
 * into the video container of whichever page is current. Share, like, download, report, block and
 * delete actions are wired to that page. The view model delivers the task lists (refresh and
 * paging) and the action results through LiveData, and these are pushed into the adapter and the
 * attached HomeDetailViewHolder. Playback follows fragment visibility and MAIN_TAB_CURRENT events,
 * and removals arriving over EventBus re-bind the current page. initRecycler and initPlayer must
 * run before any page is selected, because bindPlayer uses player and controllerCover directly.
 */
package com.melritec.manying.pages.main.home.itemfragment;

import android.app.Dialog;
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
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.R;
import com.melritec.manying.analytics.EventReporter;
import com.melritec.manying.binding.HomeDetailBinding;
import com.melritec.manying.manager.share.SharePlatform;
import com.melritec.manying.manager.share.SharePlatformListLayout;
import com.melritec.manying.manager.share.ShareDialog;
import com.melritec.manying.manager.share.ShareSourceBuilder;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.mvvm.application.AppApplication;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.mvvm.view.AppBaseFragment;
import com.melritec.manying.pages.result.common.VideoLayoutManager;
import com.melritec.manying.pages.result.share.ShareDetailResp;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.shareopen.library.utils.StatusBarUtil;
import com.melritec.manying.shareopen.library.event.AutoRegisterEvents;
import com.melritec.manying.shareopen.library.event.EventBusUtil;
import com.melritec.manying.shareopen.library.event.EventMessage;
import com.melritec.manying.shareopen.library.event.EventType;
import com.melritec.manying.shareopen.library.video.CoverFactory;
import com.melritec.manying.shareopen.library.video.cover.ControllerCover;
import com.melritec.manying.shareopen.library.video.cover.ErrorCover;
import com.melritec.manying.widget.dialog.DialogBuilder;
import com.melritec.manying.widget.dialog.ReportDialog;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.StringUtils;
import com.vellalio.thirdplatform.share.ShareResultReceiver;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作品详情页
 */
@AutoRegisterEvents
@RouterUri(path = "/vertical/video/result")
public class HomeDetailFragment extends AppBaseFragment<HomeDetailViewModel, HomeDetailBinding> {
    /**
     * Read from the "task_tag" argument in onCreate and handed to the view model as its tag before
     * the first refresh.
     */
    private String taskTag;
    private HomeDetailAdapter adapter;
    /**
     * A single player shared by all pages; bindPlayer re-attaches it to the flVideo container of
     * the page just selected.
     */
    private RelationAssist player;
    /**
     * Receiver group holding the controller and error covers; its group value carries flags such
     * as "controller_top_enable" and "isLandscape" to them.
     */
    private ReceiverGroup playerConfig;
    private ControllerCover controllerCover;
    private ErrorCover errorCover;

    /**
     * Set only in onConfigurationChanged while visible; it decides which orientation
     * onOrientationClick requests and is passed to updateTrackingState.
     */
    private boolean isLandscape;
    /**
     * -1 means no page is selected yet; refresh paths reset it so that the first page of a new
     * list counts as a fresh selection.
     */
    private int currentPosition = -1;
    /**
     * Holder of the currently bound page, taken from adapter.getAttachedHolder(); it is null until
     * a page is selected, so UI callbacks check it first.
     */
    private HomeDetailViewHolder itemView;
    private HomeDetailResp.TaskInfo taskInfo;
    /**
     * 视频列表
     */
    private VideoLayoutManager layoutManager;
    /**
     * Updated from player state events and read by onPlayClick to choose between pause and resume;
     * it starts as true.
     */
    private volatile boolean isPlaying = true;
    /**
     * Set by event -99018 and cleared by -99016; play clicks are ignored while it is false.
     */
    private volatile boolean isStarted = false;
    /**
     * 打开分享弹窗
     */
    private ShareDialog shareDialog;
    /**
     * Taken in onCreate; onDestroy reports the elapsed whole seconds.
     */
    private long startTime;
    /**
     * Size of the last list delivered by either LiveData, reported in onDestroy.
     */
    private int totalCount;
    /**
     * Counts error retries for the current page; onPageSelected resets it, so each page gets one
     * delayed retry.
     */
    private int retryCount =0;
    /**
     * Registered on the first non-report share and dropped after either result; onDestroy
     * unregisters whatever is still held.
     */
    private ShareResultReceiver shareResultReceiver;
    private SharePlatform sharePlatform;
    /**
     * 延迟加载
     */
    private boolean dataLoaded = false;
    /**
     * False while another main tab is current; onVisibilityChanged then returns early and leaves
     * visible unchanged.
     */
    private boolean isMainTabActive = true;
    /**
     * Last visibility seen while the main tab was active; it gates immediate reloads, player
     * binding on page selection, orientation handling and the isPlaying update.
     */
    private boolean visible;
    /**
     * 是否需要刷新
     */
    private boolean needReload;

    /**
     * The tag is stored under "task_tag", the key readArguments reads back.
     */
    public static HomeDetailFragment newInstance(String taskTag) {
        HomeDetailFragment fragment =  new HomeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("task_tag", taskTag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected HomeDetailBinding inflateBinding(LayoutInflater inflater) {
        return HomeDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected Class<HomeDetailViewModel> getViewModelClass() {
        return HomeDetailViewModel.class;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // While the main tab is inactive, visibility changes are ignored; the player stays paused
        // until a MAIN_TAB_CURRENT event with 0 resumes it.
        if(!isMainTabActive){
            return;
        }
        this.visible = isVisible;
        if(isVisible){
            // First visible moment: bindPlayer returns at once if no page has been selected yet,
            // and onPageSelected binds later because visible is then true.
            if (!dataLoaded){
                dataLoaded = true;
                bindPlayer();
            }else if(needReload){
                reloadCurrentPage();
            }else{
                if(player != null){
                    player.resume();
                }
                if(itemView != null){
                    itemView.hidePauseGroup();
                }
            }
        }else{
            // Hiding only pauses and shows the pause overlay; the player stays attached.
            if(player != null){
                player.pause();
            }
            if(itemView != null){
                itemView.showPauseGroup();
            }
        }
    }

    @Override
    public void onViewReady(View view) {
        // initRecycler creates adapter and layoutManager before observeData starts the first
        // refresh, whose callbacks write into the adapter.
        adjustLayoutHeight();
        initTitleBar();
        initRecycler();
        initPlayer();

        observeData();
        bindObservers();
    }

    private void bindObservers(){
        viewModel.getShareInfo().observe(getViewLifecycleOwner(), this::updateLikeState);
        viewModel.getProgress().observe(getViewLifecycleOwner(), this::updateProgress);
        viewModel.getSaveResult().observe(getViewLifecycleOwner(), this::hideDownloadProgress);
        viewModel.getVideoPath().observe(getViewLifecycleOwner(), this::onFileSizeReady);
        // Report, block and delete results are broadcast on EventBus; REMOVE_SHARE comes back into
        // handleEvent, which does not act on REMOVE_SHARE_AUTHOR.
        viewModel.getReportedShareId().observe(getViewLifecycleOwner(), shareId -> EventBusUtil.post(new EventMessage<>(EventType.REMOVE_SHARE, shareId)));
        viewModel.getBlockedId().observe(getViewLifecycleOwner(), authorId -> EventBusUtil.post(new EventMessage<>(EventType.REMOVE_SHARE_AUTHOR, authorId)));
        viewModel.getDeletedId().observe(getViewLifecycleOwner(), shareId -> EventBusUtil.post(new EventMessage<>(EventType.REMOVE_SHARE, shareId)));
    }

    /**
     * Rebinds the page at currentPosition after a removal, moved back to the last page when the
     * removed task was the last one.
     */
    private void reloadCurrentPage(){
        // Cleared first; only a later REMOVE_SHARE sets it again.
        needReload = false;
        // Clamp example: with 5 tasks at position 4, removing that task leaves 4, so min(4, 3)
        // moves to page 3; an emptied list gives -1 and nothing is bound.
        currentPosition = Math.min(currentPosition, adapter.getItemCount() - 1);
        if(currentPosition < 0){
            return;
        }
        taskInfo = adapter.getItem(currentPosition);
        itemView = adapter.getAttachedHolder();
        itemView.showLoading();
        bindActions();
        bindPlayer();
        // Landing on the last item asks for the next page, as a forward swipe would.
        if(currentPosition == adapter.getItemCount() - 1){
            //最后一个条目
            viewModel.loadTasks(getInstanceId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage<Long> event) {
        if (event.getType() == EventType.REMOVE_SHARE) {
            if(adapter != null){
                // A true return from removeTaskById marks a reload, and the OR keeps a reload
                // still pending from an earlier event.
                needReload = adapter.removeTaskById(event.getData()) || needReload;
                // When hidden, the reload waits for onVisibilityChanged.
                if(visible && needReload){
                    //需要刷新同时在前台，立刻刷新
                    reloadCurrentPage();
                }
            }
        }else if(event.getType() == EventType.MAIN_TAB_CURRENT){
            // MAIN_TAB_CURRENT only takes effect while this fragment is visible.
            if(!visible){
                return;
            }
            // Data 0L marks this tab active and resumes playback; any other value marks it
            // inactive and pauses.
            if(event.getData() == 0L){
                isMainTabActive = true;
                if(player != null){
                    player.resume();
                }
                if(itemView != null){
                    itemView.hidePauseGroup();
                }
            }else{
                isMainTabActive = false;
                if(player != null){
                    player.pause();
                }
                if(itemView != null){
                    itemView.showPauseGroup();
                }
            }
        }

    }
    /**
     * Points the current holder's buttons at this fragment's handlers, which read taskInfo at
     * click time, so taskInfo must already be set.
     */
    private void bindActions(){
        if(itemView == null || itemView.getBinding() == null){
            return;
        }
        itemView.getBinding().ivShare.setOnClickListener(this::onShareClick);
        itemView.getBinding().tvShareNum.setText(taskInfo.getShareNum());//分享的数量
        itemView.getBinding().ivZan.setOnClickListener(this::onLikeClick);
        itemView.getBinding().ivDownload.setOnClickListener(this::onDownloadClick);
        itemView.getBinding().tvDownloadText.setOnClickListener(this::onDownloadButtonClick);
    }
    /**
     * Moves the shared player into the current page: the controller cover's time views and seek
     * bar switch to this holder's views, and the player attaches to flVideo.
     */
    private void bindPlayer(){
        if(itemView == null || itemView.getBinding() == null){
            return;
        }
        controllerCover.setCurrentTimeView(itemView.getBinding().tvCurTime);
        controllerCover.setDurationView(itemView.getBinding().tvTotalTime);
        itemView.getBinding().tvFullPlay.setOnClickListener(this::onOrientationClick);
        //控制器的进度条
        controllerCover.setSeekBar(itemView.getBinding().sbProgress);

        FrameLayout megaContainer = itemView.getBinding().flVideo;//播放器容器
        String outputPath = getOutputPath();
        player.attachContainer(megaContainer, true);//播放器设置容器

        // An empty path leaves the player attached but not started, so the page shows no playback.
        if (StringUtils.isNotEmpty(outputPath)) {
            player.setDataSource(new DataSource(outputPath));
            player.play();
        }
        //播放按钮
        itemView.getBinding().vCover.setOnClickListener(this::onPlayClick);

    }
    /**
     * Called from onCreate, so taskTag is ready before observeData uses it.
     */
    private void readArguments(){
        Bundle arguments  = getArguments();
        taskTag = arguments.getString("task_tag");
    }
    private void observeData(){
        // The tag must be set before the refresh request that depends on it.
        viewModel.setTag(taskTag);
        viewModel.refreshTasks(getInstanceId());
        // Reset so that the first delivered list is read from index 0.
        currentPosition = -1;
        // Both LiveData replace the adapter contents: one after a refresh, the other after each
        // paged load.
        viewModel.getTaskList().observe(getViewLifecycleOwner(), this::onListRefreshed);
        viewModel.getPagedTaskList().observe(getViewLifecycleOwner(), this::onListLoaded);
    }

    private void initTitleBar(){
        binding.back.setOnClickListener(this::onBackClick);
        binding.refreshHeader.setRefreshTitle("");
        binding.refreshHeader.setRefreshIcon(0);
    }

    private void adjustLayoutHeight(){
        // Sizes the status view to the status bar height; the cast expects a ConstraintLayout
        // parent.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.status.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight();
        binding.status.setLayoutParams(layoutParams);
    }

    private void initPlayer(){
        player = new RelationAssist(getActivity());
        player.getSuperContainer().setGestureEnable(false);
        player.getSuperContainer().setGestureScrollEnable(false);

        controllerCover = new ControllerCover(getActivity());
        // While dragging, the seek bar grows to size_24 with size_10/size_7 padding and the large
        // thumb; on release it returns to size_16 with top padding size_14 and the normal thumb.
        controllerCover.setSelfSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ViewGroup.LayoutParams layoutParams = seekBar.getLayoutParams();
                layoutParams.height = AppContextProvider.getDimensionPixelSize(R.dimen.size_24);
                seekBar.setLayoutParams(layoutParams);
                seekBar.setPadding(AppContextProvider.getDimensionPixelSize(R.dimen.size_10), AppContextProvider.getDimensionPixelSize(R.dimen.size_7),
                        AppContextProvider.getDimensionPixelSize(R.dimen.size_10), AppContextProvider.getDimensionPixelSize(R.dimen.size_7));
                seekBar.setThumb(AppContextProvider.getDrawable(R.drawable.selector_seek_bar_thumb_big));
                if(itemView != null){
                    itemView.updateTrackingState(true, isLandscape);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ViewGroup.LayoutParams layoutParams = seekBar.getLayoutParams();
                layoutParams.height = AppContextProvider.getDimensionPixelSize(R.dimen.size_16);
                seekBar.setLayoutParams(layoutParams);
                seekBar.setPadding(AppContextProvider.getDimensionPixelSize(R.dimen.size_0), AppContextProvider.getDimensionPixelSize(R.dimen.size_14),
                        AppContextProvider.getDimensionPixelSize(R.dimen.size_0), AppContextProvider.getDimensionPixelSize(R.dimen.size_0));
                seekBar.setThumb(AppContextProvider.getDrawable(R.drawable.selector_seek_bar_thumb));
                if(itemView != null){
                    itemView.updateTrackingState(false, isLandscape);
                }
            }
        });
        errorCover = new ErrorCover(getActivity());
        playerConfig = new ReceiverGroup();
        playerConfig.addReceiver("controller_cover", controllerCover);
        playerConfig.addReceiver("error_cover", errorCover);
        // The factory builds the final group from the one holding both covers, and its return
        // value replaces playerConfig, so later putBoolean calls reach that group.
        playerConfig = CoverFactory.getInstance().createReceiverGroup(getActivity(), playerConfig);
        playerConfig.getGroupValue().putBoolean("controller_top_enable", false);
        player.setReceiverGroup(playerConfig);
        player.setEventAssistHandler(new OnAssistPlayEventHandler());

        player.setOnPlayerEventListener(new com.kk.taurus.playerbase.event.OnPlayerEventListener() {
            @Override
            public void onPlayerEvent(int eventCode, Bundle bundle) {
                switch (eventCode) {
                    case -99031:
                        // State 4 clears isPlaying; state 3 sets it only while visible, and
                        // otherwise the previous value stays.
                        int state = bundle.getInt("int_data");
                        if(state == 4){
                            isPlaying = false;
                        }else if(state == 3){
                            if(visible){
                                isPlaying = true;
                            }
                        }
                        break;
                    case -99018:
                        isStarted = true;
                        if(itemView != null && itemView.getBinding() != null){
                            // The item cover is hidden once this event arrives, and isStarted
                            // enables play clicks.
                            itemView.setCoverHidden(true);
                        }
                        break;
                    case -99016:
                        // Clears isStarted and restarts with rePlay(0); play clicks are ignored
                        // until -99018 arrives again.
                        isStarted = false;
                        if(player != null){
                            player.rePlay(0);
                        }
                        break;
                    case -99001:
                        if(itemView != null && itemView.getBinding() != null){
                            // This event makes vCover visible again.
                            itemView.getBinding().vCover.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        player.setOnErrorEventListener(new com.kk.taurus.playerbase.event.OnErrorEventListener() {
            private void retryPlay() {
                if(player != null){
                    player.rePlay(0);
                }
            }

            @Override
            public void onErrorEvent(int errorCode, Bundle bundle) {
                // Errors with no holder bound are dropped without touching retryCount.
                if(itemView != null && itemView.getBinding() != null){
                    //出错后先重试一次
                    if(retryCount < 1){
                        retryCount++;
                        getBaseActivity().postDelayedOnMainThread(() -> {
                                    retryPlay();
                                },
                                500);
                    }else{
                        if(errorCover != null){
                            errorCover.setErrorVisible(true);
                        }
                        itemView.getBinding().vCover.setVisibility(View.GONE);
                        itemView.setCoverHidden(true);
                    }
                }

            }
        });

        player.getSuperContainer().setBackgroundColor(Color.BLACK);
    }

    private void initRecycler(){


        // The adapter is given the host activity cast to AppBaseActivity.
        adapter = new HomeDetailAdapter((AppBaseActivity) getActivity());
        layoutManager = new VideoLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        binding.videoList.setLayoutManager(layoutManager);
        binding.videoList.setAdapter(adapter);
        binding.videoList.setHasFixedSize(true);

        layoutManager.setOnViewPagerListener(new VideoLayoutManager.OnViewPagerListener() {
            @Override
            public void onPageSelected(View itemView, int position, boolean isNext) {
                // Repeated reports for the same page are ignored; this is why refresh paths reset
                // currentPosition to -1.
                if (currentPosition == position) return;
                retryCount =0;
                currentPosition = position;
                taskInfo = adapter.getItem(position);
                // The holder comes from adapter.getAttachedHolder(), not from the itemView
                // parameter of this callback.
                HomeDetailFragment.this.itemView =  adapter.getAttachedHolder();
                HomeDetailFragment.this.itemView.showLoading();
                bindActions();

                //设置播放
                if (visible) {
                    dataLoaded = true;
                    bindPlayer();
                }
                // Every forward page change asks the view model for more tasks.
                if(isNext){
                    //往下翻页，加载更多
                    viewModel.loadTasks(getInstanceId());
                }
            }
            @Override
            public void onPageRelease(boolean isBottom, int position) {
            }
        });

        // Load-more is off because paging is driven by page selection; pull-to-refresh goes to
        // onRefresh.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    @Override
    public void onMessage(String url) {
        super.onMessage(url);
        // Both the refresh and load-more indicators are stopped.
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
    }

    @Override
    public void onMessageReceived(String url) {
        super.onMessageReceived(url);
        if(binding != null){
            binding.pageEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStateChanged(String message, String msg) {
        if(binding != null){
            binding.pageEmptyLayout.setVisibility(View.VISIBLE);
            // Falls back to the empty_desc text when no message is supplied.
            msg = StringUtils.isEmpty(msg) ? getString(R.string.empty_desc): msg;
            binding.pageEmptyDesc.setText(msg);
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Reset so that the first item of the refreshed list is treated as a new selection.
        currentPosition = -1;
        viewModel.refreshTasks(getInstanceId());
    }

    /**
     * 获取视频文件的缓存路径
     * @return
     */
    public String getOutputPath() {
        // Returns the image loader's proxy URL for outputUrl, or "" when there is no task or no
        // URL; bindPlayer skips playback on "".
        if(taskInfo != null && StringUtils.isNotEmpty(taskInfo.outputUrl)){
            return AppApplication.getImageLoader(getActivity()).getProxyUrl(taskInfo.outputUrl);
        }
        return "";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes are ignored while hidden, so isLandscape and the covers keep their
        // previous state.
        if(!visible){
            return;
        }
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The covers receive the flag for the new orientation.
        playerConfig.getGroupValue().putBoolean("isLandscape", isLandscape);
        // The header group is shown only in landscape.
        binding.headerGroup.setVisibility(isLandscape ? View.VISIBLE: View.GONE);
        StatusBarUtil.setFullScreen(getActivity(), isLandscape);
        if(itemView != null){
            // In landscape the overlay is hidden and paging and pull-to-refresh are switched off;
            // with no holder, neither happens.
            itemView.setOverlayHidden(isLandscape);
            setRefreshEnabled(isLandscape);
        }
    }
    /**
     * True disables both layoutManager scrolling and pull-to-refresh; false enables both.
     */
    private void setRefreshEnabled(boolean disabled){
        if(disabled){
            layoutManager.setScrollEnabled(false);
            binding.refreshLayout.setEnableRefresh(false);
        }else{
            layoutManager.setScrollEnabled(true);
            binding.refreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share module for third-party share callbacks.
        SharePlatformListLayout.shareOnActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        readArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(player != null){
            player.destroy();
        }

        // Whole seconds by truncation; for example, 95,400 ms gives 95.
        int useInterval = (int) ((System.currentTimeMillis() - startTime) / 1000f);
        EventReporter.reportHomeVideoSee(String.valueOf(totalCount), String.valueOf(useInterval));
        // 移除分享监听
        SharePlatformListLayout.unRegisterShareListener(getActivity(), shareResultReceiver);
    }

    private void onShareClick(View view){
        // Logged-in users get the share dialog; others are routed to the login page. The like and
        // download handlers follow the same pattern.
        if(!AccountManager.getInstance().isNotLoggedIn()){
            showShareDialog();
        }else{
            RouterUtils.openNative(getActivity(), "/user/login");
        }
    }
    private void onLikeClick(View view){
        if(!AccountManager.getInstance().isNotLoggedIn()){
            // Chooses unlike or like from taskInfo.isLike(); the new state comes back through
            // getShareInfo to updateLikeState.
            if(taskInfo.isLike()){
                viewModel.unlikeShare(getInstanceId(), taskInfo.id);
            }else{
                viewModel.likeShare(getInstanceId(), taskInfo.id);
            }
        }else{
            RouterUtils.openNative(getActivity(), "/user/login");
        }
    }
    private void onDownloadClick(View view){
        if(!AccountManager.getInstance().isNotLoggedIn()){
            // An empty downloadUrl does nothing. Otherwise the bottom panel opens, progress
            // arrives through updateProgress, and the save result hides the panel again.
            if(!TextUtils.isEmpty(taskInfo.downloadUrl)){
                itemView.getBinding().bottomPanelGroup.setVisibility(View.VISIBLE);
                viewModel.saveVideo(getActivity(), getInstanceId(), taskInfo.downloadUrl, taskInfo.type);
            }
        }else{
            RouterUtils.openNative(getActivity(), "/user/login");
        }
    }
    private void onDownloadButtonClick(View view){
        if(!AccountManager.getInstance().isNotLoggedIn()){
            // Behaves the same as onDownloadClick, for the text button.
            if(!TextUtils.isEmpty(taskInfo.downloadUrl)){
                itemView.getBinding().bottomPanelGroup.setVisibility(View.VISIBLE);
                viewModel.saveVideo(getActivity(), getInstanceId(), taskInfo.downloadUrl, taskInfo.type);
            }
        }else{
            RouterUtils.openNative(getActivity(), "/user/login");
        }
    }

    private void onListRefreshed(ArrayList<HomeDetailResp.TaskInfo> output){
        if(output != null && !output.isEmpty()){
            //使用当前滑动到的位置，未滑动时使用第一个位置
            int position = Math.max(currentPosition, 0);
            taskInfo = output.get(position);
            adapter.setTasks(output);
            totalCount = output.size();
        }
    }

    private void onListLoaded( ArrayList<HomeDetailResp.TaskInfo> outputList){
        if(outputList != null && !outputList.isEmpty()){
            // Same index rule as onListRefreshed; the delivered list replaces the adapter
            // contents.
            taskInfo = outputList.get(Math.max(currentPosition, 0));
            adapter.setTasks(outputList);
            totalCount = outputList.size();
        }
    }


    private void onBackClick(View view){
        // Only requests portrait; the fragment stays open.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    private void hideDownloadProgress(List result){
        if(itemView != null && itemView.getBinding() != null){
            itemView.getBinding().bottomPanelGroup.setVisibility(View.GONE);
        }

    }

    private void onFileSizeReady(String filePath){
        if(itemView != null && itemView.getBinding() != null){
            // The string from getVideoPath is posted to the main thread and placed into the
            // file_size text.
            postFileSize(filePath);
        }
    }

    private void updateLikeState(ShareDetailResp.TaskInfo shareInfo){
        if(shareInfo != null){
            if(itemView != null){
                // Only the holder's like view is updated here.
                itemView.updateLike(shareInfo.isLike());
            }
        }
    }
    private void updateProgress( Integer progress){
        if(itemView != null&& itemView.getBinding()!= null){
            itemView.getBinding().squareProgress.setProgress(progress);
        }
    }

    /**
     * 横竖屏切换
     * @param view
     */
    private void onOrientationClick(View view){
        // Requests the opposite orientation; isLandscape itself changes only when
        // onConfigurationChanged arrives.
        getActivity().setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 播放状态
     * @param view
     */
    private void onPlayClick(View view){
        // Clicks are ignored until playback has started. The toggle reads isPlaying, which the
        // player's state events update, not this method.
        if(!isStarted){
            return;
        }
        if(isPlaying){
            //暂停
            if(itemView != null){
                itemView.showPauseGroup();
            }
            if(player != null){
                player.pause();
            }
        }else{
            //播放
            if(itemView != null){
                itemView.hidePauseGroup();
            }
            if(player != null){
                player.resume();
            }
        }
    }


    private void showFileSize(String fileSize){
        if(itemView != null && itemView.getBinding() != null){
            itemView.getBinding().bottomPanelGroup.setVisibility(View.VISIBLE);
            itemView.getBinding().tvFileSize.setText(String.format(AppContextProvider.getString(R.string.file_size), fileSize));
        }
    }

    private void postFileSize(String fileSize){
        // Posted through the base activity so the text is set on the main thread.
        getBaseActivity().postOnMainThread(() -> showFileSize(fileSize));
    }

    private void blockAuthor(){
        // Blocks the current task's author with argument 1; the result comes back through
        // getBlockedId as REMOVE_SHARE_AUTHOR.
        viewModel.blockUser(getInstanceId(), taskInfo.userID, 1);
    }

    /**
     * Deletes only on the positive button; the result returns through getDeletedId as
     * REMOVE_SHARE, which removes the task and reloads the page.
     */
    private void showDeleteDialog(){
        new DialogBuilder()
                .setCancelable(true)
                .setNegativeButton(getString(R.string.btn_cancel), new DialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view, int index) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.btn_delete), new DialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view, int index) {
                        dialog.dismiss();
                        viewModel.deleteShare(getInstanceId(), taskInfo.id);
                    }
                })
                .setContent(R.string.btn_delete_content)
                .build(getActivity())
                .show();
    }

    private void showReportDialog(){
        ReportDialog reportDialog = new ReportDialog(getActivity());
        reportDialog.setHint(AppContextProvider.getString(R.string.report_hint));
        reportDialog.setTitleText(AppContextProvider.getString(R.string.report_title));
        // The report dialog gets bounds of 10 to 200 characters; submitting dismisses it and
        // reports the current task, whose result is posted as REMOVE_SHARE.
        reportDialog.setMinLength(10);
        reportDialog.setMaxLength(200);
        reportDialog.setClickListener(content -> submitReport(reportDialog, content));
        reportDialog.show();
    }
    private void submitReport(ReportDialog dialog, String reportContent){
        dialog.dismiss();
        viewModel.reportShare(getInstanceId(), taskInfo.id, reportContent);
    }
    private void showShareDialog() {
        // The share source takes the current task's h5, download and cover URLs.
        ShareSourceBuilder sourceBuilder = new ShareSourceBuilder(false)
                .setWebUrl(taskInfo.h5Url)
                .setDownlaodUrl(taskInfo.downloadUrl)
                .setThumbUrl(taskInfo.coverUrl)
                .setViewTitle(getString(R.string.share_title_to_friends));
        shareDialog = new ShareDialog(getActivity(), sourceBuilder);
        // Adds the report entry. Choosing it closes the share dialog and opens the report dialog,
        // with no analytics and no result receiver.
        shareDialog.setSelfSharePlatforms(SharePlatform.SELF_REPORT_SHARE);
        shareDialog.setShareClickListener(taskInfo.id, new SharePlatformListLayout.OnShareListener() {
            @Override
            public void onShare(SharePlatform platform, int position) {
                sharePlatform = platform;
                // System share is reported as share_yes right away; other platforms are reported
                // only when their result arrives.
                if (sharePlatform.equals(SharePlatform.SHARE_SYSTEM)) {
                    EventReporter.reportShare("platform", sharePlatform,
                            "share_yes");
                } else if(sharePlatform.equals(SharePlatform.SELF_REPORT_SHARE)){
                    if(shareDialog.isShowing()){
                        shareDialog.dismiss();
                        showReportDialog();
                    }
                    return;
                }
                // The receiver is registered once and reused until a result clears it; both
                // callbacks unregister and null it, so the next share registers anew.
                if (shareResultReceiver == null) {
                    // 添加返回监听器
                    shareResultReceiver = SharePlatformListLayout.registerShareListener(getActivity(), new ShareResultReceiver.ResultListener() {
                        @Override
                        public void onError(int errorCode) {
                            EventReporter.reportShare("platform", sharePlatform,
                                    "share_no");
                            // 移除监听器
                            SharePlatformListLayout.unRegisterShareListener(getActivity(), shareResultReceiver);
                            shareResultReceiver = null;
                        }

                        @Override
                        public void onSuccess() {
                            // 分享成功提示
                            HomeDetailFragment.this.showError(getString(R.string.share_success_tip));
                            // 第三方平台埋点
                            EventReporter.reportShare("platform", sharePlatform,
                                    "share_yes");
                            // 移除监听器
                            SharePlatformListLayout.unRegisterShareListener(getActivity(), shareResultReceiver);
                            shareResultReceiver = null;
                        }
                    });
                }
            }
        });
        shareDialog.show();
    }
}
