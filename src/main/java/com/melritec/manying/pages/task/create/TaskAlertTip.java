/*
 * Alert body: a content string plus a list of ReplaceTip entries, each with start, end, text and
 * link.
 */
package com.melritec.manying.pages.task.create;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskAlertTip extends CDataBean {

    @SerializedName("replace")
    public List<ReplaceTip> replaceList;

    @SerializedName("content")
    public String content;
}
