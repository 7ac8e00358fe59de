/*
 * Shows the home list for the ContentData passed in through newInstance. onCreate reads that data
 * before onActivityCreated builds the request from it and loads the first page. The HomeListReq is
 * kept for the fragment's life and handed to HomeListViewModel, which changes its page and page
 * token, so pull-to-refresh and load-more share one paging position. The fragment also removes
 * items on REMOVE_SHARE events and reports how long it stayed visible.
 */
package com.melritec.manying.pages.main.home.listtype;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.manying.databinding.FragmentListType1Binding;
import com.melritec.manying.stats.StatsReporter;
import com.melritec.manying.mvvm.view.AppBaseFragment;
import com.melritec.manying.mvvm.viewmodel.ResponseState;
import com.melritec.manying.pages.main.home.ConfigHomeTabPageResp;
import com.melritec.manying.pages.result.share.ShareDetailActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melritec.manying.shareopen.library.event.EventMessage;
import com.melritec.manying.shareopen.library.event.EventType;
import com.melritec.manying.shareopen.library.event.AutoRegisterEvents;
import com.melritec.manying.shareopen.library.mvvm.view.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AutoRegisterEvents
public class ListType1Fragment extends AppBaseFragment<HomeListViewModel, FragmentListType1Binding> {

    private HomeListReq request;

    private ConfigHomeTabPageResp.ContentData contentData;

    private ListType1Adapter adapter;

    private long enterTimeMillis;

    private void initRequest() {
        // Built only once, so later calls keep the paging position the view model stored in it.
        if (request == null) {
            request = new HomeListReq(contentData.tag, contentData.type);
        }
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        binding.recyclerView.setHasFixedSize(true);
        // The cast needs the host to be a BaseActivity; the adapter takes its image request
        // manager from it.
        adapter = new ListType1Adapter((BaseActivity) getActivity());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        binding.refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        binding.refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        // Both gestures call the same loadList; only the refresh flag differs.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));

        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));

        //列表结果观察者
        viewModel.getListResult().observe(getViewLifecycleOwner(), listResult -> onListChanged(listResult));
        //下拉刷新结果观察者
        viewModel.getRefreshState().observe(getViewLifecycleOwner(), responseState -> onRefreshStateChanged(responseState));
        //上拉加载结果观察者
        viewModel.getLoadState().observe(getViewLifecycleOwner(), responseState -> onLoadStateChanged(responseState));
        //条目点击
        adapter.setOnClickListItemListener(item -> onItemClick(item));
    }

    //下拉刷新
    private void onRefresh(RefreshLayout refreshLayout) {
        viewModel.loadList(getToken(), request, true);
    }

    //上拉加载
    private void onLoadMore(RefreshLayout refreshLayout) {
        viewModel.loadList(getToken(), request, false);
    }

    //数据展示
    private void onListChanged(HomeListViewModel.ListResult listResult) {
        // Refresh results replace the adapter's data and end the refresh animation; load-more
        // results are appended and end the load-more animation. Either way, a page with fewer than
        // PAGE_SIZE items turns off further loading.
        if (listResult != null) {
            if (listResult.refresh) {
                adapter.setList(listResult.items);
            } else {
                adapter.addData(listResult.items);
            }
            if (listResult.refresh) {
                binding.refreshLayout.finishRefresh();
            } else {
                binding.refreshLayout.finishLoadMore();
            }
            binding.refreshLayout.setNoMoreData(!listResult.hasMore);
        } else {
            binding.refreshLayout.finishRefresh();
        }
    }

    //下拉刷新结果
    private void onRefreshStateChanged(ResponseState responseState) {
        // Any state other than 10003 ends the refresh animation here; a list result ends it in
        // onListChanged.
        if (responseState.code != 10003) {
            binding.refreshLayout.finishRefresh();
        }
    }

    //上拉加载结果
    private void onLoadStateChanged(ResponseState responseState) {
        // Any state other than 10004 stops the load-more indicator.
        if (responseState.code != 10004) {
            binding.refreshLayout.finishLoadMore();
        }
    }

    /**
     * 条目点击
     */
    private void onItemClick(HomeListResp.ListItem item) {
        // If checkShareTip returns true the detail screen is not opened; otherwise the item id,
        // the tag and the source "homePage" are passed on.
        if (ListType2Fragment.checkShareTip(getBaseActivity(), item.id, contentData.tag)) {
            return;
        }
        ShareDetailActivity.start(getActivity(), item.id, contentData.tag, "homePage");
    }

    public static ListType1Fragment newInstance(ConfigHomeTabPageResp.ContentData contentData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("content_data", contentData);
        ListType1Fragment fragment = new ListType1Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void readArguments() {
        // Must run before initRequest, which reads tag and type from contentData.
        contentData = (ConfigHomeTabPageResp.ContentData) getArguments().getSerializable("content_data");
    }

    /**
     * 懒加载 默认显示loading
     */
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Shows the loading view and starts the refresh animation, which calls onRefresh and so
        // reloads the first page.
        showLoading("");
        binding.refreshLayout.autoRefresh();
    }

    /**
     * 可见时
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        // Runs the same reload as onLazyLoad each time the fragment becomes visible.
        showLoading("");
        binding.refreshLayout.autoRefresh();//自动刷新
    }

    @Override
    public void onViewCreated(View view) {
        initRecyclerView();
    }

    @Override
    public void onLoadFailed(String errMsg) {
        super.onLoadFailed(errMsg);
        binding.refreshLayout.finishLoadMore();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRequest();

        // Loads the first page as a refresh as soon as the request exists.
        viewModel.loadList(getToken(), request, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    protected Class<HomeListViewModel> getViewModelClass() {
        return HomeListViewModel.class;
    }

    @Override
    protected FragmentListType1Binding inflateBinding(LayoutInflater inflater) {
        return FragmentListType1Binding.inflate(inflater);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage<Long> event) {
        // Removes the card whose id matches the event data; adapter is null until initRecyclerView
        // has run, so events before that are ignored.
        if (event.getType() == EventType.REMOVE_SHARE) {
            if (adapter != null) {
                adapter.removeItemById(event.getData());
            }
        }
    }

    /**
     * 可见状态变化
     */
    @Override
    protected void onVisibilityChanged(boolean visible) {
        if (visible) {
            this.enterTimeMillis = System.currentTimeMillis();
        } else {
            if (request != null) {
                // Whole seconds visible, truncated: shown at 10,000 ms and hidden at 75,500 ms
                // gives 65.5, reported as "65" under the request's type.
                int duration = (int)((System.currentTimeMillis() - enterTimeMillis) / 1000f);
                StatsReporter.reportDuration(request.type, String.valueOf(duration));
            }
        }
    }
}
