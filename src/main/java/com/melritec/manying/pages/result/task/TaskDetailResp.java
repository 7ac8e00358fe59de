/*
 * Carries one task-detail reply: the requested task, the task after it, and share reward details.
 * The view model adds task on the first page or a refresh, appends taskNext when its id is
 * non-zero, and uses shareInfo.num as the reward count when it is positive.
 */
package com.melritec.manying.pages.result.task;

import com.melritec.manying.network.AppBaseListReq;
import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

public class TaskDetailResp extends AppBaseListReq {
    public String templateId;

    public TaskInfo task;
    /**
     * An id of 0 means no next task is added, though that 0 still becomes the next request's id.
     */
    public TaskInfo taskNext;
    public ShareInfo shareInfo;

    public static class TaskInfo extends CDataBean {
        public long id;
        public String type;
        public String inputUrl;
        public String outputUrl;
        public String coverUrl;
        public String downloadUrl;
        public String createTime;
        public String expireTime;
        public String h5Url;

        public String nickname;
        public String progressive;

        public int read;
        public long userID;
        public int phase;
        public int inputFileSize;
        public int outputFileSize;
        public int outputWidth;
        public int outputHeight;
        public int videoTime;
        public int outputNum;
    }

    public static class ShareInfo extends CDataBean {
        public int num;
        public String tip;
        public String shareImage;
    }
}
