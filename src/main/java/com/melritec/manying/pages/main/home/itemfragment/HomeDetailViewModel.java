/*
 * Backs the home detail screen. It fetches tasks by tag and runs like, unlike, block, report,
 * delete and video-save actions, posting each outcome to its own LiveData for the view to observe.
 * Network calls go through ApiClient.getInstance keyed by a request id or tag. Each callback
 * reports through showDialog, showAlert or showToast with that request id. taskList gathers
 * fetched shares across loads, while isLiking and isSaving refuse a new like, unlike or download
 * while one is running.
 */
package com.melritec.manying.pages.main.home.itemfragment;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.melritec.manying.R;
import com.melritec.manying.analytics.EventReporter;
import com.melritec.manying.download.DownloadCallback;
import com.melritec.manying.download.DownloadTask;
import com.melritec.manying.download.MediaType2;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.pages.mysharelist.ShareDeleteResp;
import com.melritec.manying.pages.result.share.ShareDetailLikeResp;
import com.melritec.manying.pages.result.share.ShareDetailReportResp;
import com.melritec.manying.pages.result.share.ShareDetailResp;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.vellalio.base.MVVM.LiveData;
import com.vellalio.base.MVVM.application.AppContextProvider;

import java.util.ArrayList;
import java.util.List;

public class HomeDetailViewModel extends AppViewModel {
    /**
     * Each successful loadTasks appends one share here, and only refreshTasks clears it.
     */
    private ArrayList<HomeDetailResp.TaskInfo> taskList = new ArrayList<>();
    private LiveData<ArrayList<HomeDetailResp.TaskInfo>> taskListData = new LiveData<>();
    private LiveData<ArrayList<HomeDetailResp.TaskInfo>> pagedTaskListData = new LiveData<>();
    /**
     * Goes into the request body through buildRequest and is set only by setTag. The tag parameter
     * of loadTasks and refreshTasks only selects the ApiClient instance.
     */
    private String tag;

    private LiveData<ShareDetailResp.TaskInfo> shareInfoData = new LiveData<>();
    private LiveData<Integer> progressData = new LiveData<>();
    private LiveData<List<String>> saveResultData = new LiveData<>();
    private LiveData<Long> reportedShareIdData = new LiveData<>();
    private LiveData<Long> blockedIdData = new LiveData<>();
    private LiveData<Long> deletedIdData = new LiveData<>();
    private LiveData<String> videoPathData = new LiveData<>();

    private boolean isSaving = false;
    /**
     * Shared by likeShare and unlikeShare, so a like in flight also blocks an unlike.
     */
    private volatile boolean isLiking = false;

