/*
 * Loads task details one step at a time and runs video downloads for the task screen, publishing
 * results through LiveData that the activity observes. setTaskId seeds both ids. loadMoreTasks
 * requests the task at nextTaskId, adds the current task only on the first page, then appends the
 * next task and advances the id. refreshTasks rebuilds the list from currentTaskId. Both post the
 * same shared list and a reward count. startDownload runs one download at a time and relays
 * progress, size and completion.
 */
package com.melritec.manying.pages.result.task;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.melritec.manying.R;
import com.melritec.manying.analytics.EventReporter;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.melritec.manying.download.DownloadCallback;
import com.melritec.manying.download.DownloadTask;
import com.melritec.manying.download.MediaType2;
import com.vellalio.base.MVVM.BaseLiveData;
import com.vellalio.base.MVVM.application.AppContextProvider;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailViewModel extends AppViewModel {
    private final BaseLiveData<List<String>> downloadResults;
    private final BaseLiveData<Integer> progress;
    /**
     * Anchor for refreshTasks; it is updated to the task id each refresh returns.
     */
    private long currentTaskId;
    /**
     * Id for the next loadMoreTasks call; appendNextTask overwrites it with every taskNext id,
     * including 0.
     */
    private long nextTaskId;
    /**
     * Blocks new downloads; it is set from startDownload's return value and cleared on success,
     * failure or cancel.
     */
    private boolean isDownloading;
    private final BaseLiveData<ArrayList<TaskDetailResp.ShareInfo>> shareInfos;
    private final BaseLiveData<ArrayList<TaskDetailResp.TaskInfo>> refreshedTasks;
    private final BaseLiveData<ArrayList<TaskDetailResp.TaskInfo>> moreTasks;
    private final BaseLiveData<String> outputPath;
    /**
     * One list is mutated in place and posted to both moreTasks and refreshedTasks, so observers
     * receive the same instance every time.
     */
    private final ArrayList<TaskDetailResp.TaskInfo> tasks;
    private final BaseLiveData<Integer> rewardCount;
    /**
     * Only the first loadMoreTasks reply adds the response's own task; after that only taskNext is
     * appended.
     */
    private volatile boolean isFirstPage;

    public TaskDetailViewModel() {
        super();
        this.tasks = new ArrayList<>();
        this.moreTasks = new BaseLiveData<>();
        this.refreshedTasks = new BaseLiveData<>();
        this.shareInfos = new BaseLiveData<>();
        this.progress = new BaseLiveData<>();
        this.downloadResults = new BaseLiveData<>();
        this.outputPath = new BaseLiveData<>();
        this.rewardCount = new BaseLiveData<>();
        this.isFirstPage = true;
        this.isDownloading = false;
    }

    public BaseLiveData<List<String>> getDownloadResults() {
        return this.downloadResults;
    }

    public BaseLiveData<String> getOutputPath() {
        return this.outputPath;
    }

    public BaseLiveData<Integer> getRewardCount() {
        return this.rewardCount;
    }

    public BaseLiveData<ArrayList<TaskDetailResp.TaskInfo>> getRefreshedTasks() {
        return this.refreshedTasks;
    }

    public BaseLiveData<ArrayList<TaskDetailResp.ShareInfo>> getShareInfos() {
        return this.shareInfos;
    }

    public BaseLiveData<ArrayList<TaskDetailResp.TaskInfo>> getMoreTasks() {
        return this.moreTasks;
    }

    public void startDownload(Activity activity, String instanceId, String downloadUrl, String type) {
        // A second request while one is running is ignored without feedback.
        if (this.isDownloading) {
            return;
        }
        DownloadTask task = new DownloadTask(instanceId, downloadUrl, MediaType2.VIDEO, new DownloadCallback() {
            @Override
            public void onProgress(int value) {
                TaskDetailViewModel.this.progress.postValue(value);
            }

            @Override
            public void onSuccess(String filePath, String fileUri) {
                TaskDetailViewModel.this.showAlert("", 10004, AppContextProvider.getString(R.string.video_result_save));
                // Null acts as the completion signal; the activity hides the download panel
                // whatever the value.
                TaskDetailViewModel.this.downloadResults.postValue(null);
                TaskDetailViewModel.this.isDownloading = false;
            }

            @Override
            public void onFileSize(String size) {
                // The size string goes out on outputPath, which the activity shows as the file
                // size text.
                TaskDetailViewModel.this.outputPath.postValue(size);
            }

            @Override
            public void onFailure(String message) {
                TaskDetailViewModel.this.showAlert("", 10005, AppContextProvider.getString(R.string.video_result_save_failed));
                TaskDetailViewModel.this.isDownloading = false;
                // The task type is reported with the failure message.
                EventReporter.reportVideoDownloadFailed(type, message);
            }

            @Override
            public void onCancel() {
                TaskDetailViewModel.this.isDownloading = false;
            }
        });
        // If the task does not start, the flag stays false, so a later tap can try again.
        this.isDownloading = task.startDownload(activity, true);
    }

    private void appendNextTask(final String instanceId, TaskDetailResp response) {
        if (response.taskNext != null) {
            // For example, taskNext.id 42 is appended and becomes nextTaskId, while an id of 0 is
            // not appended but still replaces nextTaskId.
            if (response.taskNext.id != 0L) {
                this.tasks.add(response.taskNext);
            }
            this.nextTaskId = response.taskNext.id;
        }
    }

    public void loadMoreTasks(final String instanceId) {
        ApiClient.getInstance(instanceId).taskInfo(nextTaskId, new ResponseCallback<TaskDetailResp>() {
            @Override
            public void onFailure(String apiTag, int code, String msg) {
                super.onFailure(apiTag, code, msg);
                TaskDetailViewModel.this.showAlert(apiTag, 10005, null);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                TaskDetailViewModel.this.showToast(errorMsg);
            }

            @Override
            public void onSuccess(String apiTag, int code, String msg, @NonNull TaskDetailResp netRsp) {
                if (netRsp != null) {
                    // The first reply adds the requested task and then its successor, giving two
                    // entries. Later replies add only their taskNext.
                    if (isFirstPage) {
                        isFirstPage = false;
                        if (netRsp.task != null) {
                            tasks.add(netRsp.task);
                        }
                    }
                    appendNextTask(apiTag, netRsp);
                    moreTasks.postValue(tasks);
                    TaskDetailViewModel.this.showDialog(apiTag, 10003, null);
                    // Missing share info, or a num of 0 or less, posts 0.
                    if (netRsp.shareInfo != null && netRsp.shareInfo.num > 0) {
                        rewardCount.postValue(netRsp.shareInfo.num);
                    } else {
                        rewardCount.postValue(0);
                    }
                }
            }
        });
    }

    public void refreshTasks(final String instanceId) {
        ApiClient.getInstance(instanceId).taskInfoRefresh(currentTaskId, new ResponseCallback<TaskDetailResp>() {
            @Override
            public void onFailure(String apiTag, int code, String msg) {
                super.onFailure(apiTag, code, msg);
                TaskDetailViewModel.this.showAlert(apiTag, 10005, null);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                TaskDetailViewModel.this.showToast(errorMsg);
            }

            @Override
            public void onSuccess(String apiTag, int code, String msg, @NonNull TaskDetailResp netRsp) {
                if (netRsp != null) {
                    // The list is rebuilt from scratch, and isFirstPage stays false so the next
                    // loadMoreTasks does not add the current task twice.
                    tasks.clear();
                    isFirstPage = false;
                    if (netRsp.task != null) {
                        tasks.add(netRsp.task);
                        // Later refreshes start from this returned task.
                        currentTaskId = netRsp.task.id;
                    }

                    appendNextTask(apiTag, netRsp);
                    refreshedTasks.postValue(tasks);
                    TaskDetailViewModel.this.showDialog(apiTag, 10003, null);
                    if (netRsp.shareInfo != null && netRsp.shareInfo.num > 0) {
                        rewardCount.postValue(netRsp.shareInfo.num);
                    } else {
                        rewardCount.postValue(0);
                    }
                }
            }

            @Override
            public void onFinish(String apiTag) {
                super.onFinish(apiTag);
                // The screen ends pull-to-refresh on the toast channel, after success or failure.
                TaskDetailViewModel.this.showToast(null);
            }
        });
    }

    public void setTaskId(long pTaskId) {
        // Must be called before the first loadMoreTasks, which requests the task at nextTaskId.
        this.nextTaskId = pTaskId;
        this.currentTaskId = pTaskId;
    }

    public BaseLiveData<Integer> getProgress() {
        return this.progress;
    }
}
