/*
 * Shows one home tab's content as a two-column staggered feed with pull-to-refresh and load-more.
 * onCreate reads the tab's content data from the arguments. onActivityCreated builds the request
 * from that data and starts the first load. Each list result from the view model either replaces
 * or extends the adapter data, then closes the refresh and load-more indicators. A click opens the
 * share detail, except when the one-time tip dialog has not yet been confirmed; that dialog opens
 * the detail on confirm. Remove-share events drop cards, and hiding the tab reports the whole
 * seconds it was visible.
 */
package com.melritec.manying.pages.main.home.listtype;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melritec.manying.databinding.FragmentListType2Binding;
import com.melritec.manying.mvvm.view.AppBaseFragment;
import com.melritec.manying.mvvm.viewmodel.ResponseState;
import com.melritec.manying.pages.main.home.ConfigHomeTabPageResp;
import com.melritec.manying.pages.main.home.ShareTipDialog;
import com.melritec.manying.pages.result.share.ShareDetailActivity;
import com.melritec.manying.stats.StatsReporter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melritec.manying.shareopen.library.mvvm.view.BaseActivity;
import com.melritec.manying.shareopen.library.event.EventMessage;
import com.melritec.manying.shareopen.library.event.AutoRegisterEvents;
import com.melritec.manying.shareopen.library.event.EventType;
import com.melritec.manying.shareopen.library.utils.preference.PreferenceStore;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 两列 瀑布流
 */
@AutoRegisterEvents
public class ListType2Fragment extends AppBaseFragment<HomeListViewModel, FragmentListType2Binding> {
    /**
     * Built once from contentData and reused for every refresh and load-more; the view model gets
     * it together with the refresh flag.
     */
    private HomeListReq listReq;
    private ConfigHomeTabPageResp.ContentData contentData;
    private ListType2Adapter listAdapter;
    /**
     * Stamped when the fragment becomes visible and read when it is hidden to compute the stay
     * time.
     */
    private long visibleStartTime;

    @Override
    protected Class<HomeListViewModel> getViewModelClass() {
        return HomeListViewModel.class;
    }

    /**
     * Depends on contentData, which readArguments sets in onCreate, so this must run after
     * onCreate.
     */
    private void initRequest(){
        if(listReq == null){
            listReq = new HomeListReq(contentData.tag,contentData.type);
        }
    }

