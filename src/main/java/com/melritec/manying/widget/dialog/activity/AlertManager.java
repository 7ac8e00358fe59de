/*
 * A lazily created process-wide singleton that asks the API for an alert by code and shows an
 * AlertDialog2 when the reply calls for it. fetchAlert uses the ApiClient for the activity's
 * instance id. Failure and error callbacks only defer to ResponseCallback's defaults.
 */
package com.melritec.manying.widget.dialog.activity;

import androidx.annotation.NonNull;

import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.network.ApiClient;
import com.vellalio.base.utils.Logger;
import com.melritec.manying.shareopen.library.network.ResponseCallback;

public class AlertManager {

    /**
     * volatile makes a fully built instance visible to threads that read it outside the lock.
     */
    private static volatile AlertManager instance;

    public static AlertManager getInstance() {
        // Double-checked locking means only the first callers synchronize, and at most one
        // instance is created.
        if (instance == null) {
            synchronized (AlertManager.class) {
                if (instance == null) {
                    instance = new AlertManager();
                }
            }
        }
        return instance;
    }

    private AlertManager() {
    }

    private void showDialog(AppBaseActivity activity, AlertResp resp) {
        AlertDialog2 dialog = new AlertDialog2(activity, resp);
        dialog.show();
    }

    public void fetchAlert(AppBaseActivity activity, String code) {
        ApiClient.getInstance(activity.getInstanceId()).homeAlert(code, new ResponseCallback<AlertResp>() {
            @Override
            public void onFailure(String action, int code, String error) {
                super.onFailure(action, code, error);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
            }

            @Override
            public void onSuccess(String action, int code, String msg, @NonNull AlertResp resp) {
                // Both conditions must hold: the response code is 0 and the alert's status is 0.
                // Here code is the response's code, which hides the method parameter of the same
                // name.
                if (code == 0 && resp.needShowDialog()) {
                    Logger.d(resp.code);
                    showDialog(activity, resp);
                }
            }
        });
    }
}
