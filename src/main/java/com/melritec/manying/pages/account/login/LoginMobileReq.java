/*
 * Holds the mobile number and password that a login request carries, both set by its only
 * constructor.
 */
package com.melritec.manying.pages.account.login;

import com.melritec.manying.network.AppBaseReq;

public class LoginMobileReq extends AppBaseReq {
    public String mobile;
    public String password;

    public LoginMobileReq(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }
}