    private HomeDetailReq buildRequest() {
        return new HomeDetailReq(tag);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Appends resp.share when present, then posts the whole list. Example: a list [A] and a
     * response carrying B posts [A, B]. A null response with a nonzero code shows the error dialog
     * only while the list is still empty, so a failure after earlier data shows no dialog.
     */
    public void loadTasks(String tag) {
        ResponseCallback<HomeDetailResp> callback = new ResponseCallback<HomeDetailResp>() {
            @Override
            public void onSuccess(String requestId, int httpCode, String httpMsg, @NonNull HomeDetailResp resp) {
                if (resp != null) {
                    if (resp.share != null) {
                        taskList.add(resp.share);
                    }
                    taskListData.postValue(taskList);
                    showDialog(requestId, 10003, null);
                } else {
                    if (httpCode != 0) {
                        if (taskList.isEmpty()) {
                            showDialog(requestId, 10002, httpMsg);
                        }
                    }
                }
            }

            @Override
            public void onError(String requestId, int httpCode, String httpMsg) {
                super.onError(requestId, httpCode, httpMsg);
                showAlert(requestId, 10005, null);
            }

            @Override
            public void onFinish(String requestId) {
                super.onFinish(requestId);
                showToast(requestId);
            }
        };

        ApiClient.getInstance(tag).homeDetail(buildRequest(), callback);
    }

    /**
     * Clears the list, adds the returned share, then chains loadTasks, which appends a second
     * share and posts. Example: the refresh returns A and the chained load returns B, so observers
     * get [A, B]. Nothing is posted until the chained load succeeds.
     */
    public void refreshTasks(String tag) {
        ResponseCallback<HomeDetailResp> callback = new ResponseCallback<HomeDetailResp>() {
            @Override
            public void onSuccess(String requestId, int httpCode, String httpMsg, @NonNull HomeDetailResp resp) {
                if (resp != null) {
                    taskList.clear();
                    if (resp.share != null) {
                        taskList.add(resp.share);
                    }
                    loadTasks(tag);
                } else {
                    if (httpCode != 0) {
                        if (taskList.isEmpty()) {
                            showDialog(requestId, 10002, httpMsg);
                        }
                    }
                }
            }

            @Override
            public void onError(String requestId, int httpCode, String httpMsg) {
                super.onError(requestId, httpCode, httpMsg);
                showAlert(requestId, 10005, null);
            }

            @Override
            public void onFinish(String requestId) {
                super.onFinish(requestId);
            }
        };

        ApiClient.getInstance(tag).homeDetail(buildRequest(), callback);
    }

    /**
     * Returns at once while any like or unlike is in flight. onFinish clears the flag and
     * onSuccess posts the server's share info.
     */
    public void likeShare(String requestId, long shareID) {
        if (isLiking) {
            return;
        }
        isLiking = true;
        ResponseCallback<ShareDetailLikeResp> callback = new ResponseCallback<ShareDetailLikeResp>() {
            @Override
            public void onSuccess(String requestId, int httpCode, String httpMsg, @NonNull ShareDetailLikeResp resp) {
                if (resp != null && resp.shareInfo != null) {
                    shareInfoData.postValue(resp.shareInfo);
                }
            }

            @Override
            public void onError(String requestId, int httpCode, String httpMsg) {
                super.onError(requestId, httpCode, httpMsg);
                showAlert(requestId, 10005, null);
            }

            @Override
            public void onFinish(String requestId) {
                super.onFinish(requestId);
                isLiking = false;
                showToast(requestId);
            }
        };

        ApiClient.getInstance(requestId).shareLike(shareID, callback);
    }

    /**
     * Mirrors likeShare but calls shareLikeCancel, and it uses the same isLiking guard.
     */
    public void unlikeShare(String requestId, long shareID) {
        if (isLiking) {
            return;
        }
        isLiking = true;
        ResponseCallback<ShareDetailLikeResp> callback = new ResponseCallback<ShareDetailLikeResp>() {
            @Override
            public void onSuccess(String requestId, int httpCode, String httpMsg, @NonNull ShareDetailLikeResp resp) {
                if (resp != null && resp.shareInfo != null) {
                    shareInfoData.postValue(resp.shareInfo);
                }
            }

            @Override
            public void onError(String requestId, int httpCode, String httpMsg) {
                super.onError(requestId, httpCode, httpMsg);
                showAlert(requestId, 10005, null);
            }

            @Override
            public void onFinish(String requestId) {
                super.onFinish(requestId);
                isLiking = false;
                showToast(requestId);
            }
        };

        ApiClient.getInstance(requestId).shareLikeCancel(shareID, callback);
    }

    /**
     * Posts the blocked user id and the success alert only when httpCode is 0. Any other success
     * code produces neither.
     */
    public void blockUser(String requestId, long userID, int type) {
        ResponseCallback<Object> callback = new ResponseCallback<Object>() {
            @Override
            public void onSuccess(String requestId, int httpCode, String httpMsg, @NonNull Object resp) {
                if (httpCode == 0) {
                    blockedIdData.postValue(userID);
                    showAlert(requestId, 10004, AppContextProvider.getString(R.string.me_block_success));
                }
            }

            @Override
            public void onError(String requestId, int httpCode, String httpMsg) {
                super.onError(requestId, httpCode, httpMsg);
                showAlert(requestId, 10005, AppContextProvider.getString(R.string.me_block_fail));
            }

            @Override
            public void onFinish(String requestId) {
                super.onFinish(requestId);
                showToast(requestId);
            }
        };

        ApiClient.getInstance(requestId).meBlock(userID, type, callback);
    }

    /**
     * Posts the id from the response's share, not the shareID argument. A response without a share
     * posts nothing.
     */
    public void reportShare(String requestId, long shareID, String content) {
        ResponseCallback<ShareDetailReportResp> callback = new ResponseCallback<ShareDetailReportResp>() {
            @Override
            public void onSuccess(String requestId, int httpCode, String httpMsg, @NonNull ShareDetailReportResp resp) {
                ShareDetailResp.TaskInfo taskInfo = resp.share;
                if (taskInfo != null) {
                    long shareID = taskInfo.id;
                    reportedShareIdData.postValue(shareID);
                    showAlert(requestId, 10004, AppContextProvider.getString(R.string.report_success));
                }
            }

            @Override
            public void onError(String requestId, int httpCode, String httpMsg) {
                super.onError(requestId, httpCode, httpMsg);
                showAlert(requestId, 10005, AppContextProvider.getString(R.string.report_fail));
            }

            @Override
            public void onFinish(String requestId) {
                super.onFinish(requestId);
                showToast(requestId);
            }
        };

        ApiClient.getInstance(requestId).shareReport(shareID, content, callback);
    }

    /**
     * Posts the shareID argument itself once any non-null response arrives. onError only calls the
     * superclass, so no failure alert is shown here.
     */
    public void deleteShare(String requestId, long shareID) {
        ResponseCallback<ShareDeleteResp> callback = new ResponseCallback<ShareDeleteResp>() {
            @Override
            public void onSuccess(String requestId, int httpCode, String httpMsg, @NonNull ShareDeleteResp resp) {
                if (resp != null) {
                    deletedIdData.postValue(shareID);
                    showAlert(requestId, 10004, AppContextProvider.getString(R.string.delete_success));
                }
            }

            @Override
            public void onError(String requestId, int httpCode, String httpMsg) {
                super.onError(requestId, httpCode, httpMsg);
            }

            @Override
            public void onFinish(String requestId) {
                super.onFinish(requestId);
                showToast(requestId);
            }
        };

        ApiClient.getInstance(requestId).shareDelete(shareID, callback);
    }

    /**
     * Ignored while a save is running. isSaving takes startDownload's return value, so a download
     * that does not start leaves it false. The success, failure and cancel callbacks reset it.
     */
    public void saveVideo(Activity activity, String url, String fileName, String imageId) {
        if (isSaving) {
            return;
        }

        DownloadCallback downloadCallback = new DownloadCallback() {
            @Override
            public void onFileSize(String path) {
                // Posts the path this callback receives to videoPathData.
                videoPathData.postValue(path);
            }

            @Override
            public void onProgress(int progress) {
                progressData.postValue(progress);
            }

            @Override
            public void onSuccess(String url, String path) {
                showAlert("", 10004, AppContextProvider.getString(R.string.video_result_save));
                // Posts null, so observers get a completion signal with no list.
                saveResultData.postValue(null);
                isSaving = false;
            }

            @Override
            public void onFailure(String errorMsg) {
                showAlert("", 10005, AppContextProvider.getString(R.string.video_result_save_failed));
                isSaving = false;

                // Sends the image id and error message to analytics after resetting the flag.
                EventReporter.reportVideoDownloadFailed(imageId, errorMsg);
            }

            @Override
            public void onCancel() {
                isSaving = false;
            }
        };
        DownloadTask downloadTask = new DownloadTask(url, fileName, MediaType2.VIDEO, downloadCallback);
        isSaving = downloadTask.startDownload(activity, true);
    }

    /**
     * Each getter returns the same LiveData instance every time, so an observer registered once
     * keeps receiving later posts.
     */
    public LiveData<ArrayList<HomeDetailResp.TaskInfo>> getTaskList() {
        return taskListData;
    }

    public LiveData<ArrayList<HomeDetailResp.TaskInfo>> getPagedTaskList() {
        return pagedTaskListData;
    }

    public LiveData<ShareDetailResp.TaskInfo> getShareInfo() {
        return shareInfoData;
    }

    public LiveData<Integer> getProgress() {
        return progressData;
    }

    public LiveData<List<String>> getSaveResult() {
        return saveResultData;
    }

    public LiveData<Long> getReportedShareId() {
        return reportedShareIdData;
    }

    public LiveData<Long> getBlockedId() {
        return blockedIdData;
    }

    public LiveData<Long> getDeletedId() {
        return deletedIdData;
    }

    public LiveData<String> getVideoPath() {
        return videoPathData;
    }
}
