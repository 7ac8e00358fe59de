/*
 * Handles the response to the upload-configuration request made by PictureTaskViewModel. On
 * failure it reports the event, shows an alert and clears loading. On success with code 0 it
 * uploads the photo's available path and passes the result to an UploadResultListener. The stored
 * task type, template id and style travel with it so that listener can create the task once the
 * upload finishes.
 */
package com.melritec.manying.pages.picture;

import androidx.annotation.NonNull;

import com.melritec.manying.analytics.EventReporter;
import com.melritec.manying.manager.upload.HuaweiCloundConfigResp;
import com.melritec.manying.manager.upload.UploadManager;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.melritec.manying.widget.album.entity.PhotoData;

class HuaweiConfigCallback extends ResponseCallback<HuaweiCloundConfigResp> {
  final PictureTaskViewModel viewModel;
  final PhotoData photo;
  final String taskType, templateId, style;


  HuaweiConfigCallback(PictureTaskViewModel viewModel, String taskType, String templateId, String style, PhotoData photo) {
    this.viewModel = viewModel;
    this.taskType = taskType;
    this.templateId = templateId;
    this.style = style;
    this.photo = photo;
  }

  @Override
  public void onFailure(String url, int code, String msg) {
    super.onFailure(url, code, msg);
    EventReporter.reportVideoUploadFailed("manga-video", msg);
    viewModel.showAlert(url, 10005, msg);
    viewModel.setLoading(false);
  }

  @Override
  public void onSuccess(String url, int code, String msg, @NonNull HuaweiCloundConfigResp huaweiCloundConfigResp) {
    // A non-zero code only clears the loading state and shows no alert.
    if (code != 0) {
      viewModel.setLoading(false);
      return;
    }
    UploadManager.getInstance().uploadToHuawei(huaweiCloundConfigResp, new UploadResultListener(this), photo.getAvailablePath());
  }
}
