/*
 * Gson-mapped bean with title, redirect and redirect_url keys; redirect_url fills the field
 * redirectUrl.
 */
package com.melritec.manying.mvvm.data;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.google.gson.annotations.SerializedName;

public class WebNativeRouterParams extends CDataBean {

    @SerializedName("title")
    public String title;

    @SerializedName("redirect")
    public String redirect;

    @SerializedName("redirect_url")
    public String redirectUrl;
}
