/*
 * Two-step listener: onStart signals that a share began, and onResult delivers its ShareData.
 */
package com.vellalio.thirdplatform.share.model;

public interface ShareCallback {
    /**
     * 开始分享
     */
    void onStart();
    /**
     * 分享结果
     */
    void onResult(ShareData shareData);
}
