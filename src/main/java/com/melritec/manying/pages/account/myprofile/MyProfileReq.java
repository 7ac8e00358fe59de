/*
 * Request fields for profile calls. One constructor sets only nickname, the other only mobile and
 * code, and the fields left out stay null.
 */
package com.melritec.manying.pages.account.myprofile;

import com.melritec.manying.network.AppBaseReq;

public class MyProfileReq extends AppBaseReq {
    public MyProfileReq(String nickname) {
        this.nickname = nickname;
    }

    public MyProfileReq(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }

    public String nickname;
    public String mobile;
    public String code;
}
