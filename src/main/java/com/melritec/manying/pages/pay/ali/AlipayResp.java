/*
 * Response data that carries a payment order string, extending the shared CDataBean.
 */
package com.melritec.manying.pages.pay.ali;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

public class AlipayResp extends CDataBean {
    public String order;
}
