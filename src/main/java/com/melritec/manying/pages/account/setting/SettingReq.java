/*
 * Request body with a mobile number and an optional code. The one-argument constructor leaves code
 * null.
 */
package com.melritec.manying.pages.account.setting;

import com.melritec.manying.network.AppBaseReq;

public class SettingReq extends AppBaseReq {
    public String mobile;
    public String code;

    public SettingReq(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }

    public SettingReq(String mobile) {
        this.mobile = mobile;
    }
}
