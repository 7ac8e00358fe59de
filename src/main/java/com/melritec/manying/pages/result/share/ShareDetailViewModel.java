/*
 * Holds the state of a share detail feed and publishes results through BaseLiveData. init sets the
 * tag, the source and both the head and cursor IDs to the opening share. refresh requests from
 * headId and rebuilds the list, while loadMore requests from cursorId and appends to it; both fill
 * one shared tasks list, and each response's next-share ID moves the cursor forward. Source
 * "selfPage" selects the self-share endpoints, and any other value selects the public ones. Like,
 * unlike, report, delete and video saving each post their outcome to their own LiveData, and flags
 * block overlapping like and save calls.
 */
package com.melritec.manying.pages.result.share;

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
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.vellalio.base.MVVM.BaseLiveData;
import com.vellalio.base.MVVM.application.AppContextProvider;

import java.util.ArrayList;
import java.util.List;

public class ShareDetailViewModel extends AppViewModel {
    /**
     * ID sent by loadMore. It becomes 0 when the server returns a next share with ID 0.
     */
    private long cursorId;
    /**
     * ID sent by refresh. After init, only a refresh that returns a share changes it.
     */
    private long headId;
    private String source;
    private String tag;
    /**
     * The same list instance is posted to both moreTasks and refreshedTasks, so observers receive
     * this object as it is changed.
     */
    private ArrayList<ShareDetailResp.TaskInfo> tasks = new ArrayList<>();
    private BaseLiveData<ArrayList<ShareDetailResp.TaskInfo>> moreTasks = new BaseLiveData<>();
    private BaseLiveData<ArrayList<ShareDetailResp.TaskInfo>> refreshedTasks = new BaseLiveData<>();
    private BaseLiveData<ShareDetailResp.TaskInfo> likedInfo = new BaseLiveData<>();
    private BaseLiveData<Integer> saveProgress = new BaseLiveData<>();
    private BaseLiveData<List<String>> saveDone = new BaseLiveData<>();
    private BaseLiveData<Long> reportedId = new BaseLiveData<>();
    private BaseLiveData<Long> deletedId = new BaseLiveData<>();
    private BaseLiveData<String> savedPath = new BaseLiveData<>();

    private boolean saving = false;
    /**
     * Shared by like and unlike so only one of them is in flight. It is cleared in onFinish.
     */
    private volatile boolean liking = false;

    /**
     * Makes the first loadMore add the opening share. A refresh sets it to false, so a later
     * loadMore won't add that share again.
     */
    private volatile boolean firstPage = true;

    private ShareDetailReq buildRequest(long id) {
        return new ShareDetailReq(id, tag, source);
    }

    /**
     * Example: next ID 42 is appended and becomes the cursor. Next ID 0 is not appended and sets
     * the cursor to 0. A null next share leaves the cursor unchanged, so the next loadMore repeats
     * the same request.
     */
    private void updateCursor(String tag, ShareDetailResp resp) {
        if (resp.shareNext != null) {
            if (resp.shareNext.id != 0) {
                tasks.add(resp.shareNext);
            }
            cursorId = resp.shareNext.id;
        }
    }

    public void loadMore(String loadingTag) {
        ResponseCallback<ShareDetailResp> callback = new ResponseCallback<ShareDetailResp>() {
            @Override
            public void onFailure(String tag, int statusCode, String m) {
                super.onFailure(tag, statusCode, m);
                showAlert(tag, 10005, null);
            }

            @Override
            public void onFinish(String tag) {
                super.onFinish(tag);
                showToast(tag);
            }

            @Override
            public void onSuccess(String tag, int statusCode, String m, @NonNull ShareDetailResp data) {
                if (data != null) {
                    // Example: after init(7), the first loadMore returns share 7 and next 8,
                    // giving tasks [7, 8] and cursor 8.
                    if (firstPage) {
                        firstPage = false;
                        if (data.share != null) {
                            tasks.add(data.share);
                        }
                    }
                    updateCursor(tag, data);
                    moreTasks.postValue(tasks);
                    showDialog(tag, 10003, null);
                } else {
                    // The error dialog appears only when the status is non-zero and nothing has
                    // been loaded yet.
                    if (statusCode != 0 && tasks.isEmpty()) {
                        showDialog(tag, 10002, m);
                    }
                }
            }
        };
        // The self page reads from the user's own share endpoint, and other sources read from the
        // public one.
        if ("selfPage".equals(source)) {
            ApiClient.getInstance(loadingTag).shareDetail(buildRequest(cursorId), callback);
        } else {
            ApiClient.getInstance(loadingTag).shareInfo(buildRequest(cursorId), callback);
        }
    }

