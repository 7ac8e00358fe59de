/*
 * Request body for binding a phone number; the one-argument form carries only the number and
 * leaves code null.
 */
package com.melritec.manying.pages.bind;

import com.melritec.manying.network.AppBaseReq;

public class BindMobileReq extends AppBaseReq {

    public String mobile;

    public String code;

    public BindMobileReq(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }

    public BindMobileReq(String mobile) {
        this.mobile = mobile;
    }

}
