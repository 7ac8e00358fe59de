/*
 * Upload callback for the cover image, created by OssConfigCallback. When the cover upload
 * succeeds, it starts a fresh VideoCreateReq holding the cover URL. It then hands the same upload
 * config to VideoCreateViewModel.uploadVideo, so the video goes up only after the cover. A failure
 * ends loading and shows an alert; start, progress, complete and cancel do nothing.
 */
package com.melritec.manying.pages.task.create;

import com.melritec.manying.manager.upload.HuaweiCloundConfigResp;
import com.vellalio.thirdplatform.upload.UploadCallback;

class CoverUploadCallback implements UploadCallback {

    final OssConfigCallback ossCallback;
    final HuaweiCloundConfigResp config;

    CoverUploadCallback(OssConfigCallback ossCallback, HuaweiCloundConfigResp config) {
        this.ossCallback = ossCallback;
        this.config = config;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int nowProcess) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSuccess(String filePath) {

        // A new request is built each run, so no fields from an earlier attempt carry over; its
        // constructor also fills the version.
        ossCallback.viewModel.request = new VideoCreateReq();
        ossCallback.viewModel.request.coverUrl = filePath;

        ossCallback.viewModel.uploadVideo(ossCallback.videoData, config);
    }

    @Override
    public void onFailure(String doc) {
        ossCallback.viewModel.loadingLiveData.postValue(false);
        ossCallback.viewModel.showAlert("", 10005, doc);
    }

    @Override
    public void onCancel() {

    }
}
