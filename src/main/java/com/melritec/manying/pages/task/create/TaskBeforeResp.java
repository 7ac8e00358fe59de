/*
 * Reply to the before-task call, posted by VideoCreateViewModel.loadBeforeParams on success; it
 * holds user info, alert config and a no-balance tip.
 */
package com.melritec.manying.pages.task.create;

import com.melritec.manying.manager.account.UserInfo;
import com.melritec.manying.network.AppBaseReq;
import com.google.gson.annotations.SerializedName;

public class TaskBeforeResp extends AppBaseReq {

    @SerializedName("userInfo")
    public UserInfo userInfo;

    @SerializedName("paramsConfig")
    public TaskBeforeParamsConfig paramsConfig;

    @SerializedName("noFreeBalanceTip")
    public String noFreeBalanceTip;


    public String taskType;
    public String templateId;

}
