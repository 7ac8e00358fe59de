/*
 * Gson-bound created-video reply whose snake_case keys, such as taskid, videopre_quota and
 * queue_wait_num, fill camelCase fields.
 */
package com.melritec.manying.pages.task.create;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoCreatedResp extends CDataBean {

    @SerializedName("type")
    public String type;

    @SerializedName("taskid")
    public String taskId;

    @SerializedName("videopre_quota")
    public int videoPreQuota;

    @SerializedName("balance")
    public int balance;

    @SerializedName("queue_wait_num")
    public String queueWaitNum;

    @SerializedName("tip_text")
    public ArrayList<TipText> tipTexts;

    /**
     * One tip line; the JSON key blod fills the bold field, next to a title.
     */
    public static class TipText extends CDataBean {

        @SerializedName("blod")
        public String bold;

        @SerializedName("title")
        public String title;

    }
}
