/*
 * Request body carrying a mobile number and a code; the one-argument constructor leaves code null.
 */
package com.melritec.manying.pages.account.bind;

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
