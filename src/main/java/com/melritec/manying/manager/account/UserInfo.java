/*
 * Holds the account fields that AccountManager saves as JSON and reloads at startup; all fields
 * are public so the JSON mapper can fill them.
 */
package com.melritec.manying.manager.account;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

/**
 * The signed-in user as the server describes it (login, user info and the replies that carry a
 * fresh copy), stored as JSON by AccountManager.
 */
public class UserInfo extends CDataBean {
    /**
     * AccountManager.store compares this to tell a fresh copy of the same account from a different
     * one.
     */
    public String id;
    public String nickname;
    /**
     * Empty or null marks a guest for AccountManager.isGuest.
     */
    public String mobile;
    /** Seconds of video creation left. */
    public long balance;
    /** Free picture credits left. */
    public int balanceFree;
    /** End date of the VIP membership, as the server writes it. */
    public String memberEnd;
    /** 1 while the VIP membership is active (set by the server), else 0. */
    public int isMember;
    /** Whether the bound mobile may be changed; the server may turn it off. */
    public boolean canEditMobile = true;
    /** The user's share channel code, appended to shared links. */
    public String channel;
    /** Session token of this user. */
    public String token;
}
