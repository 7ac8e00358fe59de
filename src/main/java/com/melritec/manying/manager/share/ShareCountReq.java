/*
 * Request body carrying the id of the work whose share is being counted.
 */
package com.melritec.manying.manager.share;

import com.melritec.manying.network.AppBaseReq;

public class ShareCountReq extends AppBaseReq {
    /**
     * 作品id
     */
    public long shareID;

    public ShareCountReq(long shareID) {
        this.shareID = shareID;
    }
}
