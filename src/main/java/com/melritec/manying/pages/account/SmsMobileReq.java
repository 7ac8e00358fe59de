/*
 * Request body carrying a mobile number and a code; the one-argument constructor leaves code null.
 */
package com.melritec.manying.pages.account;

import com.melritec.manying.network.AppBaseReq;

public class SmsMobileReq extends AppBaseReq {
    public String mobile;
    public String code;

    public SmsMobileReq(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }

    public SmsMobileReq(String mobile) {
        this.mobile = mobile;
    }
}
