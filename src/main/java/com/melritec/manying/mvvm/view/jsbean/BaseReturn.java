/*
 * Serializable status-and-message envelope that subclasses extend with a data payload; JS_SUCCESS
 * and JS_FAIL supply the status values, written under the JSON keys status and msg.
 */
package com.melritec.manying.mvvm.view.jsbean;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.google.gson.annotations.SerializedName;

public class BaseReturn extends CDataBean {
    public static final int JS_SUCCESS = 200;
    public static final int JS_FAIL = 1;

    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String msg;

    public BaseReturn(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }
}
