/*
 * Hosts a pull-to-refresh, two-column staggered grid of shares that ShareListViewModel loads page
 * by page. onCreate builds the views and observers, creates the single ShareListReq that the view
 * model advances in place, then starts a refresh. The refresh and load-more listeners call
 * loadShares with that request, and results come back through the list LiveData, which either
 * replaces or extends the adapter's data. Tapping a card opens the detail screen, and the delete
 * icon asks for confirmation before deleteShare runs; the item it posts back is removed from the
 * adapter. Dialog and alert events end the refresh animation, except the codes the view model
 * sends after a successful load or delete.
 */
package com.melritec.manying.pages.mysharelist;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melritec.manying.R;
import com.melritec.manying.binding.ShareListBinding2;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.mvvm.viewmodel.UiEvent;
import com.melritec.manying.pages.result.share.ShareDetailActivity;
import com.melritec.manying.widget.dialog.DialogBuilder;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

@RouterUri(
    path = "/share/list"
)
public class ShareListActivity extends AppBaseActivity<ShareListViewModel, ShareListBinding2> {
    /**
     * Created once by ensureRequest and reused for every load. The view model changes its page and
     * pageToken, so this object carries the paging position between refresh and load-more.
     */
    private ShareListReq shareReq;

    private ShareListAdapter shareAdapter;

    @Override
    protected Class<ShareListViewModel> getViewModelClass() {
        return ShareListViewModel.class;
    }

    @Override
    protected void onEmptyClick() {
        super.onEmptyClick();
        onMessageReceived("");

        // Retrying from the empty view restarts at the first page, because autoRefresh fires the
        // refresh listener, which loads with refreshing set to true.
        binding.refreshLayout.autoRefresh();
    }

    @Override
    protected void onErrorClick() {
        super.onErrorClick();
        onMessageReceived("");

        binding.refreshLayout.autoRefresh();
    }

    @Override
    public void onMessage(String instanceId) {
        super.onMessage(instanceId);
        // Ends any pending load-more animation when a message arrives; the refresh animation is
        // ended separately through the event observers.
        binding.refreshLayout.finishLoadMore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters here. initViews registers the listeners and observers, and ensureRequest
        // creates shareReq, before autoRefresh, whose refresh listener passes shareReq to
        // loadShares.
        initViews();
        ensureRequest();

        binding.refreshLayout.autoRefresh();
    }

    /**
     * A refreshing result replaces the adapter data with the first page; any other result is
     * appended. The view model only posts a refreshing result when its list is non-empty, so
     * setList never gets an empty first page from it. setNoMoreData follows hasMore, so a page
     * shorter than PAGE_SIZE turns off further load-more.
     */
    private void onListChanged(ShareListViewModel.ListResult list) {
        if (list!= null) {
            if (list.refreshing) {
                shareAdapter.setList(list.items);
            } else if (list.items != null) {
                shareAdapter.addData(list.items);
            }
            if (list.refreshing) {
                binding.refreshLayout.finishRefresh();
            } else {
                binding.refreshLayout.finishLoadMore();
            }
            binding.refreshLayout.setNoMoreData(!list.hasMore);
        } else {
            binding.refreshLayout.finishRefresh();
        }
    }

    /**
     * Any code other than 10003 ends the refresh. loadShares sends 10003 right after posting a
     * list, and onListChanged has already finished the matching refresh or load-more.
     */
    private void onFetchStateChanged(UiEvent event) {
        if (event.code != 10003) {
            binding.refreshLayout.finishRefresh();
        }
    }

    /**
     * Alerts follow the same rule. 10004, which deleteShare sends after a removal that leaves
     * items, is ignored; any other code, such as the alert loadShares sends on failure, ends the
     * refresh.
     */
    private void onDeleteStateChanged(UiEvent event) {
        if (event.code != 10004) {
            binding.refreshLayout.finishRefresh();
        }
    }

    private void ensureRequest() {
        if (shareReq == null) {
            shareReq = new ShareListReq();
        }
    }

    private void initViews() {
        layoutBinding.header.setVisibility(View.VISIBLE);
        layoutBinding.header.setTitle(R.string.share_list_title);
        layoutBinding.header.setHeaderBackground(R.color.white);

        binding.homeList.setHasFixedSize(true);
        binding.homeList.setItemAnimator(null);
        // Two columns. GAP_HANDLING_NONE stops the layout manager from moving items on its own, so
        // gaps are repaired by the scroll listener below.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        binding.homeList.setLayoutManager(layoutManager);
        binding.homeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The array has one slot per span. When scrolling stops with position 1 as the
                // first fully visible item of either column, the span assignments are rebuilt so
                // the columns realign near the top.
                int[] firstVisibleItemPositions = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(firstVisibleItemPositions);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (firstVisibleItemPositions[0] == 1 || firstVisibleItemPositions[1] == 1)) {
                    layoutManager.invalidateSpanAssignments();
                }
            }
        });

        this.shareAdapter = new ShareListAdapter(this);
        binding.homeList.setAdapter(shareAdapter);

        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));

        viewModel.getListLiveData().observe(this, list -> onListChanged(list));
        viewModel.getDialog().observe(this, event -> onFetchStateChanged(event));
        viewModel.getAlert().observe(this, event -> onDeleteStateChanged(event));
        // Receives the item that deleteShare removed from its own list. Both lists are filled from
        // the same response lists, so this is the object the adapter holds and remove finds it.
        viewModel.getItemLiveData().observe(this, new Observer<ShareListResp.ListItem>() {
            @Override
            public void onChanged(ShareListResp.ListItem item) {
                shareAdapter.remove(item);
            }
        });

        // These listeners are set before any data arrives, because the adapter attaches click
        // handlers only when a listener is non-null at bind time.
        shareAdapter.setOnClickListItemListener(item -> openDetail(item));
        shareAdapter.setOnClickDeleteListener(new ShareListAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(ShareListResp.ListItem item) {
                showDeleteDialog(item);
            }
        });

        setEmptyBackground(R.color.c_white);
        setErrorBackground(R.color.c_white);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        viewModel.loadShares(getInstanceId(), shareReq, true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        viewModel.loadShares(getInstanceId(), shareReq, false);
    }

    private void openDetail(ShareListResp.ListItem item) {
        // Passes the share id, an empty second argument and the selfPage tag.
        ShareDetailActivity.start(this,item.id,"", "selfPage");
    }

    private void showDeleteDialog(ShareListResp.ListItem item) {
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
                        // Only the positive button deletes. The adapter is not changed here; it is
                        // updated when the view model posts the removed item after a successful
                        // response.
                        viewModel.deleteShare(getInstanceId(), item.id);
                    }
                })
                .setContent(R.string.btn_delete_content)
                .build(this)
                .show();
    }

    @Override
    protected ShareListBinding2 inflateBinding(LayoutInflater inflater) {
        return ShareListBinding2.inflate(getLayoutInflater());
    }
}
