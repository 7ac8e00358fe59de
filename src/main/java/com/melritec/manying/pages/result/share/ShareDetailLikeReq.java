/*
 * Request object extending AppBaseReq that carries one share id, set through its constructor.
 */
package com.melritec.manying.pages.result.share;

import com.melritec.manying.network.AppBaseReq;

public class ShareDetailLikeReq extends AppBaseReq {
    public long shareID;

    public ShareDetailLikeReq(long shareID) {
        this.shareID = shareID;
    }
}
