/*
 * Receives the cloud upload configuration and starts the image upload. The view model and the task
 * parameters are kept for UploadCallback, which reads them when the upload completes. A non-zero
 * code just clears loading. A transport failure reports an upload-failed event, shows alert 10005
 * and clears loading.
 */
package com.melritec.manying.pages.pre;

import androidx.annotation.NonNull;

import com.melritec.manying.analytics.EventReporter;
import com.melritec.manying.manager.upload.HuaweiCloundConfigResp;
import com.melritec.manying.manager.upload.UploadManager;
import com.melritec.manying.shareopen.library.media.MediaUtils;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.melritec.manying.widget.album.entity.PhotoData;
import com.vellalio.base.MVVM.application.AppContextProvider;

import java.io.File;

class UploadConfigCallback extends ResponseCallback<HuaweiCloundConfigResp> {

    final PictureAIViewModel viewModel;
    final PhotoData data;
    final String task;
    final String templateId;
    final String seed;

    UploadConfigCallback(PictureAIViewModel viewModel, PhotoData data, String task, String templateId, String seed) {
        this.viewModel = viewModel;
        this.data = data;
        this.task = task;
        this.templateId = templateId;
        this.seed = seed;
    }

    @Override
    public void onFailure(String tag, int code, String msg) {
        super.onFailure(tag, code, msg);
        EventReporter.reportVideoUploadFailed("manga-video", msg);
        viewModel.showAlert(tag, 10005, msg);
        viewModel.setLoading(false);
    }

    @Override
    public void onResponse(String tag, int code, String msg, @NonNull HuaweiCloundConfigResp value) {
        // No alert is shown for this case, only the spinner is stopped.
        if (code != 0) {
            viewModel.setLoading(false);
            return;
        }

        var filePath = data.getAvailablePath();
        File clipFile = null;
        // Images not already 768x1024 are resized before upload
        if (data.getWidth() != 768 || data.getHeight() != 1024) {
            clipFile = MediaUtils.resizeImage(
                    AppContextProvider.getContext(),
                    new File(data.getAvailablePath()),
                    768, 1024);
            // If resizing fails or produces no file, the original path is uploaded instead.
            if (clipFile != null && clipFile.exists()) {
                filePath = clipFile.getAbsolutePath();
            }
        }
        // clipFile is handed over even when it is null, so that UploadCallback deletes only a file
        // created by the resize.
        UploadManager.getInstance().uploadToHuawei(value,
                new UploadCallback(this, clipFile), filePath);
    }
}
