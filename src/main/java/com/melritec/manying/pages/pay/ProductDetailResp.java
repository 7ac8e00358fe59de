/*
 * Product page response with description texts, a payment tip and the product list. PayViewModel
 * treats a null or empty list as a failed load.
 */
package com.melritec.manying.pages.pay;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

import java.util.List;

public class ProductDetailResp extends CDataBean {
    public String desc;
    public String topMember;
    public String topSec;

    /**  支付提示*/
    public String payTip;

    /** 商品列表 */
    public List<ProductItem> list;
}
