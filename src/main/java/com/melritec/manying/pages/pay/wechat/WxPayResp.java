/*
 * Holds an order id together with the WeChat payment request data returned for that order.
 */
package com.melritec.manying.pages.pay.wechat;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.vellalio.thirdplatform.pay.wechat.WxPayReqData;

public class WxPayResp extends CDataBean {
    public String orderId;
    public WxPayReqData paymentResponse;
}
