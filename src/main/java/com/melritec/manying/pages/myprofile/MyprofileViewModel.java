/*
 * Sends a nickname change through the API client and reports the outcome as observable state. The
 * loading flag is switched on before the call and off in onFinish. A failure posts a response
 * state with code 10005. A success posts true to nicknameUpdated, posts code 10004 and stores the
 * returned user info in the account manager.
 */
package com.melritec.manying.pages.myprofile;

import androidx.annotation.NonNull;

import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.account.LoginResp;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.network.ApiClient;
import com.vellalio.base.MVVM.EventLiveData;
import com.melritec.manying.shareopen.library.network.ResponseCallback;

public class MyprofileViewModel extends AppViewModel {

    /**
     * The profile screen observes this event and refreshes its views when it is true.
     */
    public EventLiveData<Boolean> nicknameUpdated = new EventLiveData<>();

    public void updateNickname(String tag, String nickname) {
        getLoading().postValue(true);
        ApiClient.forTag(tag).modifyNickname(nickname,
                new ResponseCallback<LoginResp>() {
                    @Override
                    public void onFailure(String clientTag, int code, String message) {
                        super.onFailure(clientTag, code, message);
                        postResponseState(clientTag, 10005, message);
                    }

                    @Override
                    public void onFinish(String clientTag) {
                        super.onFinish(clientTag);
                        getLoading().postValue(false);
                    }

                    @Override
                    public void onSuccess(String clientTag, int code, String message, @NonNull LoginResp data) {
                        // A non-zero code or missing data is treated like a failure and posts the
                        // same 10005 state.
                        if (code != 0 || data == null) {
                            postResponseState(clientTag, 10005, message);
                            return;
                        }
                        // postValue hands the value to the main thread for later delivery, so
                        // observers do not run inside this callback.
                        nicknameUpdated.postValue(true);
                        postResponseState(clientTag, 10004, message);
                        AccountManager.getInstance().updateUserInfo(data.userInfo);
                    }
                });
    }
}
