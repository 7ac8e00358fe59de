/*
 * Named alert whose body, a TaskAlertTip, carries the content text and its replacements.
 */
package com.melritec.manying.pages.task.create;

import com.google.gson.annotations.SerializedName;

public class TaskAlert {

    @SerializedName("name")
    public String name;

    @SerializedName("contentData")
    public TaskAlertTip contentData;

}
