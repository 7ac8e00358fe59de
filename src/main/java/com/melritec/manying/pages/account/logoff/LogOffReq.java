/*
 * Carries the mobile number and, through the two-argument constructor, a code for a log-off
 * request; the one-argument form leaves code null.
 */
package com.melritec.manying.pages.account.logoff;

import com.melritec.manying.network.AppBaseReq;

public class LogOffReq extends AppBaseReq {
    public String mobile;
    public String code;

    public LogOffReq(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }

    public LogOffReq(String mobile) {
        this.mobile = mobile;
    }
}
