/*
 * Finishes the upload step for the picture flow. On success, it stores the returned address in the
 * view model, deletes the temporary resized file if there is one, and calls createTask with the
 * parameters held by UploadConfigCallback. On failure, it shows alert 10005 and clears loading.
 * The other callbacks do nothing.
 */
package com.melritec.manying.pages.pre;

import java.io.File;

class UploadCallback implements com.vellalio.thirdplatform.upload.UploadCallback {

    final UploadConfigCallback configCallback;
    final File file;

    UploadCallback(UploadConfigCallback configCallback, File file) {
        this.configCallback = configCallback;
        this.file = file;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(String err) {
        configCallback.viewModel.showAlert("", 10005, err);
        configCallback.viewModel.setLoading(false);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess(String result) {
        configCallback.viewModel.uploadedImageUrl = result;
        // file is null when no resize happened, so the user's original photo is never deleted
        // here.
        if (file != null && file.exists()) {
            file.delete();
        }
        configCallback.viewModel.createTask(configCallback.task,
                configCallback.templateId, configCallback.seed);
    }
}
