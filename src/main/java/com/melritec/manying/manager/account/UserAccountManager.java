/*
 * Serves account values to web pages by reading AccountManager's current user on each call; it
 * holds no state of its own.
 */
package com.melritec.manying.manager.account;

/**
 * Account data that web pages ask for; reads the user that AccountManager keeps.
 */
public class UserAccountManager {
    private static final UserAccountManager INSTANCE = new UserAccountManager();

    public static UserAccountManager getInstance() {
        return INSTANCE;
    }

    private UserAccountManager() {
    }

    /** The user's share channel code, "" when none. */
    public String getChannel() {
        // The user is read afresh on every call, so the value follows logins and logouts without
        // any syncing.
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        return userInfo != null && userInfo.channel != null ? userInfo.channel : "";
    }
}
