/*
 * Sends the bind and bind-code requests for BindMobileActivity and reports results through a
 * loading flag and two one-shot events. Each call posts loading true before the request and false
 * in onFinish. A reply counts as success only when its code is 0; otherwise its message goes to
 * showAlert. sendVerifyCode only ever posts false on codeSentState, while bindMobile posts true on
 * bindSuccess after storing the returned user info.
 */
package com.melritec.manying.pages.account.bind;

import androidx.annotation.NonNull;

import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.account.LoginResp;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.melritec.manying.shareopen.library.toast.ToastUtil;
import com.vellalio.base.MVVM.EventLiveData;

public class BindMobileViewModel extends AppViewModel {
    /**
     * Receives false when a code request fails or is refused; nothing is posted on success.
     */
    public EventLiveData<Boolean> codeSentState = new EventLiveData<>();
    /**
     * Receives true once the server accepts the bind.
     */
    public EventLiveData<Boolean> bindSuccess = new EventLiveData<>();

    public void bindMobile(String instanceId, String mobile, String code) {
        getLoading().postValue(true);
        ApiClient.getInstance(instanceId).userBind(mobile, code, new ResponseCallback<LoginResp>() {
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
                // A nonzero code falls through to showAlert with the server's message, and
                // bindSuccess is not posted.
                if (responseHttpCode == 0) {
                    ToastUtil.showWithIcon(responseRespMessage, 0);
                    if (resp != null) {
                        // Stores the user info returned by the server in AccountManager before the
                        // page is told to close.
                        AccountManager.getInstance().updateUserInfo(resp.userInfo);
                    }
                    bindSuccess.postValue(true);
                    return;
                }

                showAlert(instanceId, 10005, responseRespMessage);
            }
        });
    }

    public void sendVerifyCode(String instanceId, String mobile) {
        getLoading().postValue(true);
        ApiClient.getInstance(instanceId).userSendBindSms(mobile, new ResponseCallback() {
            @Override
            public void onFailure(String instanceId, int errorCode, String message) {
                super.onFailure(instanceId, errorCode, message);
                showAlert(instanceId, 10005, message);
                // Posting false lets the activity cancel its countdown.
                codeSentState.postValue(false);
            }

            @Override
            public void onSuccess(String instanceId, int responseHttpCode, String responseRespMessage, @NonNull Object o) {
                if (responseHttpCode == 0) {
                    ToastUtil.showWithIcon(responseRespMessage, 0);
                    return;
                }

                showAlert(instanceId, 10005, responseRespMessage);
                // A refused send is handled like a failed one: an alert, then false on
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
