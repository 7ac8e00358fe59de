/*
 * Request body that carries either a product id or an order id; each constructor sets just one of
 * them, and the other keeps its default.
 */
package com.melritec.manying.pages.pay;

import com.melritec.manying.network.AppBaseReq;

/** @noinspection unused*/
public class PayDataReq extends AppBaseReq {
    public int productID;

    // 订单 id
    public String orderId;

    public PayDataReq(String orderId) {
        this.orderId = orderId;
    }

    public PayDataReq(int productID) {
        this.productID = productID;
    }
}
