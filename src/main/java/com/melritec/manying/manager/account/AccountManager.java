/*
 * Keeps one process-wide account state in memory and mirrors it to the preference store. The
 * constructor reloads the stored user and alert. The login methods send a request whose
 * LoginCallback saves the token, user, credentials and alert before calling back the caller.
 * setUserInfo and updateUserInfo both go through store(), which keeps the token and the saved
 * mobile consistent, and then post the matching state code. logout clears both the memory copy and
 * the stored keys. Because every setter rewrites the stored JSON, a later process start sees the
 * same user.
 */
package com.melritec.manying.manager.account;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.melritec.manying.c.StorageKeys;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.melritec.manying.shareopen.library.utils.DeviceInfo;
import com.melritec.manying.shareopen.library.utils.JsonUtil;
import com.melritec.manying.shareopen.library.utils.preference.PreferenceStore;

/**
 * The signed-in account: logs in (saved mobile credentials, else the device's default account),
 * keeps the user, its token and the balance alert in the preference store, and tells observers of
 * getLoginState() when the user logs in (1), changes (2) or logs out (0).
 */
public class AccountManager {
    private static final String TAG = "AccountManager";
    public static final int STATE_LOGGED_OUT = 0;
    public static final int STATE_LOGGED_IN = 1;
    public static final int STATE_USER_CHANGED = 2;

    /**
     * Values are posted, not set, so any thread may change them. If several are posted before the
     * main thread runs, observers see only the last one. It holds no value until the first change.
     */
    private final MutableLiveData<Integer> loginState = new MutableLiveData<>();
    /**
     * This is null when no user is known. It is replaced whole on login; setBalance and
     * setBalanceFree change it in place.
     */
    private UserInfo userInfo;
    private LoginResp.Alert balanceAlert;
    /**
     * Only read or written while holding this object's monitor, because login replies may arrive
     * on another thread.
     */
    private boolean defaultLoginRunning;

    /**
     * The holder class defers construction until the first getInstance call, and class
     * initialisation makes that construction thread-safe.
     */
    private static final class InstanceHolder {
        private static final AccountManager INSTANCE = new AccountManager();
    }

    public static AccountManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private AccountManager() {
        // Stored JSON that is missing or unreadable gives null, so a fresh install starts with no
        // user and no alert.
        userInfo = read(StorageKeys.MMKV_USER_INFO_KEY, UserInfo.class);
        balanceAlert = read(StorageKeys.MMKV_USER_BALANCE_ALERT_KEY, LoginResp.Alert.class);
    }

    /** Logs in with the saved mobile credentials if there are any, else with the default account. */
    public void autoLogin(ResponseCallback<UserInfo> callback) {
        // Both the phone and the password must be non-empty. One without the other falls back to
        // the default login.
        if (isRegistered()) {
            String mobile = PreferenceStore.getInstance().getString(StorageKeys.MMKV_USER_PHONE_KEY, false);
            String password = PreferenceStore.getInstance().getString(StorageKeys.MMKV_USER_PASSWORD_KEY, false);
            loginByMobile(mobile, password, callback);
        } else {
            loginDefault(callback);
        }
    }

    /** Logs in with this device's default account. A second call without a callback while one runs is dropped. */
    public void loginDefault(ResponseCallback<UserInfo> callback) {
        synchronized (this) {
            // Only a callback-less call is dropped while another default login runs. A call with a
            // callback always sends its own request, so two replies can arrive and the later one
            // wins.
            if (callback == null && defaultLoginRunning) {
                return;
            }
            defaultLoginRunning = true;
        }
        // No mobile is given, so a default login never saves credentials.
        ApiClient.getInstance(TAG).login(DeviceInfo.getDeviceId(), new LoginCallback(callback, null, null) {
            @Override
            public void onFinish(String tag) {
                synchronized (AccountManager.this) {
                    // The flag is cleared before the caller's onFinish runs, so a login started
                    // from that onFinish is not dropped.
                    defaultLoginRunning = false;
                }
                super.onFinish(tag);
            }
        });
    }

    /** Logs in with mobile and (already hashed) password; on success they are saved for auto-login. */
    public void loginByMobile(String mobile, String password, ResponseCallback<UserInfo> callback) {
        // The credentials are saved only once the reply carries a user, so a wrong password never
        // replaces working saved ones.
        ApiClient.getInstance(TAG).mobileLogin(mobile, password, new LoginCallback(callback, mobile, password));
    }

