package com.melritec.manying.pages.myprofile;

import com.melritec.manying.network.AppBaseReq;

/**
 * Request fields for either a nickname change or a mobile number with its verification code; each
 * constructor fills one of the two sets.
 */
public class MyprofileReq extends AppBaseReq {
    public String nickname;

    public String mobile;

    public String code;

    public MyprofileReq(String nickname) {
        this.nickname = nickname;
    }

    public MyprofileReq(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }
}
