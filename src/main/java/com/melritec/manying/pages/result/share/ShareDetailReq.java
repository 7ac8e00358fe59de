/*
 * Detail request made from a share ID, used as cursor or head, plus the page tag and source that
 * the view model forwards.
 */
package com.melritec.manying.pages.result.share;

import com.melritec.manying.network.AppBaseReq;

public class ShareDetailReq extends AppBaseReq {
    public long shareID;
    public String tag;
    public String source;

    public ShareDetailReq(long shareID, String tag, String source) {
        this.shareID = shareID;
        this.tag = tag;
        this.source = source;
    }
}
