/*
 * One product entry from the list. PayViewModel uses its id for order requests, and the selection
 * dialog shows its title and price after turning them into text with String.valueOf.
 */
package com.melritec.manying.pages.pay;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

public class ProductItem extends CDataBean {
    /** 唯一ID */
    public int id;

    /** 产品标题 */
    public String title;

    /** 产品类型 */
    public String type;

    public String time;

    public int count;

    /** 产品价格 */
    public float price;

    /** 原价 */
    public float originalPrice;

    public Config config;

    public static class Config extends CDataBean {
        public String icon;
    }
}
