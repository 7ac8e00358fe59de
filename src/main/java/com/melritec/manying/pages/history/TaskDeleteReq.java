/*
 * Request model naming one task to delete by its numeric shareID, built on AppBaseReq.
 */
package com.melritec.manying.pages.history;

import com.melritec.manying.network.AppBaseReq;

public class TaskDeleteReq extends AppBaseReq {
    public long shareID;

    public TaskDeleteReq(long shareID) {
        this.shareID = shareID;
    }
}
