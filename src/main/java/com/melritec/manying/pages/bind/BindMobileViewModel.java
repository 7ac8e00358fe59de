/*
 * Sends the two network calls of the phone-binding screen and reports their outcome through
 * observable values. Each call sets loading true before sending and false in its finish callback,
 * and failures go through postError with code 10005 and the server message. A reply counts as
 * successful only when the callback's httpCode is 0; any other code is handled like an error.
 */
package com.melritec.manying.pages.bind;

import androidx.annotation.NonNull;

import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.account.LoginResp;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.network.ApiClient;
import com.vellalio.base.MVVM.LiveEvent;
import com.melritec.manying.shareopen.library.toast.ToastUtil;
import com.melritec.manying.shareopen.library.network.ResponseCallback;

public class BindMobileViewModel extends AppViewModel {

    /**
     * Posts false, never true, whenever requesting a code fails; the screen cancels its countdown
     * on it.
     */
    public LiveEvent<Boolean> codeFailed = new LiveEvent<>();

    /**
     * Posts true after a successful bind.
     */
    public LiveEvent<Boolean> bindSucceeded = new LiveEvent<>();

    public void bindMobile(String token, String mobile, String code) {
        getLoading().postValue(true);
        ApiClient.getService(token).bindMobile(mobile, code, new ResponseCallback<LoginResp>() {
            @Override
            public void onError(String token, int httpCode, String message) {
                super.onError(token, httpCode, message);
                postError(token, 10005, message);
            }

            @Override
            public void onFinish(String token) {
                super.onFinish(token);
                getLoading().postValue(false);
            }

            @Override
            public void onSuccess(String token, int httpCode, String message, @NonNull LoginResp data) {
                if (httpCode == 0) {
                    ToastUtil.showTip(message);
                    if (data != null) {
                        // The returned user info is stored before bindSucceeded is posted.
                        AccountManager.getInstance().saveUserInfo(data.userInfo);
                    }

                    bindSucceeded.postValue(true);
                } else {
                    postError(token, 10005, message);
                }
            }
        });
    }

    public void requestCode (String token, String mobile) {
        getLoading().postValue(true);
        ApiClient.getService(token).requestCode(mobile, new ResponseCallback() {
            @Override
            public void onError(String token, int httpCode, String message) {
                super.onError(token, httpCode, message);
                postError(token, 10005, message);
                // Unlike bindMobile, a failed code request also posts codeFailed, here and on a
                // non-zero httpCode.
                codeFailed.postValue(false);
            }

            @Override
            public void onSuccess(String token, int httpCode, String message, @NonNull Object data) {
                if (httpCode == 0) {
                    ToastUtil.showTip(message);
                } else {
                    postError(token, 10005, message);
                    codeFailed.postValue(false);
                }
            }

            @Override
            public void onFinish(String token) {
                super.onFinish(token);
                getLoading().postValue(false);
            }
        });
    }
}