    private void initRecyclerView(){
        binding.recyclerView.setHasFixedSize(true);
        // With no item animator, setList and removals redraw at once without transitions.
        binding.recyclerView.setItemAnimator(null);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the manager from moving items between columns on its own; the
        // scroll listener below asks for realignment explicitly instead.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int[] positions = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(positions);
                // Once scrolling stops with the second item fully visible at the top of either
                // column, span assignments are recomputed so the columns realign near the top.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && (positions[0] == 1 || positions[1] == 1)){
                    layoutManager.invalidateSpanAssignments();
                }
            }
        });

        // The cast requires the host activity to be a BaseActivity, since the adapter takes its
        // image request manager from it.
        listAdapter = new ListType2Adapter((BaseActivity)getActivity());
        binding.recyclerView.setAdapter(listAdapter);
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Observers are bound to the view lifecycle, so they are removed with the view and added
        // again when initView runs for a new view.
        viewModel.getListResult().observe(getViewLifecycleOwner(),this::handleListResult);
        viewModel.getRefreshState().observe(getViewLifecycleOwner(),this::onRefreshFailed);
        viewModel.getLoadState().observe(getViewLifecycleOwner(),this::onLoadFailed);

        listAdapter.setOnClickListItemListener(this::onItemClick);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        viewModel.loadList(getRequestTag(), listReq, true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        viewModel.loadList(getRequestTag(), listReq, false);
    }

    private void handleListResult(HomeListViewModel.ListResult result) {
        if (result != null) {
            if (result.refresh) {
                // A refresh replaces all items, while load-more appends after the current ones.
                listAdapter.setList(result.items);
            } else {
                listAdapter.addData(result.items);
            }
            binding.refreshLayout.finishLoadMore();
            binding.refreshLayout.finishRefresh();
            // When hasMore is false, further load-more is disabled until a later result sets it
            // back.
            binding.refreshLayout.setNoMoreData(!result.hasMore);
        } else {
            // A null result only stops the refresh indicator and leaves the list as it is.
            binding.refreshLayout.finishRefresh();
        }
    }

    private void onRefreshFailed(ResponseState responseState) {
        // Every state code except 10003 closes the refresh indicator; 10003 leaves it running.
        if (responseState.code != 10003) {
            binding.refreshLayout.finishRefresh();
        }
    }

    private void onLoadFailed(ResponseState responseState) {
        // Every state code except 10004 closes the load-more indicator; 10004 leaves it running.
        if (responseState.code != 10004) {
            binding.refreshLayout.finishLoadMore();
        }
    }

    private void onItemClick(HomeListResp.ListItem item) {
        // When the tip dialog is shown, the detail screen opens only from the dialog's confirm,
        // not here.
        if(checkShareTip(getBaseActivity(),item.id, contentData.tag)){
            return;
        }
        ShareDetailActivity.launch(getActivity(),item.id,contentData.tag, "homePage");
    }

    /**
     * Returns true when it showed the dialog, which tells the caller not to launch the detail
     * itself. The flag is stored only on confirm, so closing the dialog any other way shows it
     * again on the next click.
     */
    public static boolean checkShareTip(BaseActivity activity, long shareId, String tag) {
        boolean value = PreferenceStore.getInstance().getBoolean("share_tip_dialog_tag");
        // 未提示过，弹框提示用户
        if(!value){
            ShareTipDialog dialog = new ShareTipDialog(activity);
            dialog.setConfirmListener(new ShareTipDialog.ShareTipDialogConfirmListener() {
                @Override
                public void onConfirm() {
                    // 记录弹过框了
                    PreferenceStore.getInstance().put("share_tip_dialog_tag",Boolean.TRUE);
                    ShareDetailActivity.launch(activity,shareId,tag, "homePage");
                }
            });
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * The content data goes into the arguments under "content_data", the key readArguments reads
     * back; it must therefore be Serializable.
     */
    public static ListType2Fragment newInstance(ConfigHomeTabPageResp.ContentData contentData) {
        ListType2Fragment fragment = new ListType2Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("content_data", contentData);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void readArguments() {
        contentData = (ConfigHomeTabPageResp.ContentData) getArguments().getSerializable("content_data");
    }

    @Override
    protected void onFirstShow() {
        super.onFirstShow();
        // Shows the loading view, then triggers a refresh through the refresh layout, which calls
        // onRefresh.
        showLoading("");
        binding.refreshLayout.autoRefresh();
    }

    @Override
    protected void onRetryShow() {
        super.onRetryShow();
        // A retry follows the same path as the first show: loading view, then a refresh through
        // the refresh layout.
        showLoading("");
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public void initView(View view) {
        initRecyclerView();
    }

    @Override
    public void onLoadError(String tag) {
        super.onLoadError(tag);
        // Also closes the load-more indicator, so a failed page request does not leave it
        // spinning.
        binding.refreshLayout.finishLoadMore();
    }

    @Override
    protected FragmentListType2Binding inflateBinding(LayoutInflater inflater) {
        return FragmentListType2Binding.inflate(getLayoutInflater());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage<Long> event) {
        // Only remove-share events are handled; their data is the id of the share to drop.
        if(event.getCode() != EventType.REMOVE_SHARE){
            return;
        }
        // listAdapter stays null until initView has run, so an early event is ignored.
        if(listAdapter != null){
            listAdapter.removeItemById(event.getData());
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            visibleStartTime = System.currentTimeMillis();
        } else if (null != listReq) {
            // Fractional seconds are truncated: for example, 12,700 ms gives 12.7 and is reported
            // as "12".
            int stayTime = (int) ((System.currentTimeMillis() - visibleStartTime) / 1000F);
            StatsReporter.reportStayTime(listReq.type, String.valueOf(stayTime));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRequest();
        // Starts the first load with refresh set to true, so its result replaces the adapter data.
        viewModel.loadList(getRequestTag(), listReq, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }
}
