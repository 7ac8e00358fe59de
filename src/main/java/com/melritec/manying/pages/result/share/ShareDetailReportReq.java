/*
 * Request object that pairs a share ID with report text, built on the app's base request type.
 */
package com.melritec.manying.pages.result.share;

import com.melritec.manying.network.AppBaseReq;

public class ShareDetailReportReq extends AppBaseReq {
    public long shareID;
    public String content;

    public ShareDetailReportReq(long shareID, String content) {
        this.shareID = shareID;
        this.content = content;
    }
}
