/*
 * Submits a mobile-number change. It turns the loading flag on and calls userBind on the ApiClient
 * obtained for mTxt. A response with code 0 shows a toast, copies the returned userInfo into
 * AccountManager and posts true to changeSuccess. A nonzero code or a request error is shown with
 * showAlert and a fixed code instead. The loading flag is cleared in onFinish rather than in each
 * branch.
 */
package com.melritec.manying.pages.account.setting;

import androidx.annotation.NonNull;

import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.account.LoginResp;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.melritec.manying.shareopen.library.toast.ToastUtil;
import com.vellalio.base.MVVM.LiveData;

public class SettingViewModel extends AppViewModel {

    public LiveData<Boolean> changeResult = new LiveData<>();
    /**
     * This is the value a screen should watch for a completed change; the code here only ever
     * posts true to it.
     */
    public LiveData<Boolean> changeSuccess = new LiveData<>();

    public void submitMobileChange(String mTxt, String number, String verifyCode) {
        getLoading().postValue(true);
        ApiClient.getInstance(mTxt).userBind(number, verifyCode, new ResponseCallback<LoginResp>() {
            @Override
            public void onError(String tag, int errCode, String errMessage) {
                super.onError(tag, errCode, errMessage);
                showAlert(tag, 10005, errMessage);
            }

            @Override
            public void onFinish(String tag) {
                super.onFinish(tag);
                getLoading().postValue(false);
            }

            @Override
            public void onSuccess(String url, int code, String message, @NonNull LoginResp content) {
                // Reaching onSuccess is not enough: the server's own code must also be 0 before
                // the user info is updated.
                if (code == 0) {
                    ToastUtil.showWithIcon(message,0);

                    if (content != null) {
                        AccountManager.getInstance().updateUserInfo(content.userInfo);
                    }

                    changeSuccess.postValue(true);
                } else {
                    showAlert(url, 10005, message);
                }
            }
        });
    }

}
