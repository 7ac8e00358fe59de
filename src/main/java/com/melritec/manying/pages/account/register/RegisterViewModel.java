/*
 * Wraps the two registration calls. sendVerifyCode requests an SMS code and posts codeSentState as
 * false on an error or a nonzero code. register hashes the password twice, sends it, and on a zero
 * code stores credentials, user info and the balance alert in AccountManager before posting
 * registerSuccess. Both calls raise the loading flag at the start and clear it in the completion
 * callback.
 */
package com.melritec.manying.pages.account.register;

import androidx.annotation.NonNull;

import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.account.LoginResp;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.melritec.manying.shareopen.library.toast.ToastUtil;
import com.vellalio.base.MVVM.BaseLiveData;
import com.vellalio.base.utils.CryptoUtil;

public class RegisterViewModel extends AppViewModel {
    /**
     * Only ever posted false in this class. A successful send shows a toast instead, and observers
     * here act only on false.
     */
    public BaseLiveData<Boolean> codeSentState = new BaseLiveData<>();
    public BaseLiveData<Boolean> registerSuccess = new BaseLiveData<>();

    public void sendVerifyCode(String instanceId, String mobile) {
        getLoading().postValue(true);
        ApiClient.getInstance(instanceId).registerSms(mobile,
                new ResponseCallback() {
                    @Override
                    public void onError(String areaTag, int code, String msg) {
                        super.onError(areaTag, code, msg);
                        showAlert(areaTag, 10005, msg);
                        codeSentState.postValue(false);
                    }

                    @Override
                    public void onComplete(String areaTag) {
                        super.onComplete(areaTag);
                        getLoading().postValue(false);
                    }

                    @Override
                    public void onResponse(String areaTag, int code, String msg, @NonNull Object s) {
                        if (code == 0) {
                            // A zero code shows the server's message as a toast, and no LiveData
                            // changes.
                            ToastUtil.showWithIcon(msg, 0);
                        } else {
                            showAlert(areaTag, 10005, msg);
                            codeSentState.postValue(false);
                        }
                    }
                });
    }

    public void register(String instanceId, String mobile, String code, String password) {
        getLoading().postValue(true);
        String mdPasswordOne = CryptoUtil.hash(password);
        // The hash of the hash is what is sent to the server and later stored as the login
        // credential; the plain password goes no further.
        String mdPasswordTwo = CryptoUtil.hash(mdPasswordOne);
        ApiClient.getInstance(instanceId).register(mobile, mdPasswordTwo, code,
                new ResponseCallback<LoginResp>() {
                    @Override
                    public void onError(String areaTag, int code, String msg) {
                        super.onError(areaTag, code, msg);
                        showAlert(areaTag, 10005, msg);
                    }

                    @Override
                    public void onComplete(String areaTag) {
                        super.onComplete(areaTag);
                        getLoading().postValue(false);
                    }

                    @Override
                    public void onResponse(String areaTag, int code, String msg, @NonNull LoginResp loginResp) {
                        if (code == 0) {
                            ToastUtil.showWithIcon(msg, 0);
                            // The account is saved only when a body is present. registerSuccess is
                            // still posted for any zero code, even without one.
                            if (loginResp != null) {
                                // The mobile is stored together with the twice-hashed password,
                                // matching the value just sent at registration.
                                AccountManager.getInstance().saveLoginCredentials(mobile, mdPasswordTwo);
                                AccountManager.getInstance().setUserInfo(loginResp.userInfo);
                                AccountManager.getInstance().setBalanceAlert(loginResp.alert);
                            }
                            registerSuccess.postValue(true);
                        } else {
                            showAlert(areaTag, 10005, msg);
                        }
                    }
                });
    }
}