    /**
     * Example: a refresh that returns share 7 and next 8 clears the list to [7, 8], keeps headId 7
     * and sets the cursor to 8.
     */
    public void refresh(String loadingTag) {
        ResponseCallback<ShareDetailResp> callback = new ResponseCallback<ShareDetailResp>() {
            @Override
            public void onFailure(String tag, int statusCode, String m) {
                super.onFailure(tag, statusCode, m);
                showAlert(tag, 10005, null);
            }

            @Override
            public void onFinish(String tag) {
                super.onFinish(tag);
                showToast(tag);
            }

            @Override
            public void onSuccess(String tag, int statusCode, String m, @NonNull ShareDetailResp data) {
                if (data != null) {
                    tasks.clear();
                    firstPage = false;
                    if (data.share != null) {
                        tasks.add(data.share);
                        headId = data.share.id;
                    }
                    updateCursor(tag, data);
                    refreshedTasks.postValue(tasks);
                    showDialog(tag, 10003, null);
                } else {
                    if (statusCode != 0 && tasks.isEmpty()) {
                        showDialog(tag, 10002, m);
                    }
                }
            }
        };
        if ("selfPage".equals(source)) {
            ApiClient.getInstance(loadingTag).myShareInfoRefresh(buildRequest(headId), callback);
        } else {
            ApiClient.getInstance(loadingTag).shareInfoRefresh(buildRequest(headId), callback);
        }
    }

    /**
     * Must run before loadMore or refresh. Otherwise both IDs are 0 and the tag and source are
     * null in every request.
     */
    public void init(long shareId, String tag, String source) {
        cursorId = shareId;
        headId = shareId;
        this.tag = tag;
        this.source = source;
    }

    /**
     * Ignored while a like or unlike is pending. The server's updated share info is posted to
     * likedInfo.
     */
    public void like(String loadingTag, long shareId) {
        if (liking) {
            return;
        }
        liking = true;
        ApiClient.getInstance(loadingTag).shareLike(shareId, new ResponseCallback<ShareDetailLikeResp>() {
            @Override
            public void onFailure(String tag, int statusCode, String m) {
                super.onFailure(tag, statusCode, m);
                showAlert(tag, 10005, null);
            }

            @Override
            public void onFinish(String tag) {
                super.onFinish(tag);
                liking = false;
                showToast(tag);
            }

            @Override
            public void onSuccess(String tag, int statusCode, String m, @NonNull ShareDetailLikeResp data) {
                if (data != null && data.shareInfo != null) {
                    likedInfo.postValue(data.shareInfo);
                }
            }
        });
    }

    /**
     * Uses the same flag as like, so a like and an unlike can't overlap.
     */
    public void unlike(String loadingTag, long shareId) {
        if (liking) {
            return;
        }
        liking = true;
        ApiClient.getInstance(loadingTag).shareLikeCancel(shareId, new ResponseCallback<ShareDetailLikeResp>() {
            @Override
            public void onFailure(String tag, int statusCode, String m) {
                super.onFailure(tag, statusCode, m);
                showAlert(tag, 10005, null);
            }

            @Override
            public void onFinish(String tag) {
                super.onFinish(tag);
                liking = false;
                showToast(tag);
            }

            @Override
            public void onSuccess(String tag, int statusCode, String m, @NonNull ShareDetailLikeResp data) {
                if (data != null && data.shareInfo != null) {
                    likedInfo.postValue(data.shareInfo);
                }
            }
        });
    }

