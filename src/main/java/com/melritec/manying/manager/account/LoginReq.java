/*
 * Carries the device code that the default login sends in place of mobile credentials.
 */
package com.melritec.manying.manager.account;

import com.melritec.manying.network.AppBaseReq;

/**
 * Body of the default (device) login: the code that identifies this device.
 */
public class LoginReq extends AppBaseReq {
    public String code;

    public LoginReq(String code) {
        this.code = code;
    }
}
