/*
 * Receives WeChat's callback intents: each intent, whether from creation or a later onNewIntent,
 * goes through the WeChat API to onResp, which rebroadcasts a pay response and then finishes the
 * activity.
 */
package com.melritec.manying.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melritec.manying.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vellalio.thirdplatform.ThirdPlatformConfig;
import com.vellalio.thirdplatform.pay.wechat.WxPayListener;

/**
 * The page WeChat opens with its pay result: hands the result code and message on as the
 * wx_pay_result_action broadcast that the paying page waits for, then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ThirdPlatformConfig.WECHAT_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it instead of the one the activity
        // started with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The action comes from a string resource, so the sender and the paying page's
            // receiver share one value; the code and message are copied from the response
            // unchanged.
            Intent result = new Intent(getString(R.string.wx_pay_result_action));
            result.putExtra(WxPayListener.ACTION_RESULT_CODE, resp.errCode);
            result.putExtra(WxPayListener.ACTION_RESULT_MESSAGE, resp.errStr);
            sendBroadcast(result);
        }
        // Finishes for every response type, not only payments.
        finish();
    }
}
