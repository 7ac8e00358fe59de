/*
 * Starts a WeChat login through the WeChat open SDK. Both methods build a fresh IWXAPI from the
 * context and ask WeChatInstallChecker whether WeChat is present. loginWithWechat then sends a
 * SendAuth request with the snsapi_userinfo scope and a fixed state string and returns true. When
 * WeChat is missing it shows a tip toast and returns false.
 */
package com.vellalio.thirdplatform.share.wechat;

import android.content.Context;

import com.melritec.manying.shareopen.library.toast.ToastUtil;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.thirdplatform.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatAuth {
    private static final String SCOPE_USERINFO = "snsapi_userinfo";
    private static final String LOGIN_STATE = "nwdnlogin";

    public static boolean isWechatInstalled(Context context){
        return WeChatInstallChecker.isInstalled(WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID"));
    }

    public static boolean loginWithWechat(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (WeChatInstallChecker.isInstalled(api)) {
            SendAuth.Req req = new SendAuth.Req();
            req.openId = "YOUR_WECHAT_APP_ID";
            req.scope = SCOPE_USERINFO;
            // The state travels with the request and comes back in the auth response, so the
            // response handler can match the reply to this login.
            req.state = LOGIN_STATE;
            api.sendReq(req);
            // True only means the request was handed to WeChat; the login result arrives later
            // through the SDK's response handling, not here.
            return true;
        }else{
            ToastUtil.showTip(AppContextProvider.getString(R.string.wx_installed_tip));
            return false ;
        }
    }

}