    /** Forgets the user, its token, the saved credentials and the balance alert. */
    public void logout() {
        // defaultLoginRunning is left as it is, so a default login already in flight still
        // completes and logs a user back in.
        userInfo = null;
        balanceAlert = null;
        PreferenceStore.getInstance().remove(StorageKeys.MMKV_USER_INFO_KEY, false);
        PreferenceStore.getInstance().remove(StorageKeys.MMKV_USER_PHONE_KEY, false);
        PreferenceStore.getInstance().remove(StorageKeys.MMKV_USER_PASSWORD_KEY, false);
        PreferenceStore.getInstance().remove(StorageKeys.MMKV_USER_BALANCE_ALERT_KEY, false);
        loginState.postValue(STATE_LOGGED_OUT);
    }

    /** Saves the mobile and hashed password that auto-login uses. */
    public void saveLoginCredentials(String mobile, String password) {
        PreferenceStore.getInstance().putString(StorageKeys.MMKV_USER_PHONE_KEY, mobile, false);
        PreferenceStore.getInstance().putString(StorageKeys.MMKV_USER_PASSWORD_KEY, password, false);
    }

    /** Replaces the user with a newly logged-in one (null is ignored). */
    public void setUserInfo(UserInfo info) {
        // store returns false only for null, so a null user posts no state.
        if (store(info)) {
            loginState.postValue(STATE_LOGGED_IN);
        }
    }

    /** Replaces the user with a fresh copy of the same account (null is ignored). */
    public void updateUserInfo(UserInfo info) {
        if (store(info)) {
            loginState.postValue(STATE_USER_CHANGED);
        }
    }

