/*
 * Receives the photo upload result. An error shows an alert and clears loading; a success stores
 * the returned URL in the view model and creates the task with the values kept by the
 * HuaweiConfigCallback. The start, progress, cancel and finish callbacks do nothing.
 */
package com.melritec.manying.pages.picture;

import com.vellalio.thirdplatform.upload.UploadCallback;

class UploadResultListener implements UploadCallback {
  final HuaweiConfigCallback huaweiCallback;

  UploadResultListener(HuaweiConfigCallback callback) {
    this.huaweiCallback = callback;
  }

  @Override
  public void onFinish() {

  }

  @Override
  public void onProgress(int pro) {

  }


  @Override
  public void onStart() {

  }

  @Override
  public void onCancel() {

  }

  @Override
  public void onError(String errorMsg) {
    huaweiCallback.viewModel.showAlert("", 10005, errorMsg);
    huaweiCallback.viewModel.setLoading(false);
  }

  @Override
  public void onSuccess(String imageUrl) {
    huaweiCallback.viewModel.imageUrl = imageUrl;
    huaweiCallback.viewModel.createTask(huaweiCallback.taskType, huaweiCallback.templateId, huaweiCallback.style);
  }
}
