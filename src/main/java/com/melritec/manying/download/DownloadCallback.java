/*
 * Receives size, progress and outcome notifications from DownloadTask as a download runs.
 */
package com.melritec.manying.download;

public interface DownloadCallback {
    void onFileSize(String sizeInfo);

    void onProgress(int percent);

    void onSuccess(String uriStr, String filePath);

    void onFailure(String errorMessage);

    void onCancel();
}
