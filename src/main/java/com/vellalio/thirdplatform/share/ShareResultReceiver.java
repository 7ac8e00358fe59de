/*
 * Turns share result broadcasts into listener calls. Only intents whose action equals the
 * share_result_action string are handled. Code 0 calls onSuccess, and any other code calls onError
 * with that code.
 */
package com.vellalio.thirdplatform.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.thirdplatform.R;

public class ShareResultReceiver extends BroadcastReceiver {

    public static String RESULT_CODE_EXTRA = "share_action_result_code";
    private ResultListener listener;

    public ShareResultReceiver(ResultListener listener) {
        this.listener = listener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppContextProvider.getApp().getResources().getString(R.string.share_result_action).equals(intent.getAction())) {
            if (listener != null) {
                // An intent without the code extra counts as a cancel, -1000, so it goes to
                // onError.
                int code = intent.getIntExtra(RESULT_CODE_EXTRA, ResultListener.RESULT_CANCEL);
                if (code == ResultListener.RESULT_SUCCESS) {
                    listener.onSuccess();
                } else {
                    listener.onError(code);
                }
            }
        }
    }


    public interface ResultListener {
        int RESULT_SUCCESS = 0;
        int RESULT_CANCEL = -1000;

        void onSuccess();

        void onError(int errorCode);
    }
}