    /**
     * Posts the ID of the share the server returns, not the argument, and only when the response
     * carries that share.
     */
    public void report(String loadingTag, long shareId, String content) {
        ApiClient.getInstance(loadingTag).shareReport(shareId, content, new ResponseCallback<ShareDetailReportResp>() {
            @Override
            public void onFailure(String tag, int statusCode, String m) {
                super.onFailure(tag, statusCode, m);
                showAlert(tag, 10005, AppContextProvider.getString(R.string.report_fail));
            }

            @Override
            public void onFinish(String tag) {
                super.onFinish(tag);
                showToast(tag);
            }

            @Override
            public void onSuccess(String tag, int statusCode, String m, @NonNull ShareDetailReportResp data) {
                if (data.share != null) {
                    long id = data.share.id;
                    reportedId.postValue(id);
                    showAlert(tag, 10004, AppContextProvider.getString(R.string.report_success));
                }
            }
        });
    }

    public BaseLiveData<Long> getDeletedId() {
        return deletedId;
    }

    public BaseLiveData<Long> getReportedId() {
        return reportedId;
    }

    public BaseLiveData<ShareDetailResp.TaskInfo> getLikedInfo() {
        return likedInfo;
    }

    public BaseLiveData<Integer> getSaveProgress() {
        return saveProgress;
    }

    public BaseLiveData<List<String>> getSaveDone() {
        return saveDone;
    }

    public BaseLiveData<String> getSavedPath() {
        return savedPath;
    }

    public BaseLiveData<ArrayList<ShareDetailResp.TaskInfo>> getMoreTasks() {
        return moreTasks;
    }

    public BaseLiveData<ArrayList<ShareDetailResp.TaskInfo>> getRefreshedTasks() {
        return refreshedTasks;
    }

    /**
     * On success it posts the shareId argument. A failure adds no alert beyond the base callback.
     */
    public void delete(String loadingTag, long shareId) {
        ApiClient.getInstance(loadingTag).shareDelete(shareId, new ResponseCallback<ShareDeleteResp>() {
            @Override
            public void onFailure(String tag, int statusCode, String m) {
                super.onFailure(tag, statusCode, m);
            }

            @Override
            public void onFinish(String tag) {
                super.onFinish(tag);
                showToast(tag);
            }

            @Override
            public void onSuccess(String tag, int statusCode, String m, @NonNull ShareDeleteResp data) {
                if (data != null) {
                    deletedId.postValue(shareId);
                    showAlert(tag, 10004, AppContextProvider.getString(R.string.delete_success));
                }
            }
        });
    }

    /**
     * A second call is ignored while saving is true. saving takes the value that startDownload
     * returns, and the success, failure and cancel callbacks reset it to false.
     */
    public void saveVideo(Activity activity, String name, String url, String taskId) {
        if (saving) {
            return;
        }
        DownloadTask task = new DownloadTask(name, url, MediaType2.VIDEO, new DownloadCallback() {
            @Override
            public void onProgress(int progress) {
                saveProgress.postValue(progress);
            }

            @Override
            public void onSuccess(String t, String fileType) {
                showAlert("", 10004, AppContextProvider.getString(R.string.video_result_save));
                // Posts null as a plain completion signal, with no list of paths.
                saveDone.postValue(null);
                saving = false;
            }

            @Override
            public void onFileSize(String filePath) {
                // The saved file's path is posted separately from the completion signal.
                savedPath.postValue(filePath);
            }

            @Override
            public void onFailure(String message) {
                showAlert("", 10005, AppContextProvider.getString(R.string.video_result_save_failed));
                saving = false;
                // The failure message is reported with the task ID for analytics.
                EventReporter.reportVideoDownloadFailed(taskId, message);
            }

            @Override
            public void onCancel() {
                saving = false;
            }
        });
        saving = task.startDownload(activity, true);
    }
}
