/*
 * Loads pages of the home list and keeps all items loaded since the last refresh. loadList moves
 * paging forward by changing the caller's HomeListReq: a refresh resets it to page 1 and clears
 * its page token, a page with items advances page by one and stores the returned token, and a
 * failed or empty refresh puts the earlier values back. Each page with items is posted as a
 * ListResult followed by state 10003.
 */
package com.melritec.manying.pages.main.home.listtype;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.melritec.manying.R;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.network.AppBaseListReq;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.melritec.manying.shareopen.library.network.ResponseCallback;

import java.util.ArrayList;

public class HomeListViewModel extends AppViewModel {

    private static final String TAG = "HomeListViewModel";

    /**
     * Used here only to tell whether a failed or empty refresh leaves no items at all.
     */
    private ArrayList<HomeListResp.ListItem> listItems = new ArrayList<>();

    private MutableLiveData<ListResult> listResult = new MutableLiveData<>();

    public void loadList(String token, HomeListReq req, boolean refresh) {
        // Kept so a failed or empty refresh can undo the reset: a request at page 3 that is
        // refreshed and fails is back at page 3 for the next load-more.
        final int previousPage = req.page;
        final String previousToken = req.pageToken;
        if (refresh) {
            req.page = 1;
            req.pageToken = "";
        }

        ApiClient.getService(token).loadList(req, new ResponseCallback<HomeListResp>() {
            @Override
            public void onError(String token, int httpCode, String message) {
                super.onError(token, httpCode, message);
                if (refresh) {
                    req.page = previousPage;
                    req.pageToken = previousToken;
                }
                // State 10001 only when a refresh fails with no items loaded; otherwise the
                // no-network text is posted as error 10005.
                if (refresh && listItems.isEmpty()) {
                    postState(token, 10001, null);
                }
                else {
                    postError(token, 10005, AppContextProvider.getString(R.string.no_net_desc));
                }
            }

            @Override
            public void onFinish(String token) {
                super.onFinish(token);
                postFinish(token);
            }

            @Override
            public void onSuccess(String token, int httpCode, String message, @NonNull HomeListResp data) {
                // An empty or missing page posts no ListResult; only a refresh with no items
                // loaded posts state 10002 with the no-data text.
                if (data == null || data.list == null || data.list.size() <= 0) {
                    if (refresh) {
                        req.page = previousPage;
                        req.pageToken = previousToken;
                    }
                    if (refresh && listItems.isEmpty()) {
                        postState(token, 10002, AppContextProvider.getString(R.string.home_list_no_data));
                    }
                    return;
                }

                if (refresh) {
                    listItems.clear();
                }

                boolean hasMore = false;
                if (data.list != null) {
                    listItems.addAll(data.list);
                    req.page++;
                    req.pageToken = data.pageToken;
                    // Fewer than PAGE_SIZE items means the last page, so hasMore stays false; a
                    // full page sets it true.
                    if (data.list.size() >= AppBaseListReq.PAGE_SIZE) {
                        hasMore = true;
                    }
                }
                listResult.postValue(new ListResult(data.list, refresh, hasMore));

                postState(token, 10003, null);
            }
        });
    }

    public MutableLiveData<ListResult> getListResult() {
        return listResult;
    }

    public static class ListResult {
        public ArrayList<HomeListResp.ListItem> items;

        public boolean refresh;

        public boolean hasMore;

        public ListResult(ArrayList<HomeListResp.ListItem> items, boolean refresh, boolean hasMore) {
            this.items = items;
            this.refresh = refresh;
            this.hasMore = hasMore;
        }
    }
}
