package com.melritec.manying.shareopen.library.video;

/**
 * 播放器用户操作监听
 */
public interface PlayerActionListener {
    /**
     * 分享
     */
    void onShare();

    /**
     *点赞
     */
    void onLike();
}
