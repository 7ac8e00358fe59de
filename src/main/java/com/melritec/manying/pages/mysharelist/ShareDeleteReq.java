/*
 * Request body for deleting one share, identified by the shareID field.
 */
package com.melritec.manying.pages.mysharelist;

import com.melritec.manying.network.AppBaseReq;

public class ShareDeleteReq extends AppBaseReq {
    public long shareID;

    public ShareDeleteReq(long shareId) {
        this.shareID = shareId;
    }
}
