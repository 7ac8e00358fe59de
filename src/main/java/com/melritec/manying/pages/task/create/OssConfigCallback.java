/*
 * Handles the reply to the upload-config request made in VideoCreateViewModel.requestOssConfig. A
 * zero code starts the cover upload through CoverUploadCallback, which later uploads the video
 * with the same config. Any other code, or a transport error, ends loading and surfaces the
 * failure. The view model and both PhotoData objects are kept so the cover callback can reach
 * them.
 */
package com.melritec.manying.pages.task.create;

import androidx.annotation.NonNull;

import com.melritec.manying.analytics.EventReporter;
import com.melritec.manying.manager.upload.HuaweiCloundConfigResp;
import com.melritec.manying.manager.upload.UploadManager;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.melritec.manying.widget.album.entity.PhotoData;

class OssConfigCallback extends ResponseCallback<HuaweiCloundConfigResp> {

    final VideoCreateViewModel viewModel;
    final PhotoData videoData;
    final PhotoData coverData;

    OssConfigCallback(VideoCreateViewModel viewModel, PhotoData videoData, PhotoData coverData) {
        this.viewModel = viewModel;
        this.videoData = videoData;
        this.coverData = coverData;
    }

    @Override
    public void onResponse(String tag, int code, String message,
                  @NonNull HuaweiCloundConfigResp cloundConfigResp) {

        // Server-side failure: the server code and message are posted as they are, for the screen
        // to handle.
        if (code != 0) {
            viewModel.loadingLiveData.postValue(false);
            viewModel.errorLiveData.postValue(new VideoCteateError(code, message));
            return;
        }

        CoverUploadCallback coverUploadCallback = new CoverUploadCallback(this, cloundConfigResp);

        // A null cover is passed on as a null path.
        UploadManager.getInstance()
                .uploadToHuawei(cloundConfigResp, coverUploadCallback,
                        coverData == null ? null : coverData.getAvailablePath());
    }

    @Override
    public void onError(String tag, int code, String message) {
        super.onError(tag, code, message);

        // Reported under the manga-video task type, the same label the video request uses.
        EventReporter.reportVideoUploadFailed("manga-video", message);
        viewModel.showAlert(tag, 10005, message);
        viewModel.loadingLiveData.postValue(false);
    }

}
