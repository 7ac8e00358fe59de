/*
 * Config sent before task submission: one alert for the submit step and a list of alerts for the
 * upload step.
 */
package com.melritec.manying.pages.task.create;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskBeforeParamsConfig extends CDataBean {

    @SerializedName("beforeSubmitAlert")
    public TaskAlert beforeSubmitAlert;

    @SerializedName("uploadAlert")
    public List<TaskAlert> uploadAlertList;

}
