/*
 * Groups the parameter entries of the cloud config: hot words, and log-off info read from the
 * "userLogoff" key.
 */
package com.melritec.manying.manager.config;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.google.gson.annotations.SerializedName;

public class ParamsAllConfig extends CDataBean {
    public HotWords hotWords; // 热词
    @SerializedName("userLogoff")
    public LogOffInfo logOffInfo; // 注销账号的信息
}
