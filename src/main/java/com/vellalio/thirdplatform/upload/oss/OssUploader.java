/*
 * Uploads a local file to Alibaba Cloud OSS with the SDK's asynchronous put, and reports start,
 * progress, success or error, and finish through an UploadReporter that wraps the caller's
 * UploadCallback. upload checks the path and the credentials, builds a fresh OSSClient from the
 * request data, then sends a CRC64-checked PutObjectRequest whose key comes from buildObjectKey.
 * The returned OSSAsyncTask is kept so that cancel can stop it and waitUntilDone can block on it.
 * Both act only while the task is neither cancelled nor completed. On success the link is the
 * endpoint, "/" and the key.
 */
package com.vellalio.thirdplatform.upload.oss;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.Logger;
import com.vellalio.thirdplatform.core.BaseUploader;
import com.vellalio.thirdplatform.upload.UploadCallback;
import com.vellalio.thirdplatform.core.UploadReporter;

import java.io.File;

public class OssUploader extends BaseUploader<OssReqData> {
    private static final String TAG = "OssService";
    /**
     * Replaced by createClient on every upload that passes the input checks.
     */
    public OSS client;
    /**
     * Handle of the latest asyncPutObject; the SDK callbacks read its isCanceled flag to recognise
     * a cancelled upload.
     */
    private OSSAsyncTask uploadTask;
    private UploadReporter reporter;

    public OssUploader(UploadCallback callback) {
        super();
        reporter = new UploadReporter(callback);
    }

    /**
     * Builds the client from the STS credentials in the request data, with 60-second timeouts, at
     * most two concurrent requests, two retries after a failure and HTTPDNS name resolution.
     */
    private void createClient(OssReqData data) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(data.accessKeyId, data.secretKeyId, data.securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(60000); // 连接超时
        conf.setSocketTimeout(60000); // socket超时
        conf.setMaxConcurrentRequest(2); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        conf.setHttpDnsEnable(true); // 使用阿里云HTTPDNS对域名解析
        conf.setUserAgentMark("customUserAgent"); // 设置自定义标识UA
        client = new OSSClient(AppContextProvider.getContext(), data.endpoint, credentialProvider, conf);
    }

    @Override
    public void cancel() {
        // The guards keep a finished or already cancelled upload from being reported as cancelled
        // a second time.
        if (uploadTask != null && !uploadTask.isCanceled() && !uploadTask.isCompleted()) {
            uploadTask.cancel();
            reporter.cancel();
            reporter.finish();
            reporter.reset();
        }
    }

    @Override
    public void waitUntilDone() {
        if (uploadTask != null && !uploadTask.isCanceled() && !uploadTask.isCompleted()) {
            // Blocks the calling thread until the put finishes.
            uploadTask.waitUntilFinished();
        }
    }

    @Override
    public void upload(OssReqData reqData, String uploadPath, String objectKey) {
        reporter.start();
        File file = TextUtils.isEmpty(uploadPath) ? null : new File(uploadPath);
        // Invalid input ends the cycle with finish alone and sends no error report, unlike the OBS
        // uploader.
        if (TextUtils.isEmpty(uploadPath) || !file.exists()) {
            reporter.finish();
            return;
        } else if (reqData == null || TextUtils.isEmpty(reqData.accessKeyId)) {
            reporter.finish();
            return;
        }
        createClient(reqData);
        long begin = System.currentTimeMillis();
        OSSLog.logDebug("upload start");
        // Data with no objectKey also ends the cycle here with finish only.
        if (TextUtils.isEmpty(reqData.objectKey)) {
            Log.w("AsyncPutFile", "ObjectNull");
            reporter.finish();
            return;
        }
        if (!new File(uploadPath).exists()) {
            Log.w("AsyncPutFile", "FileNotExist");
            Log.w("LocalFile", uploadPath);
            return;
        }
        OSSLog.logDebug("create PutObjectRequest ");
        String key = buildObjectKey(reqData.objectKey, uploadPath, objectKey);
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(reqData.bucket, key, uploadPath);
        // Setting CRC64 to YES makes the SDK check the uploaded data's CRC-64 against the server's
        // value.
        put.setCRC64(OSSRequest.CRC64Config.YES);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // After cancel the reporter has already been finished and reset, so progress for a
                // cancelled task is dropped.
                if (uploadTask != null && uploadTask.isCanceled()) {
                    return;
                }
                Logger.d(TAG,"currentSize: " + currentSize + " totalSize: " + totalSize);
                reporter.progress(currentSize, totalSize);
            }
        });
        OSSLog.logDebug(" asyncPutObject ");
        uploadTask = client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // A success that arrives after cancel is dropped for the same reason as late
                // progress.
                if (uploadTask != null && uploadTask.isCanceled()) {
                    return;
                }
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                // cost is in milliseconds and is logged in seconds, so 2500 ms logs as 2.5.
                long cost = System.currentTimeMillis() - begin;
                OSSLog.logDebug("upload cost: " + cost / 1000F);
                // For example, endpoint "e" and key "k.png" give "e/k.png".
                reporter.success(reqData.endpoint + "/" + key);
                Logger.d(TAG,"Bucket: " + reqData.bucket + "\n" + "Object: " + request.getObjectKey() + "\n" +
                        "ETag: " + result.getETag() + "\n" +
                        "RequestId: " + result.getRequestId() + "\n" +
                        "Callback: " + result.getServerCallbackReturnBody());
                reporter.finish();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // cancel already reported finish, so a late failure is ignored.
                if (uploadTask != null && uploadTask.isCanceled()) {
                    return;
                }
                // Both stay empty if the SDK passes neither exception.
                String code = "";
                String message = "";
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    message = clientExcepion.getMessage();
                    // Client-side failures such as network errors carry no server error code, so
                    // the fixed code "250" is reported.
                    code = "250";
                } else if (serviceException != null) {
                    // 服务异常
                    code = serviceException.getErrorCode();
                    message = serviceException.getMessage();
                }

                reporter.error(code, message);
                reporter.finish();

            }
        });
    }


}
