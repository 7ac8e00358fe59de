/*
 * Sends nickname updates through ApiClient and reports the result to MyProfileActivity. It raises
 * the shared loading flag first and clears it in the completion callback. On a zero result code
 * with a body, it posts profileUpdated as true and writes the returned user info into
 * AccountManager. Errors and nonzero codes only raise an alert.
 */
package com.melritec.manying.pages.account.myprofile;

import androidx.annotation.NonNull;

import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.account.LoginResp;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.vellalio.base.MVVM.BaseLiveData;

public class MyProfileViewModel extends AppViewModel {
    /**
     * Only ever posted true, after a successful update; the activity refreshes on true.
     */
    public BaseLiveData<Boolean> profileUpdated = new BaseLiveData<>();


    public void updateNickname(String instanceId, String nickname) {
        getLoading().postValue(true);
        ApiClient.getInstance(instanceId).userUpdate(nickname,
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
                        // Both a zero code and a non-null body are needed. A zero code without a
                        // body falls through to the error alert.
                        if (code == 0 && loginResp != null) {
                            profileUpdated.postValue(true);
                            showAlert(areaTag, 10004, msg);
                            // update db
                            AccountManager.getInstance().updateUserInfo(loginResp.userInfo);
                        } else {
                            showAlert(areaTag, 10005, msg);
                        }
                    }
                });
    }


}
