/*
 * Carries the register fields as the request body; the password arrives already encoded.
 */
package com.melritec.manying.pages.account.register;

import com.melritec.manying.network.AppBaseReq;

/**
 * Body of register: the mobile, the encoded password and the SMS code.
 */
public class RegisterReq extends AppBaseReq {
    public String mobile;
    public String password;
    public String code;

    public RegisterReq(String mobile, String password, String code) {
        this.mobile = mobile;
        this.password = password;
        this.code = code;
    }
}
