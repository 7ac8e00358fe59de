/*
 * Request body for creating a picture task; the constructor sets the input image URL, task type,
 * template id and group id, and nothing else changes them.
 */
package com.melritec.manying.pages.picture;

import com.melritec.manying.network.AppBaseReq;

public class PictureCreateReq extends AppBaseReq {

    public String inputUrl;
    public String taskType;
    public String templateId;
    public String groupId;

    public PictureCreateReq(String inputUrl, String taskType, String templateId, String groupId) {
        this.inputUrl = inputUrl;
        this.taskType = taskType;
        this.templateId = templateId;
        this.groupId = groupId;
    }
}
