/*
 * Runs the password-change and reset-code requests for ChangePWActivity and exposes a loading flag
 * and two one-shot events. changePassword hashes the new password once and uses that same value
 * both in the request and in the credentials saved on success. A reply counts as success only when
 * its code is 0; other replies and failures go to showAlert. sendVerifyCode works like the bind
 * flow but calls the password-SMS endpoint and only posts false on codeSentState.
 */
package com.melritec.manying.pages.account.changPW;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.account.LoginResp;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.melritec.manying.shareopen.library.toast.ToastUtil;
import com.vellalio.base.MVVM.EventLiveData;
import com.vellalio.base.utils.CryptoUtil;

public class ChangePWViewModel extends AppViewModel {
    /**
     * Receives false when a reset code cannot be sent; success posts nothing.
     */
    public EventLiveData<Boolean> codeSentState = new EventLiveData<>();
    /**
     * Receives true once the server accepts the new password.
     */
    public EventLiveData<Boolean> changeSuccess = new EventLiveData<>();

    /**
     * code is null in change mode and holds the SMS code in forgot mode.
     */
    public void changePassword(String instanceId, String mobile, String code, String pass) {
        getLoading().postValue(true);
        // the password is encrypted twice before it is sent and stored
        String newPass = CryptoUtil.hash(CryptoUtil.hash(pass));
        // newPass, not pass, goes to the server, and the same string is saved below, so the stored
        // credentials match what was sent.
        ApiClient.getInstance(instanceId).changePassword(newPass, mobile, code, new ResponseCallback<LoginResp>() {
                    @Override
                    public void onFailure(String instanceId, int errorCode, String message) {
                        super.onFailure(instanceId, errorCode, message);
                        showAlert(instanceId, 10005, message);
                    }

                    @Override
                    public void onFinish(String instanceId) {
                        super.onFinish(instanceId);
                        getLoading().postValue(false);
                    }

                    @Override
                    public void onSuccess(String instanceId, int responseHttpCode, String responseRespMessage, @NonNull LoginResp resp) {
                        if (responseHttpCode == 0) {
                            ToastUtil.showWithIcon(responseRespMessage, 0);
                            if (resp != null) {
                                // Saves the mobile with the hashed value, not the typed password.
                                AccountManager.getInstance().saveLoginCredentials(mobile, newPass);
                                // Only the forgot flow passes a non-empty code, so only it
                                // replaces the cached user; change mode passes null,
                                // TextUtils.isEmpty(null) is true, and the current user info is
                                // kept.
                                if (!TextUtils.isEmpty(code)) {
                                    AccountManager.getInstance().setUserInfo(resp.userInfo);
                                }
                            }
                            // Posted whenever the code is 0, even if resp is null, so the page
                            // still moves on.
                            changeSuccess.postValue(true);
                            return;
                        }

                        showAlert(instanceId, 10005, responseRespMessage);
                    }
                });
    }

    public void sendVerifyCode(String instanceId, String mobile) {
        getLoading().postValue(true);
        ApiClient.getInstance(instanceId).userSendPasswordSms(mobile, new ResponseCallback() {
            @Override
            public void onFailure(String instanceId, int errorCode, String message) {
                super.onFailure(instanceId, errorCode, message);
                showAlert(instanceId, 10005, message);
                // Lets ChangePWActivity cancel its countdown.
                codeSentState.postValue(false);
            }

            @Override
            public void onSuccess(String instanceId, int responseHttpCode, String responseRespMessage, @NonNull Object o) {
                if (responseHttpCode == 0) {
                    ToastUtil.showWithIcon(responseRespMessage, 0);
                    return;
                }

                showAlert(instanceId, 10005, responseRespMessage);
                // A refused send is treated like a failed one: an alert, then false on
                // codeSentState.
                codeSentState.postValue(false);
            }

            @Override
            public void onFinish(String instanceId) {
                super.onFinish(instanceId);
                getLoading().postValue(false);
            }
        });
    }
}
