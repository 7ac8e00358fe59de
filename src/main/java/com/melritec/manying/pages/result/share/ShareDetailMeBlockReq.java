/*
 * Request object extending AppBaseReq that carries the id of the user to block and an int
 * operation value, both set by its constructor.
 */
package com.melritec.manying.pages.result.share;

import com.melritec.manying.network.AppBaseReq;

public class ShareDetailMeBlockReq extends AppBaseReq {
    public long blockedUserID;
    public int operation;

    public ShareDetailMeBlockReq(long blockedUserID, int operation) {
        this.blockedUserID = blockedUserID;
        this.operation = operation;
    }
}
