/*
 * Body of the task-create call. CoverUploadCallback builds it with the no-argument constructor and
 * sets coverUrl. The video upload then fills inputUrl, videoTime, width, height, taskType and
 * photoSource.
 */
package com.melritec.manying.pages.task.create;

import com.melritec.manying.network.AppBaseReq;
import com.melritec.manying.pages.versionlist.TemplateManager;
import com.google.gson.annotations.SerializedName;

public class VideoCreateReq extends AppBaseReq {
    public static final String VERSION_V1 = "v1";
    public static final String VERSION_V2 = "v2";

    @SerializedName("inputUrl")
    public String inputUrl;

    @SerializedName("coverUrl")
    public String coverUrl;

    /**
     * Whole seconds, rounded up from the video duration by VideoCreateViewModel.
     */
    @SerializedName("videoTime")
    public int videoTime;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    @SerializedName("version")
    public String version;

    @SerializedName("taskType")
    public String taskType;

    @SerializedName("photoSource")
    public String photoSource;

    /**
     * The version is read from TemplateManager when the request is built, not when it is sent.
     */
    public VideoCreateReq() {
        version = TemplateManager.getInstance().getVersion();
    }

    public VideoCreateReq(String inputUrl, String coverUrl, int videoTime) {
        this.inputUrl = inputUrl;
        this.coverUrl = coverUrl;
        this.videoTime = videoTime;
        this.version = TemplateManager.getInstance().getVersion();
    }
}
