/*
 * A callback contract for WeChat payment outcomes. Result code 0 means success and -2 means
 * cancel, with string keys named for the result code and message.
 */
package com.vellalio.thirdplatform.pay.wechat;

/**
 * 微信支付
 */

public interface WxPayListener {
    int RESULT_OK = 0;
    int RESULT_CANCEL = -2;

    String ACTION_RESULT_CODE = "wx_action_result_code";
    String ACTION_RESULT_MESSAGE = "wx_action_result_message";
    String RESULT_DATA_CODE = "wx_result_data_code";

    void onPayResult(int resultCode, String message);

    void onPayError(int errorCode, String message);
}
