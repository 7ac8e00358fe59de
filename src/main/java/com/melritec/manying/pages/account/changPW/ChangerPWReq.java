/*
 * Holds the fields of both password requests; which constructor is used decides whether the mobile
 * is sent.
 */
package com.melritec.manying.pages.account.changPW;

import com.melritec.manying.network.AppBaseReq;

/**
 * Body of the password change (password and code) and of the forgotten password (also the
 * mobile).
 */
public class ChangerPWReq extends AppBaseReq {
    public String password;
    public String mobile;
    public String code;

    public ChangerPWReq(String password, String mobile, String code) {
        this.password = password;
        this.mobile = mobile;
        this.code = code;
    }

    /**
     * The mobile is left null here because the password-change request does not send it.
     */
    public ChangerPWReq(String password, String code) {
        this.password = password;
        this.code = code;
    }
}
