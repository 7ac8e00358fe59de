/*
 * Gson-bound record of one created task, reached through TaskCreatedResp.taskInfo: ids, input and
 * output URLs and sizes, phase, read state, times, dimensions and cover.
 */
package com.melritec.manying.pages.task.create;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.google.gson.annotations.SerializedName;

public class TaskInfo extends CDataBean {

    @SerializedName("id")
    public long id;

    @SerializedName("userID")
    public String userID;

    @SerializedName("groupId")
    public String groupId;

    @SerializedName("type")
    public String type;

    @SerializedName("inputUrl")
    public String inputUrl;

    @SerializedName("inputFileSize")
    public int inputFileSize;

    @SerializedName("outputUrl")
    public String outputUrl;

    @SerializedName("outputFileSize")
    public int outputFileSize;

    @SerializedName("outputNum")
    public String outputNum;

    @SerializedName("phase")
    public int phase;

    @SerializedName("read")
    public int read;

    /**
     * Times are kept as raw strings; nothing here parses them.
     */
    @SerializedName("createTime")
    public String createTime;

    @SerializedName("expireTime")
    public String expireTime;

    @SerializedName("videoTime")
    public int videoTime;

    /**
     * inputWH and outputWH are single strings, whereas VideoCreateReq sends width and height as
     * separate ints.
     */
    @SerializedName("inputWH")
    public String inputWH;

    @SerializedName("outputWH")
    public String outputWH;

    @SerializedName("coverUrl")
    public String coverUrl;
}
