/*
 * Runs the create-video-task flow and exposes its state through LiveData. startTask fetches an
 * upload config, and OssConfigCallback then uploads the cover. CoverUploadCallback builds a new
 * request and calls uploadVideo; the video upload's success fills the request and posts true on
 * loadingLiveData. createTask is a separate call that sends that request, so it needs the upload
 * to have finished first. The cancelled flag, set by cancel and cleared by startTask, stops
 * uploadVideo, the video success handler and createTask; loadBeforeParams runs independently.
 */
package com.melritec.manying.pages.task.create;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.melritec.manying.analytics.EventReporter;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.upload.HuaweiCloundConfigResp;
import com.melritec.manying.manager.upload.UploadManager;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.shareopen.library.utils.MathUtils;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.melritec.manying.widget.album.entity.PhotoData;
import com.vellalio.base.utils.Logger;
import com.vellalio.thirdplatform.upload.UploadCallback;

public class VideoCreateViewModel extends AppViewModel {

    private static final String TAG = "VideoCreateViewModel";


    //错误码
    public static final int ERROR_VIP_OUT_OF_LIMIT = -4000;
    /**
     * ERROR_JOB_FAILED tags a failed loadBeforeParams call; ERROR_NETWORK covers a transport
     * error, or a server code of -1, in createTask.
     */
    public static final int ERROR_JOB_FAILED = -5000;
    public static final int ERROR_NETWORK = -6000;

    public static final int UPLOAD_LOADING_LIMIT = 3;
    public static final int HIGH_LOADING_LIMIT = 5;
    public static final int MEDIUM_LOADING_LIMIT = 4;
    public static final int LOW_LOADING_LIMIT = 2;

    /**
     * Upload progress must exceed this to be posted: 1 and 2 are dropped, 3 is posted.
     */
    public static final int PROGRESS_CHANGE_RANGE = 2;

    public static final int PROGRESS_NORMAL = -3;

    private static final String TYPE_VIDEO = "video";

    /**
     * Passed to the upload-config fetch and to ApiClient.getInstance; set it with setBizId before
     * starting.
     */
    private String bizId;

    /**
     * Package-private so CoverUploadCallback can replace it; createTask sends whatever it holds at
     * call time.
     */
    VideoCreateReq request;
    private boolean cancelled = false;
    private long startTime = 0L;

    /**
     * errorLiveData and loadingLiveData stay package-private because OssConfigCallback and
     * CoverUploadCallback post to them.
     */
    final MutableLiveData<VideoCteateError> errorLiveData = new MutableLiveData<>();
    private final MutableLiveData<TaskCreatedResp> createdLiveData = new MutableLiveData<>();
    final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();

    private final MutableLiveData<TaskBeforeResp> beforeLiveData = new MutableLiveData<>();

    final void uploadVideo(PhotoData videoData, HuaweiCloundConfigResp cloundConfigResp) {
        // A cancel during the config or cover step lands here, so the video upload never starts.
        if (cancelled) return;

        UploadCallback uploadCallback = new UploadCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int nowProcess) {
                if (nowProcess > PROGRESS_CHANGE_RANGE) {
                    progressLiveData.postValue(nowProcess);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(String filePath) {
                // Checked again, since cancel can arrive while the upload is running.
                if (cancelled) return;

                // Math.ceil rounds the quotient up, so a part second counts as a whole one; for
                // example, 12.3 becomes 13.
                int second = (int) Math.ceil(MathUtils.divide(videoData.getDuration(), 1000));

                request.videoTime = second;
                request.inputUrl = filePath;
                request.width = videoData.getWidth();
                request.height = videoData.getHeight();
                request.taskType = "manga-video";
                request.photoSource = "album";

                // Signals that the upload step is done; the request is not sent here.
                loadingLiveData.postValue(true);
            }

            @Override
            public void onFailure(String doc) {
                loadingLiveData.postValue(false);
                showAlert("", 10005, doc);
                EventReporter.reportVideoUploadFailed("manga-video", doc);
            }

            @Override
            public void onCancel() {

            }
        };

        UploadManager.getInstance()
                .uploadToHuawei(cloundConfigResp, uploadCallback, videoData.getAvailablePath());

    }

    private void requestOssConfig(PhotoData coverData, PhotoData videoData, int loadingLimit) {
        Logger.d(TAG, "---getOssConfig---");

        UploadManager.getInstance().fetchHuaweiConfig(bizId,
                new OssConfigCallback(this, videoData, coverData));
    }

    public MutableLiveData<Integer> getProgressLiveData() {
        return progressLiveData;
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    /**
     * Sets the flag before asking UploadManager to cancel, so callbacks that still arrive see it.
     */
    public void cancel() {
        cancelled = true;
        UploadManager.getInstance().cancelUpload();
    }

    public void createTask() {
        if (cancelled) return;
        Logger.d(TAG, "---createTask---");

        ApiClient.getInstance(bizId).taskCreate(request, new ResponseCallback<TaskCreatedResp>() {

            @Override
            public void onResponse(String tag, int code, String message, @NonNull TaskCreatedResp taskCreatedResp) {
                if (code != 0) {
                    // A code of -1 is remapped to ERROR_NETWORK; other nonzero server codes pass
                    // through unchanged.
                    code = code == -1 ? ERROR_NETWORK : code;
                    errorLiveData.postValue(new VideoCteateError(code, message));
                }else{
                    // The balance is updated before observers get the response, so they see the
                    // new value.
                    AccountManager.getInstance().setBalance(taskCreatedResp.userInfo.balance);
                    createdLiveData.postValue(taskCreatedResp);
                }
            }

            @Override
            public void onError(String tag, int code, String message) {
                super.onError(tag, code, message);

                // Transport errors always report ERROR_NETWORK, whatever code arrived.
                errorLiveData.postValue(new VideoCteateError(ERROR_NETWORK, message));


            }
        });
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void startTask(PhotoData coverData, PhotoData videoData, int loadingLimit) {
        // Cleared here so a view model that was cancelled earlier can run again.
        cancelled = false;
        Logger.d(TAG, "---startTask---");
        startTime = System.currentTimeMillis();
        requestOssConfig(coverData, videoData, loadingLimit);
    }

    public void loadBeforeParams() {

        ApiClient.getInstance(bizId).taskBefore(new ResponseCallback<TaskBeforeResp>() {
            @Override
            public void onResponse(String tag, int code, String message, @NonNull TaskBeforeResp taskBeforeResp) {
                // A nonzero code posts nothing, so observers see neither data nor an error.
                if (code == 0 && taskBeforeResp != null) {
                    beforeLiveData.postValue(taskBeforeResp);
                }
            }

            @Override
            public void onError(String tag, int code, String message) {
                super.onError(tag, code, message);

                // Transport errors here report ERROR_JOB_FAILED rather than ERROR_NETWORK.
                errorLiveData.postValue(new VideoCteateError(ERROR_JOB_FAILED, message));


            }
        });
    }

    public MutableLiveData<TaskBeforeResp> getBeforeLiveData() {
        return beforeLiveData;
    }

    public MutableLiveData<TaskCreatedResp> getCreatedLiveData() {
        return createdLiveData;
    }

    public MutableLiveData<VideoCteateError> getErrorLiveData() {
        return errorLiveData;
    }
}
