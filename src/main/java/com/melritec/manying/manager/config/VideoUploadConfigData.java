/*
 * Video upload limits delivered as the videoConfig switch payload; SwitchConfigManager hands them
 * out only while that switch's state is non-zero.
 */
package com.melritec.manying.manager.config;

public class VideoUploadConfigData extends ConfigData{
    /**
     * 文件的最大大小
     */
    public long maxFileSize;
    /**
     * 视频的最大时间
     */
    public long maxVideoTime;
    /**
     * 视频最大的宽
     */
    public long maxWidth;
    /**
     * 视频最大的高
     */
    public long maxHeight;
}
