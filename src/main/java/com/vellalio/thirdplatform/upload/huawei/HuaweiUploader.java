/*
 * Uploads a local file to Huawei OBS on a background AsyncTask and relays each outcome through an
 * UploadReporter built from the caller's UploadCallback. upload checks the path and the request
 * data, then gives a PutObjectTask the credentials, the path and a key from buildObjectKey. The
 * task creates an ObsClient, puts the file, and returns a link made of outEndpoint, "/" and the
 * key. Events come back through the private TaskCallback, which maps each one onto reporter calls,
 * and cancel stops the task so that its onTaskCancelled runs the cancel, finish and reset
 * sequence.
 */
package com.vellalio.thirdplatform.upload.huawei;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.Logger;
import com.vellalio.thirdplatform.R;
import com.vellalio.thirdplatform.core.BaseUploader;
import com.vellalio.thirdplatform.upload.UploadCallback;
import com.vellalio.thirdplatform.core.UploadReporter;
import com.obs.services.ObsClient;
import com.obs.services.ObsConfiguration;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;
import com.obs.services.model.PutObjectRequest;
import com.obs.services.model.PutObjectResult;

import java.io.File;
import java.io.IOException;

public class HuaweiUploader extends BaseUploader<HuaweiCloundReqData> {
    private static final String TAG="HuaweiCloundService";
    /**
     * Latest task started by upload; cancel acts on it, and each call to upload replaces it.
     */
    private PutObjectTask task;
    private UploadReporter reporter;
    public HuaweiUploader(UploadCallback callback) {
        super();
        // Every event goes through this reporter, so one uploader drives exactly one callback.
        reporter = new UploadReporter(callback);
    }
    @Override
    public void cancel() {
        // Before any upload has started there is nothing to stop; cancel(true) also allows the
        // running background thread to be interrupted.
        if (task != null) {
            task.cancel(true);
        }
    }

    @Override
    public void waitUntilDone() {

    }