    /** Same as updateUserInfo. */
    public void saveUserInfo(UserInfo info) {
        updateUserInfo(info);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** 1 logged in, 2 user changed, 0 logged out. */
    public LiveData<Integer> getLoginState() {
        return loginState;
    }

    /** The session token, "" when there is none. */
    public String getToken() {
        return userInfo != null && userInfo.token != null ? userInfo.token : "";
    }

    /** The user's id, "" when there is no user. */
    public String getUserId() {
        return userInfo != null && userInfo.id != null ? userInfo.id : "";
    }

    /** True when no session token is held. */
    public boolean isNotLoggedIn() {
        // A stored user whose token is empty still counts as not logged in.
        return TextUtils.isEmpty(getToken());
    }

    /** True unless the user is a real (mobile) account. */
    public boolean isGuest() {
        // This is also true when there is no user at all.
        return !hasMobile();
    }

    /** True when mobile credentials are saved for auto-login. */
    public boolean isRegistered() {
        // Reads the stored keys each time, so it reflects saveLoginCredentials and logout at once.
        return !TextUtils.isEmpty(PreferenceStore.getInstance().getString(StorageKeys.MMKV_USER_PHONE_KEY, false))
                && !TextUtils.isEmpty(PreferenceStore.getInstance().getString(StorageKeys.MMKV_USER_PASSWORD_KEY, false));
    }

    public boolean hasUser() {
        return userInfo != null;
    }

    /** True when the user has a mobile number bound. */
    public boolean hasMobile() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.mobile);
    }

    /** Same as hasMobile. */
    public boolean hasBoundMobile() {
        return hasMobile();
    }

    /** True when the user may change (or bind) the mobile number. */
    public boolean canEditMobile() {
        return userInfo != null && userInfo.canEditMobile;
    }

    /** True while the server reports an active VIP membership. */
    public boolean isSubscribed() {
        // Any value other than 1 counts as not a member.
        return userInfo != null && userInfo.isMember == 1;
    }

    /** Seconds of video creation left. */
    public long getBalance() {
        return userInfo != null ? userInfo.balance : 0;
    }

    public void setBalance(long balance) {
        // Without a user the value is dropped. With one, the user is changed in place, saved again
        // and state 2 is posted.
        if (userInfo != null) {
            userInfo.balance = balance;
            updateUserInfo(userInfo);
        }
    }

    /** Free picture credits left. */
    public int getBalanceFree() {
        return userInfo != null ? userInfo.balanceFree : 0;
    }

    public void setBalanceFree(int balanceFree) {
        if (userInfo != null) {
            userInfo.balanceFree = balanceFree;
            updateUserInfo(userInfo);
        }
    }

    /** The new-user balance alert still to be shown, or null. */
    public LoginResp.Alert getBalanceAlert() {
        return balanceAlert;
    }

    public void setBalanceAlert(LoginResp.Alert alert) {
        // The field and the stored copy are changed together, so the alert survives a restart
        // until it is cleared.
        balanceAlert = alert;
        if (alert != null) {
            PreferenceStore.getInstance().putString(StorageKeys.MMKV_USER_BALANCE_ALERT_KEY, JsonUtil.toJson(alert), false);
        } else {
            PreferenceStore.getInstance().remove(StorageKeys.MMKV_USER_BALANCE_ALERT_KEY, false);
        }
    }

    public void clearBalanceAlert() {
        setBalanceAlert(null);
    }

    /**
     * Keeps and saves the user; a copy without a token keeps the current one. When the same user
     * comes back with a new mobile (changed on the profile), auto-login's saved mobile follows it.
     */
    private boolean store(UserInfo info) {
        // Ignoring null means a reply that carries no user cannot wipe the current one.
        if (info == null) {
            return false;
        }
        // A refreshed copy often comes without a token. For example, a profile reply with token ""
        // takes the current user's token, so the session goes on.
        if (TextUtils.isEmpty(info.token) && userInfo != null) {
            info.token = userInfo.token;
        }
        // The saved phone is rewritten only when the same id comes back, credentials are saved and
        // the new mobile is non-empty. Auto-login then uses the new number with the saved
        // password.
        if (userInfo != null && info.id != null && info.id.equals(userInfo.id) && isRegistered()
                && !TextUtils.isEmpty(info.mobile)) {
            PreferenceStore.getInstance().putString(StorageKeys.MMKV_USER_PHONE_KEY, info.mobile, false);
        }
        userInfo = info;
        PreferenceStore.getInstance().putString(StorageKeys.MMKV_USER_INFO_KEY, JsonUtil.toJson(info), false);
        return true;
    }

    private static <T> T read(String key, Class<T> type) {
        String json = PreferenceStore.getInstance().getString(key, false);
        // An absent or empty value reads as null, never as an empty object.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonUtil.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Takes a login reply: keeps the token and user (and the mobile credentials, if given), then
     * reports the user to the caller's callback. A reply without a user counts as a failure.
     */
    private class LoginCallback extends ResponseCallback<LoginResp> {
        private final ResponseCallback<UserInfo> callback;
        private final String mobile;
        private final String password;

        LoginCallback(ResponseCallback<UserInfo> callback, String mobile, String password) {
            // A null caller callback becomes a plain ResponseCallback, so the forwarding methods
            // below never need a null check.
            this.callback = callback != null ? callback : new ResponseCallback<UserInfo>();
            this.mobile = mobile;
            this.password = password;
        }

        @Override
        public void onSuccess(String tag, int code, String msg, LoginResp resp) {
            // A reply with no user is passed on as a failure, with the server's code and message.
            if (resp == null || resp.userInfo == null) {
                callback.onFailure(tag, code, msg);
                return;
            }
            // The top-level token wins. If it is empty, whatever token the user object carried is
            // kept.
            if (!TextUtils.isEmpty(resp.token)) {
                resp.userInfo.token = resp.token;
            }
            // Only a mobile login carries a mobile, so a default login never overwrites the saved
            // credentials.
            if (mobile != null) {
                saveLoginCredentials(mobile, password);
            }
            // An absent alert leaves the previous one in place; it does not clear it.
            if (resp.alert != null) {
                setBalanceAlert(resp.alert);
            }
            // Clearing the user first stops store() from carrying over the old user's token or
            // rewriting the saved phone. It also makes every login post state 1, even for the same
            // account.
            userInfo = null;
            setUserInfo(resp.userInfo);
            // The caller hears of success only after the user, token and credentials are all
            // saved.
            callback.onSuccess(tag, code, msg, resp.userInfo);
        }

        @Override
        public void onFailure(String tag, int code, String msg) {
            callback.onFailure(tag, code, msg);
        }

        @Override
        public void onError(String msg) {
            callback.onError(msg);
        }

        @Override
        public void onFinish(String tag) {
            callback.onFinish(tag);
        }
    }
}
