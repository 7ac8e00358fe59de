package com.melritec.manying.manager.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.melritec.manying.network.ApiClient;
import com.melritec.manying.network.BackendTestBase;
import com.melritec.manying.pages.main.me.model.MeInfoResp;
import com.melritec.manying.shareopen.library.network.BaseResponse;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.vellalio.base.MVVM.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each test starts logged out, because the base class logs out before every test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AccountManagerTest extends BackendTestBase {

    @Test
    public void autoLoginGivesALoggedInUserWithAToken() throws Exception {
        List<UserInfo> users = new ArrayList<>();
        // Only onSuccess is overridden, and it records the user the callback delivers.
        AccountManager.getInstance().autoLogin(new ResponseCallback<UserInfo>() {
            @Override
            public void onSuccess(String tag, int code, String msg, UserInfo data) {
                users.add(data);
            }
        });
        await(() -> !users.isEmpty());
        AccountManager account = AccountManager.getInstance();
        assertTrue(account.hasUser());
        assertFalse(account.getToken().isEmpty());
        // The callback's user id must equal the id the manager now holds.
        assertEquals(users.get(0).id, account.getUserId());
        // A login state value of 1 is what a finished auto-login leaves behind.
        assertEquals(Integer.valueOf(1), account.getLoginState().getValue());
    }

    @Test
    public void expiredLoginLogsOutAndLogsInAgain() throws Exception {
        AccountManager account = AccountManager.getInstance();
        loginAsGuest();
        String oldToken = account.getToken();
        // The backend now rejects the old token, so the next authenticated call fails.
        server.expireToken(oldToken);

        List<Integer> codes = new ArrayList<>();
        // Only onFailure is overridden, so the rejected call's error code is what gets recorded.
        ApiClient.getInstance("test").meHome(new ResponseCallback<MeInfoResp>() {
            @Override
            public void onFailure(String tag, int code, String msg) {
                codes.add(code);
            }
        });
        // The wait covers the failure reaching the callback, the manager being logged in again,
        // and the token having changed.
        await(() -> !codes.isEmpty() && !account.isNotLoggedIn() && !account.getToken().equals(oldToken));
        // The failure delivered to the caller carries the login-expired code, even though the
        // re-login succeeded.
        assertEquals(Integer.valueOf(BaseResponse.CODE_LOGIN_EXPIRED), codes.get(0));
        assertNotEquals(oldToken, account.getToken());
    }
}