    @Override
    public void upload(HuaweiCloundReqData data, String uploadPath, String objectKey) {
        // start is always reported, so each early return below reports an error and finish to
        // close the cycle.
        reporter.start();
        // file stays null when the path is empty, and the short-circuit in the next condition
        // keeps file.exists() from running on null.
        File file = TextUtils.isEmpty(uploadPath) ? null : new File(uploadPath);
        if (TextUtils.isEmpty(uploadPath) || !file.exists()){
            reporter.error("250", AppContextProvider.getString(R.string.upload_error));
            reporter.finish();
            return;
        } else if (data == null || TextUtils.isEmpty(data.access) ){
            reporter.error("250", AppContextProvider.getString(R.string.upload_error));
            reporter.finish();
            return;
        }
        // The key comes from buildObjectKey, which receives the data's objectKey, the local path
        // and the caller's objectKey.
        task = new PutObjectTask(TAG,data, uploadPath,buildObjectKey(data.objectKey,uploadPath, objectKey), new TaskCallback() {
            @Override
            public void onCancel() {
                // Cancel ends with finish and then reset, so the reporter closes this cycle before
                // it is cleared for the next upload.
                reporter.cancel();
                reporter.finish();
                reporter.reset();
            }

            @Override
            public void onProgress(long configedProgress, long total) {
                reporter.progress(configedProgress, total);
            }

            @Override
            public void onSuccess(String url) {
                reporter.success(url);
            }

            @Override
            public void onError(String code, String message) {
                reporter.error(code, message);
            }

            @Override
            public void onComplete() {
                // finish is called only from here; the task calls onComplete after both onSuccess
                // and onError.
                reporter.finish();
            }
        });
        // THREAD_POOL_EXECUTOR lets uploads run in parallel instead of queueing behind other
        // AsyncTasks on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Holds one upload's inputs and the live ObsClient, so the cancellation checks can close the
     * client while putObject is running.
     */
    private static class PutObjectTask extends com.melritec.manying.shareopen.library.task.BaseAsyncTask<Object, Void, String> {
        private HuaweiCloundReqData reqData;
        private String filePath;
        private TaskCallback callback;
        private String objectKey;
        private ObsClient client;

        public PutObjectTask(String tag, HuaweiCloundReqData reqData, String filePath,String objectKey, TaskCallback callback) {
            super(tag);
            this.reqData = reqData;
            this.filePath = filePath;
            this.callback = callback;
            this.objectKey = objectKey;
        }

        @Override
        protected void onTaskCancelled() {
            super.onTaskCancelled();
            // Clearing callback after onCancel means the other paths, which all check callback !=
            // null, report nothing more for this task.
            if (callback != null) {
                callback.onCancel();
                callback = null;
            }
        }

        /**
         * A close failure is only printed; the field is nulled either way, so a later call does
         * nothing.
         */
        private void closeClient(){
            if (client != null) {
                try {
                    client.close();
                } catch (IOException throwables) {
                    throwables.printStackTrace();
                }
                client = null;
            }
        }

        @Override
        protected String runInBackground(Object... params) {
            // A task cancelled before it starts returns null, and onTaskResult ignores a null
            // link.
            if (isCancelled()){
                return null;
            }
            String link = null;
            try {
                link = uploadObject(reqData, filePath, objectKey);
            } catch (Exception e) {
                e.printStackTrace();
                // When the failure comes from cancellation, isCancelled() is true and no error is
                // reported, which leaves the cancel path as the only report.
                if (callback != null && !isCancelled()) {
                    String message = AppContextProvider.getString(R.string.upload_error);
                    callback.onError("250", message);
                    callback.onComplete();
                }
            }
            return link;
        }

        private String uploadObject(HuaweiCloundReqData data, String uploadPath,String objectKey) throws Exception {
            if (isCancelled()){
                closeClient();
                return null ;
            }
            // 创建ObsConfiguration实例
            ObsConfiguration config = new ObsConfiguration();
            // Both timeouts are 60000 ms, that is 60 seconds.
            config.setSocketTimeout(60000);
            config.setConnectionTimeout(60000);
            // 设置终端节点
            config.setEndPoint(data.endpoint);
            // 创建上传请求

            PutObjectRequest request = new PutObjectRequest(data.bucketName, uploadPath);

            request.setBucketName(data.bucketName);
            request.setObjectKey( objectKey);
            // The progress interval is 1048576 bytes (1024 × 1024), so a 5 MB file gives about
            // five progress updates.
            request.setProgressInterval(1024 * 1024);
            request.setFile(new File(uploadPath));
            request.setProgressListener(new ProgressListener() {
                @Override
                public void progressChanged(ProgressStatus progressStatus) {
                    // Closing the client here is how a cancel reaches a transfer that is already
                    // in progress.
                    if (isCancelled()) {
                        closeClient();
                        return;
                    }

                    long currentSize = progressStatus.getTransferredBytes();
                    long totalSize = progressStatus.getTotalBytes();
                    Logger.d(TAG,"currentSize: " + currentSize + " totalSize: " + totalSize);
                    if (callback!=null && !isCancelled()){
                        callback.onProgress(currentSize, totalSize);
                    }
                }
            });
            // Checked again just before the client is created, since a cancel may arrive while the
            // request is being built.
            if (isCancelled()){
                closeClient();
                return null ;
            }
            client = new ObsClient( data.access,  data.secret,  data.securityToken,config);
            PutObjectResult result;
            try {
                result = client.putObject(request);
            } finally {
                closeClient();
            }
            if (isCancelled()){
                return null ;
            }
            if (result != null) {
                StringBuilder builder = new StringBuilder();
                // For example, outEndpoint "out" and key "a/b.jpg" give "out/a/b.jpg".
                builder.append(data.outEndpoint).append("/").append(objectKey);
                String link = builder.toString();
                if (!TextUtils.isEmpty(link)) {
                    return link;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }


        @Override
        protected void onTaskResult(String link) {
            super.onTaskResult(link);
            // Success is reported only for a non-empty link on a task that is not cancelled, and
            // onComplete then lets the reporter finish.
            if(!TextUtils.isEmpty(link)){
                if (callback != null && !isCancelled()) {
                    callback.onSuccess(link);
                    callback.onComplete();
                }
            }
        }
    }

    /**
     * Internal bridge from PutObjectTask to the reporter; the anonymous implementation in upload
     * maps each method onto reporter calls.
     */
    private interface TaskCallback {
        void onCancel();
        void onSuccess(String url);
        void onProgress(long currentProgerss, long total);
        void onError(String messageCode, String message);
        void onComplete();
    }
}
