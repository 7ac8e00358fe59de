/*
 * Single shared entry point for file uploads to two backends. A caller fetches a config with
 * fetchOssConfig or fetchHuaweiConfig. It then passes the reply, which already is the matching
 * request-data type, to uploadToOss or uploadToHuawei together with a local path. Both upload
 * methods tag the upload with the current AccountManager user id.
 */
package com.melritec.manying.manager.upload;

import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.vellalio.thirdplatform.core.BaseUploader;
import com.vellalio.thirdplatform.upload.UploadCallback;
import com.vellalio.thirdplatform.upload.huawei.HuaweiCloundReqData;
import com.vellalio.thirdplatform.upload.huawei.HuaweiUploader;
import com.vellalio.thirdplatform.upload.oss.OssReqData;
import com.vellalio.thirdplatform.upload.oss.OssUploader;

public class UploadManager {

    private BaseUploader<OssReqData> ossUploader;

    private BaseUploader<HuaweiCloundReqData> huaweiUploader;

    public static UploadManager getInstance() {
        return InstanceHolder.instance;
    }

    private UploadManager() {
    }

    /**
     * Reaches only the uploader created by the latest uploadToHuawei call; uploaders from earlier
     * calls are no longer referenced.
     */
    public void cancelUpload() {
        if (huaweiUploader != null) {
            huaweiUploader.cancel();
        }
    }

    public void fetchOssConfig(String imageUrl, ResponseCallback<AliMobileOssConfigResp> callback) {
        ApiClient.getInstance(imageUrl).aliOssConfig(callback);
    }

    public void fetchHuaweiConfig(String imageUrl, ResponseCallback<HuaweiCloundConfigResp> callback) {
        ApiClient.getInstance(imageUrl).obsConfig(callback);
    }

    public void uploadToOss(OssReqData ossReqData, UploadCallback uploadCallback, String path) {
        // Each call replaces the stored uploader with a new one bound to this callback.
        ossUploader = new OssUploader(uploadCallback);
        ossUploader.upload(ossReqData, path, AccountManager.getInstance().getUserId());
    }

    public void uploadToHuawei(HuaweiCloundReqData huaweiCloundReqData, UploadCallback uploadCallback, String path) {
        huaweiUploader = new HuaweiUploader(uploadCallback);
        huaweiUploader.upload(huaweiCloundReqData, path, AccountManager.getInstance().getUserId());
    }

    /**
     * Holder idiom: the JVM creates the instance once, when getInstance first loads this class.
     */
    private static final class InstanceHolder {
        private static final UploadManager instance = new UploadManager();
    }
}
