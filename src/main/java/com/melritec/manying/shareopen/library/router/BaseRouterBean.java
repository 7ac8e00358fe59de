/*
 * Gson-mapped routing data holding a redirect target URL and a redirect rule whose values are
 * listed in RouteType.
 */
package com.melritec.manying.shareopen.library.router;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.google.gson.annotations.SerializedName;

public class BaseRouterBean extends CDataBean {
    /**
     * Gson fills this from the JSON key redirect_url, not from the field name.
     */
    @SerializedName("redirect_url")
    public String redirectUrl;
    /**
     * 跳转规则 native：跳转应用原生 appstore：跳转应用商店
     * @see RouteType
     */
    @SerializedName("redirect")
    public String redirect;
}
