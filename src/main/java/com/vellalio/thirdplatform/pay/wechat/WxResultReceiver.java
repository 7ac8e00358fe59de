/*
 * Turns a pay result broadcast into one onPayResult call on the listener given at construction,
 * reading the code and the message from the intent's extras.
 */
package com.vellalio.thirdplatform.pay.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the WeChat pay result broadcast (wx_pay_result_action) and passes its code and message
 * to the listener; a broadcast without a code counts as a failure.
 */
public class WxResultReceiver extends BroadcastReceiver {
    /** The code of a broadcast that carries none. */
    private static final int NO_CODE = -1;
    private final WxPayListener listener;

    public WxResultReceiver(WxPayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null listener or intent drops the broadcast without reporting any result.
        if (listener == null || intent == null) {
            return;
        }
        // getIntExtra gives NO_CODE when the extra is absent or not an int.
        int code = intent.getIntExtra(WxPayListener.ACTION_RESULT_CODE, NO_CODE);
        // The message is null when the broadcast has no message extra, and is passed on as it is.
        String message = intent.getStringExtra(WxPayListener.ACTION_RESULT_MESSAGE);
        listener.onPayResult(code, message);
    }
}
