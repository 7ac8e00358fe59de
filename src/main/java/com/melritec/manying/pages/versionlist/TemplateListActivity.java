/*
 * Shows a two-column staggered grid of video templates, plays the tapped template's preview
 * inline, and lets the user pick one album video to open the video-creation route. onCreate builds
 * the views, creates the video-type request and starts the first load. Pull-to-refresh, the empty
 * view and the error view all reload through that same request. Results come back through LiveData
 * observers that fill the adapter and end the refresh. The shared video player singleton follows
 * this activity's lifecycle: it is bound on start, paused on pause, resumed on resume and
 * destroyed on destroy.
 */
package com.melritec.manying.pages.versionlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melritec.manying.R;
import com.melritec.manying.binding.TemplateListBinding;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.mvvm.viewmodel.UiEvent;
import com.melritec.manying.c.IntentKeys;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.melritec.manying.shareopen.library.video.VideoPlayerManager;
import com.melritec.manying.widget.album.callback.PhotoResultCallback;
import com.melritec.manying.widget.album.entity.PhotoData;
import com.melritec.manying.widget.album.picker.DurationFormatter;
import com.vellalio.base.utils.Logger;
import com.vellalio.pangolinad.banner.BannerAd;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.player.IPlayer;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;

@RouterUri(path = "/template/list")
public class TemplateListActivity
        extends AppBaseActivity<TemplateListViewModel, TemplateListBinding> {

    private TemplateListAdapter adapter;
    private BannerAd adPopup;
    /**
     * Created once by initRequest and reused for every reload, so each load asks for the VIDEO
     * type.
     */
    private TemplateListReq request;

    /**
     * onCreate calls this before the first load, and each later refresh passes the same object;
     * the null check keeps an existing request.
     */
    private void initRequest() {
        if (request == null) {
            request = new TemplateListReq(TemplateListReq.VIDEO);
        }
    }

    @Override
    protected void onEmptyClick() {
        super.onEmptyClick();
        // autoRefresh fires the refresh listener, which calls loadTemplates, so a retry from the
        // empty view takes the same path as pull-to-refresh.
        showLoading("");
        binding.refreshLayout.autoRefresh();
    }

    @Override
    protected void onErrorClick() {
        super.onErrorClick();
        // Same retry path as the empty view: show loading, then trigger the refresh listener.
        showLoading("");
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public void onMessage(String message) {
        super.onMessage(message);
    }

    private void initViews() {
        layoutBinding.header.setVisibility(View.VISIBLE);
        layoutBinding.header.setTitle(R.string.template_list_title);
        layoutBinding.header.setTitleColor(R.color.white);
        layoutBinding.header.setLeftIcon(R.drawable.icon_nav_white);

        layoutBinding.contentLayout.setBackgroundColor(getResources().getColor(R.color.black));
        layoutBinding.header.setHeaderBackground(R.color.black);

        binding.rvHomeList.setHasFixedSize(true);
        // Without an item animator, the notifyDataSetChanged called on each tap rebinds rows
        // without change animations.
        binding.rvHomeList.setItemAnimator(null);
        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the manager does not move items between columns by itself; the
        // scroll listener below asks for reassignment instead.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        binding.rvHomeList.setLayoutManager(layoutManager);
        binding.rvHomeList.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        // Filled with the first fully visible position of each of the two columns.
                        int[] intArray = new int[2];
                        layoutManager.findFirstCompletelyVisibleItemPositions(intArray);
                        // Once scrolling stops with position 1 fully visible at the top of either
                        // column, span assignments are dropped and recomputed on the next layout.
                        // For example, the columns report {0, 1} at SCROLL_STATE_IDLE, so
                        // invalidateSpanAssignments runs.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE
                                && (intArray[0] == 1 || intArray[1] == 1)) {
                            layoutManager.invalidateSpanAssignments();
                        }
                    }
                });

        adapter = new TemplateListAdapter(this);
        binding.rvHomeList.setAdapter(adapter);
        binding.refreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is enabled; every load replaces the whole list.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(this::loadTemplates);
        viewModel.getTemplatesLiveData().observe(this, this::onTemplatesLoaded);
        // Ends the refresh indicator for any dialog event except code 10003.
        viewModel.getDialog().observe(this, this::onListErrorChanged);
        // Ends the refresh indicator for any alert event except code 10004.
        viewModel.getAlert().observe(this, this::onListEmptyChanged);
        adapter.setOnClickListItemListener(this::onTemplateClicked);

        binding.tvNext.setOnClickListener(this::onPickVideoClicked);
        // The banner is requested only for accounts that are not subscribed, so adPopup stays null
        // otherwise.
        if (!AccountManager.getInstance().isSubscribed()) {
            loadAd();
        }
    }

    /**
     * Has the refresh listener's signature; the layout argument is unused because the observers
     * call finishRefresh.
     */
    private void loadTemplates(RefreshLayout refreshLayout) {
        viewModel.loadTemplates(getInstanceId(), request);
    }

    private void onTemplatesLoaded(ArrayList<TemplateListResp.TemplateItem> templateItems) {
        // Replaces the whole list. The adapter's first bind then schedules an auto-play of that
        // row.
        adapter.setList(templateItems);
        binding.refreshLayout.finishRefresh();
    }

    private void onListErrorChanged(UiEvent uiEvent) {
        if (uiEvent.code != 10003) {
            binding.refreshLayout.finishRefresh();
        }
    }

    private void onListEmptyChanged(UiEvent uiEvent) {
        if (uiEvent.code != 10004) {
            binding.refreshLayout.finishRefresh();
        }
    }

    /**
     * By the time this runs from a tap, the adapter has already stored the new selection.
     * notifyDataSetChanged then rebinds every row so that only the selected one hides its cover
     * and play icon, and the version stroke is redrawn. After that the shared player is moved into
     * the tapped row's container and starts the template's video URL.
     */
    private void onTemplateClicked(FrameLayout videoContainer, TemplateListResp.TemplateItem item) {
        adapter.notifyDataSetChanged();
        VideoPlayerManager.getInstance().updateGestureCover(this, 2);
        VideoPlayerManager.getInstance().attachContainer(videoContainer);
        VideoPlayerManager.getInstance()
                .play(new DataSource(item.templateVideo));
    }

    /**
     * Opens the album picker built by DurationFormatter. On a non-empty result only the first
     * picked item is sent to the /video/create route under TASK_FILE_KEY. Cancelling does nothing.
     */
    private void onPickVideoClicked(View v) {
        DurationFormatter.create(
                        getBaseActivity(),
                        false,
                        1,
                        "相册")
                .build()
                .start(
                        new PhotoResultCallback() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onResult(
                                    ArrayList<PhotoData> pickedDataList,
                                    boolean isOriginalImage) {
                                // A null or empty result means nothing was chosen, so no
                                // navigation happens.
                                if (pickedDataList == null || pickedDataList.isEmpty()) {
                                    return;
                                }
                                Logger.d("test", pickedDataList.get(0).getPath());
                                new DefaultUriRequest(
                                        getBaseActivity(), "/video/create")
                                        .putExtra(IntentKeys.TASK_FILE_KEY, pickedDataList.get(0))
                                        .start();
                            }
                        });
    }

    /**
     * Sizes the container to the full screen width with a 4:1 ratio; a 1080 px wide screen gives a
     * 270 px tall container.
     */
    private void loadAd() {
        binding.flAdContainer.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams adParams =
                (LinearLayout.LayoutParams) binding.flAdContainer.getLayoutParams();
        adParams.width = ScreenUtils.getScreenWidth();
        adParams.height =
                (int) (ScreenUtils.getScreenWidth() * 1.0f / 4.0f);
        binding.flAdContainer.setLayoutParams(adParams);
        adPopup =
                new BannerAd(
                        this,
                        new BannerAd.BannerAdListener() {
                            @Override
                            public void onLoadSuccess() {

                            }

                            @Override
                            public void onLoadError(int code, String message) {

                            }

                            @Override
                            public void onLoadStart() {

                            }

                            @Override
                            public void onViewReady(View adView) {
                                // Clearing first leaves only the newly delivered ad view in the
                                // container.
                                binding.flAdContainer.removeAllViews();
                                binding.flAdContainer.addView(adView);
                            }

                            @Override
                            public void onRenderError(int code, String message) {

                            }

                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onClose() {
                                // Closing the ad also collapses its container, so the space it
                                // took is freed.
                                binding.flAdContainer.removeAllViews();
                                binding.flAdContainer.setVisibility(View.GONE);
                            }
                        });
        // The ad size is requested in dp with the same 4:1 ratio; a 360 dp wide screen asks for
        // 360 by 90.
        int adWidth = ScreenUtils.px2dp(ScreenUtils.getScreenWidth());
        int adHeight = (int) (adWidth * 1.0f / 4.0f);
        adPopup.loadAd("YOUR_BANNER_AD_SLOT_ID", adWidth, adHeight);
    }

    @Override
    protected Class<TemplateListViewModel> getViewModelClass() {
        return TemplateListViewModel.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. initViews creates the adapter and the observers the result is
        // delivered to, and initRequest must run before the request is passed as is to
        // loadTemplates.
        super.onCreate(savedInstanceState);
        initViews();
        initRequest();
        viewModel.loadTemplates(getInstanceId(), request);
    }

    @Override
    protected void onDestroy() {
        // Destroys the player singleton, so playback does not outlive this screen. The ad is
        // released only if loadAd created it.
        super.onDestroy();
        VideoPlayerManager.getInstance().destroy();
        if (adPopup != null) {
            adPopup.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback already completed, nothing to pause.
        if (VideoPlayerManager.getInstance().getState() == IPlayer.STATE_PLAYBACK_COMPLETE) {
            return;
        }
        // Pauses the shared player whenever playback has not finished.
        VideoPlayerManager.getInstance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only when the player reports a playback state; otherwise nothing happens.
        if (VideoPlayerManager.getInstance().isInPlaybackState()) {
            VideoPlayerManager.getInstance().resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebinds the shared player to this activity each time it starts.
        VideoPlayerManager.getInstance().setActivity(this);
    }

    @Override
    protected TemplateListBinding inflateBinding(LayoutInflater inflater) {
        // The inflater argument is ignored, and the activity's own inflater is used instead.
        return TemplateListBinding.inflate(getLayoutInflater());
    }
}
