/*
 * Maps each named switch in the cloud config to a SwitchConfigItem, and the declared configData
 * type fixes how that switch's payload is parsed. customerService carries an image url, while
 * agreement, policy and shareCode carry an H5 url, and the JSON key "videoConfig" fills
 * videoUploadConfig.
 */
package com.melritec.manying.manager.config;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.google.gson.annotations.SerializedName;

public class SwitchAllConfig extends CDataBean {
    /**
     * 客服客户端
     */
    @SerializedName("customerService")
    public SwitchConfigItem<ImageConfigData> customerService;
    /**
     * 用户协议
     */
    @SerializedName("agreement")
    public SwitchConfigItem<H5ConfigData> agreement;
    /**
     * 隐私政策
     */
    @SerializedName("policy")
    public SwitchConfigItem<H5ConfigData> policy;

    /**
     * 分享暗号
     */
    @SerializedName("shareCode")
    public SwitchConfigItem<H5ConfigData> shareCode;

    /**
     * 视频上传配置
     */
    @SerializedName("videoConfig")
    public SwitchConfigItem<VideoUploadConfigData> videoUploadConfig;
}
