/*
 * Sends the account-deletion request and reports success to LogOffActivity through logOffSuccess,
 * raising loading while the request runs.
 */
package com.melritec.manying.pages.account.logoff;

import androidx.annotation.NonNull;

import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.melritec.manying.shareopen.library.toast.ToastUtil;
import com.vellalio.base.MVVM.LiveData;

public class LogOffViewModel extends AppViewModel {
    public LiveData<Boolean> logOffSuccess = new LiveData<>();

    public void logOff(String instanceId) {
        getLoading().postValue(true);
        ApiClient.getInstance(instanceId).userLogoff(new ResponseCallback<Object>() {
            @Override
            public void onError(String title, int code, String msg) {
                super.onError(title, code, msg);
                showAlert(title, 10005, msg);
            }

            @Override
            public void onSuccess(String title, int code, String desc, @NonNull Object app) {
                // A response reaching onSuccess still counts as failure unless its code is 0; a
                // nonzero code shows an alert with desc instead of posting success.
                if (code == 0) {
                    ToastUtil.showWithIcon(desc, 0);
                    logOffSuccess.postValue(true);
                } else {
                    showAlert(title, 10005, desc);
                }
            }

            @Override
            public void onComplete(String title) {
                super.onComplete(title);
                // Loading is cleared only here, not in onError or onSuccess.
                getLoading().postValue(false);
            }
        });
    }
}
