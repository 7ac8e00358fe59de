/*
 * Maps the JSON reply of login and register; each field may be null when the server leaves it out.
 */
package com.melritec.manying.manager.account;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

/**
 * Reply of the account endpoints: the session token, the user and the new-user balance alert.
 */
public class LoginResp extends CDataBean {
    /**
     * When non-empty, AccountManager copies this into userInfo.token, where it takes precedence
     * over any token inside the user object.
     */
    public String token;
    public UserInfo userInfo;
    public Alert alert;

    /** Alerts the server hands out at login or register. */
    public static class Alert extends CDataBean {
        public NewUserSendBalance newUserSendBalance;
    }

    /** The free balance given to a new user, shown once as an image. */
    public static class NewUserSendBalance extends CDataBean {
        public Image image;
    }

    /** An image with its size in dp. */
    public static class Image extends CDataBean {
        public String url;
        public int width;
        public int height;
    }
}
