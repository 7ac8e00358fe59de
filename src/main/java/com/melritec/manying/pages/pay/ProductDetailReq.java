/*
 * Request body holding one product-kind string, which the field comment gives as member or sec.
 */
package com.melritec.manying.pages.pay;

import com.melritec.manying.network.AppBaseReq;

/** @noinspection unused*/
public class ProductDetailReq extends AppBaseReq {
    /**
     * 产品种类：member 或 sec
     */
    public String type;

    public ProductDetailReq(String type) {
        this.type = type;
    }
}
