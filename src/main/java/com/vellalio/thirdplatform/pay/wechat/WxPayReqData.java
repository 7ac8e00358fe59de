/*
 * A data bean for a WeChat pay order parsed by Gson. The JSON key "package" maps to packageValue
 * because package is a Java keyword.
 */
package com.vellalio.thirdplatform.pay.wechat;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.google.gson.annotations.SerializedName;

/**
 * 微信支付
 */

public class WxPayReqData extends CDataBean {
    public String prepayId;
    public String appId;
    public String partnerId;
    @SerializedName("package")
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
