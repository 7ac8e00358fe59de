/*
 * Request payload that adds a single content string to AppBaseReq.
 */
package com.melritec.manying.widget.dialog.activity;

import com.melritec.manying.network.AppBaseReq;

public class AlertReq extends AppBaseReq {

    public String content;

    public AlertReq(String content) {
        this.content = content;
    }
}
