/*
 * Request body for submitting a share: the task id and the chosen tags.
 */
package com.melritec.manying.pages.share;

import com.melritec.manying.network.AppBaseReq;

import java.util.List;

public class ShareReq extends AppBaseReq {
    public long taskID; // 分享Id
    public List<String> tag;

    public ShareReq(long shareId) {
        this.taskID = shareId;
    }
}
