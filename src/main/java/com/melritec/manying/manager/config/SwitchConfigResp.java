/*
 * Top-level body of the cloud config response, split into the switch section and the parameter
 * section.
 */
package com.melritec.manying.manager.config;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.google.gson.annotations.SerializedName;

public class SwitchConfigResp extends CDataBean {
    @SerializedName("switchConfig")
    public SwitchAllConfig switchConfig;
    @SerializedName("paramsConfig")
    public ParamsAllConfig paramsConfig;
}
