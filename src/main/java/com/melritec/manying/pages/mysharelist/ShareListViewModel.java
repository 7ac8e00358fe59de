/*
 * Keeps the accumulated list of loaded shares and drives paging and deletion for the share list
 * screen. On refresh, loadShares resets the shared ShareListReq to page 1 and restores the old
 * paging values if the call fails or returns nothing. On success it appends the items, advances
 * the page and token, and posts only the new page with its refreshing and hasMore flags.
 * deleteShare removes the matching item from the accumulated list and posts it so the screen can
 * drop it. Both report outcomes through showDialog and showAlert codes, and call showToast when a
 * request finishes.
 */
package com.melritec.manying.pages.mysharelist;

import androidx.annotation.NonNull;

import com.melritec.manying.R;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.network.AppBaseListReq;
import com.melritec.manying.pages.mysharelist.ShareListResp.ListItem;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.vellalio.base.MVVM.LiveData;
import com.vellalio.base.MVVM.application.AppContextProvider;

import java.util.ArrayList;

public class ShareListViewModel extends AppViewModel {

    public static class ListResult {
        public ArrayList<ListItem> items;
        public boolean refreshing;
        public boolean hasMore;

        public ListResult(ArrayList<ListItem> items, boolean refreshing, boolean hasMore) {
            this.items = items;
            this.refreshing = refreshing;
            this.hasMore = hasMore;
        }
    }

    /**
     * Every item loaded since the last successful refresh. findItem searches this list, and
     * whether it is empty decides between the no-data dialog and an alert.
     */
    private ArrayList<ListItem> items = new ArrayList<>();
    private LiveData<ShareListViewModel.ListResult> listLiveData = new LiveData<>();
    private LiveData<ListItem> itemLiveData = new LiveData<>();

    /**
     * Linear scan by id that returns the first match, or null when the list is empty or no item
     * has that id.
     */
    private ListItem findItem (long shareId) {
        if (items.isEmpty()) {
            return null;
        }

        for (int i = 0; i < items.size(); i++) {
            ListItem item = items.get(i);
            if (item.id == shareId) {
                return item;
            }
        }
        return null;
    }

    public void deleteShare(String instanceId, long shareId) {
        ApiClient.getInstance(instanceId).shareDelete(shareId, new ResponseCallback<ShareDeleteResp>() {
            @Override
            public void onFailure(String instanceId, int status, String msg) {
                super.onFailure(instanceId, status, msg);
            }

            @Override
            public void onFinish(String instanceId) {
                super.onFinish(instanceId);
                showToast(instanceId);
            }

            @Override
            public void onSuccess(String instanceId, int status, String msg, @NonNull ShareDeleteResp bean) {
                // A non-zero status is ignored: the item stays in both lists and no event is sent.
                if (status != 0) {
                    return;
                }

                boolean isEmpty = false;
                // If the id is not in the list, nothing is posted, but the empty check below still
                // runs.
                ListItem item = findItem(shareId);
                if (item != null) {
                    // Posted before removal. This is the same object the adapter received, so the
                    // adapter's remove can find it.
                    itemLiveData.postValue(item);
                    items.remove(item);
                }

                if (items.size() == 0) {
                    isEmpty = true;
                }


                // Deleting the last item shows the same no-data dialog as an empty load; otherwise
                // code 10004 comes with the delete-success text, and the activity's alert observer
                // skips that code.
                if (isEmpty) {
                    showDialog(
                            instanceId,
                            10002,
                            AppContextProvider.getString(R.string.task_list_no_data)
                    );
                } else {
                    showAlert(
                            instanceId,
                            10004,
                            AppContextProvider.getString(R.string.delete_success)
                    );
                }
            }
        });
    }

    public void loadShares(String instanceId, ShareListReq request, boolean refreshing) {
        // Saved so that a failed or empty refresh can put the request back where it was, letting a
        // later load-more continue from the old page.
        final int previousPage = request.page;
        final String previousToken = request.pageToken;
        // A refresh always starts from page 1 with an empty token; for example, a request at page
        // 4 is reset to 1 before the call.
        if (refreshing) {
            request.page = 1;
            request.pageToken = "";
        }
        ApiClient.getInstance(instanceId).myShareList(request, new ResponseCallback<ShareListResp>() {
            @Override
            public void onFailure(String instanceId, int status, String msg) {
                super.onFailure(instanceId, status, msg);
                if (refreshing) {
                    request.page = previousPage;
                    request.pageToken = previousToken;
                }
                // With nothing loaded, a failed refresh shows the 10001 dialog. A failed
                // load-more, or a failed refresh over existing items, only shows the no_net_desc
                // alert and keeps the list.
                if (refreshing && items.isEmpty()) {
                    showDialog(
                            instanceId,
                            10001,
                            null
                    );
                } else {
                    showAlert(
                            instanceId,
                            10005,
                            AppContextProvider.getString(R.string.no_net_desc)
                    );
                }
            }

            @Override
            public void onFinish(String instanceId) {
                super.onFinish(instanceId);
                showToast(instanceId);
            }

            @Override
            public void onSuccess(String instanceId, int status, String msg, @NonNull ShareListResp bean) {
                // A null body counts as no data. Paging is restored, and the no-data dialog
                // appears only for a refresh with nothing loaded; a load-more just returns.
                if (bean == null) {
                    if (refreshing) {
                        request.page = previousPage;
                        request.pageToken = previousToken;
                    }
                    if (refreshing && items.isEmpty()) {
                        showDialog(
                                instanceId,
                                10002,
                                AppContextProvider.getString(R.string.share_list_no_data)
                        );
                    }
                    return;
                }

                // Cleared only now, after a usable response, so a failed refresh keeps the old
                // items.
                if (refreshing) {
                    items.clear();
                }

                boolean hasMore = false;
                // Page and token advance only when items come back, so an empty page is requested
                // again on the next load-more; for example, a successful refresh moves page from 1
                // to 2. hasMore is true only for a full page, so fewer than PAGE_SIZE items, or
                // none, ends paging.
                if (bean.list != null && bean.list.size() > 0) {
                    items.addAll(bean.list);
                    request.page ++;
                    request.pageToken = bean.pageToken;
                    hasMore = bean.list.size() >= AppBaseListReq.PAGE_SIZE;
                }

                // A refresh with no items shows the no-data dialog and posts no list, so the
                // activity never gets an empty refreshing result.
                if (refreshing && items.isEmpty()) {
                    showDialog(
                            instanceId,
                            10002,
                            AppContextProvider.getString(R.string.share_list_no_data)
                    );
                    return;
                }

                // Posts bean.list rather than the accumulated items, because the activity appends
                // non-refreshing pages itself. 10003 follows so that the dialog observer leaves
                // the animation to onListChanged.
                listLiveData.postValue(new ShareListViewModel.ListResult(bean.list, refreshing, hasMore));
                showDialog(instanceId, 10003, null);
            }
        });
    }

    public LiveData<ShareListViewModel.ListResult> getListLiveData() {
        return listLiveData;
    }

    public LiveData<ListItem> getItemLiveData() {
        return itemLiveData;
    }
}
