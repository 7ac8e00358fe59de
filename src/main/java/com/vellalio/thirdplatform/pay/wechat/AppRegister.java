/*
 * A broadcast receiver that, for any intent delivered to it, creates a WeChat API object and
 * registers the configured WeChat app id with it.
 */
package com.vellalio.thirdplatform.pay.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(com.vellalio.thirdplatform.ThirdPlatformConfig.WECHAT_APP_ID);
    }
}
