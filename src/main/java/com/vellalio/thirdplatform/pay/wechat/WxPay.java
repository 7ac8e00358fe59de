/*
 * Launches a WeChat payment from order data. It stamps the configured app id onto the data, stops
 * with a toast tip when WeChat is not installed, then copies each field into a PayReq and hands it
 * to the WeChat SDK.
 */
package com.vellalio.thirdplatform.pay.wechat;

import android.content.Context;

import com.melritec.manying.shareopen.library.toast.ToastUtil;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.thirdplatform.R;
import com.vellalio.thirdplatform.ThirdPlatformConfig;
import com.vellalio.thirdplatform.share.wechat.WeChatInstallChecker;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */

public class WxPay {

    /**
     * Returns false for null data or a missing WeChat app; otherwise it returns what sendReq
     * reports, which covers the hand-off to WeChat and not the payment outcome.
     */
    public static boolean pay(Context context, WxPayReqData payReqData) {
        if (payReqData == null) {
            return false;
        }
        // Overwrites any app id the data carried, so the request always uses the configured id and
        // the caller's object is changed too.
        payReqData.appId = ThirdPlatformConfig.WECHAT_APP_ID;
        IWXAPI api = WXAPIFactory.createWXAPI(context, ThirdPlatformConfig.WECHAT_APP_ID);
        if (!WeChatInstallChecker.isInstalled(api)) {
            ToastUtil.showTip(AppContextProvider.getString(R.string.wx_installed_tip));
            return false;
        }
        PayReq payReq = new PayReq();
        payReq.appId = payReqData.appId;
        payReq.partnerId = payReqData.partnerId;
        payReq.prepayId = payReqData.prepayId;
        payReq.nonceStr = payReqData.nonceStr;
        payReq.timeStamp = payReqData.timeStamp;
        payReq.packageValue = payReqData.packageValue;
        payReq.sign = payReqData.sign;
        return api.sendReq(payReq);
    }
}
