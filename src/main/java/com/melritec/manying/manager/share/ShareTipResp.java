/*
 * Response carrying one text field, shareImageTip, beside the fields inherited from AppBaseReq.
 */
package com.melritec.manying.manager.share;

import com.melritec.manying.network.AppBaseReq;

public class ShareTipResp extends AppBaseReq {
    public String shareImageTip;
}
