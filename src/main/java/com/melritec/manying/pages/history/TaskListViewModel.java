/*
 * Loads and deletes history tasks for TaskListActivity and publishes the results through LiveData.
 * items accumulates every loaded page, and each successful load or delete changes it and posts the
 * same list to itemsData. Paging state lives in the caller's TaskListReq: a refresh resets it, and
 * each non-empty page advances the page number and stores the returned pageToken. Outcomes also
 * reach the screen through showDialog and showAlert states.
 */
package com.melritec.manying.pages.history;

import androidx.annotation.NonNull;

import com.melritec.manying.R;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.network.AppBaseListReq;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.vellalio.base.MVVM.LiveData;
import com.vellalio.base.MVVM.application.AppContextProvider;

import java.util.ArrayList;

public class TaskListViewModel extends AppViewModel {

    /**
     * The single backing list posted on every change. A refresh clears it only once a non-empty
     * first page arrives.
     */
    private ArrayList<TaskItem> items = new ArrayList<>();
    private LiveData<ArrayList<TaskItem>> itemsData = new LiveData<>();
    private LiveData<String> saveTipData = new LiveData<>();
    private LiveData<Boolean> hasMoreData = new LiveData<>();

    public void loadTasks(String instanceId, TaskListReq req, boolean isRefresh) {
        // A refresh restarts at page 1 with an empty token, so the request asks for the first
        // page.
        if (isRefresh) {
            req.page = 1;
            req.pageToken = "";
        }
        ApiClient.getInstance(instanceId).taskList(req, new ResponseCallback<TaskListResp>() {
            @Override
            public void onFail(String instanceId, int code, String codeMsg) {
                super.onFail(instanceId, code, codeMsg);
                // Only a failed refresh shows dialog state 10001; a failed load-more leaves the
                // current list untouched.
                if (isRefresh) {
                    showDialog(instanceId, 10001, null);
                }
            }

            @Override
            public void onNetworkError(String errorMsg) {
                super.onNetworkError(errorMsg);
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String instanceId, int code, String codeMsg, @NonNull TaskListResp response) {
                if (null != response && null != response.list && response.list.size() > 0) {
                    // Clearing waits until the new first page is known to be non-empty, and then
                    // the returned items replace the old ones.
                    if (isRefresh) {
                        items.clear();
                    }
                    boolean hasMore = false;
                    if (null != response.list) {
                        items.addAll(response.list);
                        req.page++;
                        req.pageToken = response.pageToken;
                        // A page shorter than PAGE_SIZE is taken as the last one, so hasMore
                        // becomes false and the screen turns load-more off.
                        hasMore = response.list.size() >= AppBaseListReq.PAGE_SIZE;
                    }
                    hasMoreData.postValue(hasMore);
                    if (isRefresh) {
                        // The save tip is updated only on refresh, so load-more pages keep the
                        // banner set by the first page.
                        saveTipData.postValue(response.saveTip);
                    }
                    itemsData.postValue(items);
                    showDialog(instanceId, 10003, null);
                } else {
                    // empty
                    if (isRefresh) {
                        // An empty or missing list on refresh shows state 10002 with the no-data
                        // text.
                        showDialog(instanceId, 10002, AppContextProvider.getString(R.string.task_list_no_data));
                    } else {
                        // On load-more, an empty page only reports that no more data remains.
                        hasMoreData.postValue(false);
                    }
                }

            }
        });
    }

    private void removeItemById(long id) {
        // Removes only the first item whose id matches; an unknown id leaves the list unchanged.
        if (items.isEmpty()) return;
        for (int i = 0; i < items.size(); i++ ) {
            if (items.get(i).id == id) {
                items.remove(i);
                return;
            }
        }
    }

    public void deleteTask(String instanceId,long shareID) {

        ApiClient.getInstance(instanceId).taskDelete(shareID, new ResponseCallback<TaskDeleteResp>() {
            @Override
            public void onFail(String instanceId,int code, String codeMsg) {
                super.onFail(instanceId,code, codeMsg);
            }

            @Override
            public void onNetworkError(String errorMsg) {
                super.onNetworkError(errorMsg);
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String instanceId, int code, String codeMsg, @NonNull TaskDeleteResp response) {
                // Only code 0 removes the item locally; any other code leaves the list as it is.
                if ((code == 0)){
                    removeItemById(shareID);
                    itemsData.postValue(items);
                    // Deleting the last item shows state 10002 with the no-data text. Otherwise
                    // showAlert state 10004 shows the delete success message.
                    if (items.size() == 0) {
                        showDialog(instanceId, 10002, AppContextProvider.getString(R.string.task_list_no_data));
                    } else {
                        showAlert(instanceId, 10004, AppContextProvider.getString(R.string.delete_success));
                    }
                }
            }
        });
    }

    public LiveData<Boolean> getHasMoreData() {
        return hasMoreData;
    }

    public LiveData<String> getSaveTipData() {
        return saveTipData;
    }

    public LiveData<ArrayList<TaskItem>> getItemsData() {
        return itemsData;
    }
}
