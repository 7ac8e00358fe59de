/*
 * Config block from the task-created response, carrying the alert for a successfully created task.
 */
package com.melritec.manying.pages.task.create;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.google.gson.annotations.SerializedName;

public class CreateTaskParamsConfig extends CDataBean {

    @SerializedName("taskSuccessAlert")
    public TaskAlert taskSuccessAlert;

}
