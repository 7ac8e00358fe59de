/*
 * Reply to task creation; on success, VideoCreateViewModel reads userInfo.balance from it before
 * posting it.
 */
package com.melritec.manying.pages.task.create;

import com.melritec.manying.manager.account.UserInfo;
import com.melritec.manying.network.AppBaseReq;
import com.google.gson.annotations.SerializedName;

public class TaskCreatedResp extends AppBaseReq {

    /**
     * Accepts either the taskInfo key or the task key.
     */
    @SerializedName(value = "taskInfo", alternate = {"task"})
    public TaskInfo taskInfo;

    @SerializedName("paramsConfig")
    public CreateTaskParamsConfig paramsConfig;

    @SerializedName("userInfo")
    public UserInfo userInfo;

    public String templateId;
}
