/*
 * Runs the mobile login: the activity calls login with a validated number and raw password, and
 * the outcome returns through LiveData. The password is hashed before it reaches AccountManager,
 * loading is raised before the request, and loginSuccess becomes true only in onSuccess.
 */
package com.melritec.manying.pages.account.login;

import androidx.annotation.NonNull;

import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.account.UserInfo;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.vellalio.base.MVVM.LiveData;
import com.vellalio.base.utils.CryptoUtil;

public class LoginMobileViewModel extends AppViewModel {
    public LiveData<Boolean> loginSuccess = new LiveData<>();

    public LiveData<Boolean> getLoginSuccess() {
        return loginSuccess;
    }

    public void login(String account, String password) {
        // The password is encoded twice before it is sent
        String encryptedPsd = CryptoUtil.hash(password);
        // The twice-hashed value, never the raw password, is what loginByMobile receives.
        encryptedPsd = CryptoUtil.hash(encryptedPsd);

        getLoading().postValue(true);
        // Runs before loginByMobile is issued, so it happens whether or not the new login then
        // succeeds.
        AccountManager.getInstance().logout();
        AccountManager.getInstance().loginByMobile(account, encryptedPsd, new ResponseCallback<UserInfo>() {
            @Override
            public void onError(String title, int code, String msg) {
                super.onError(title, code, msg);
                showAlert(title, 10005, msg);
            }

            @Override
            public void onComplete(String title) {
                super.onComplete(title);
                // Loading is cleared only here, not in onError or onSuccess.
                getLoading().postValue(false);
            }

            @Override
            public void onSuccess(String title, int code, String desc, @NonNull UserInfo userInfo) {
                loginSuccess.postValue(true);
            }
        });
    }

}
