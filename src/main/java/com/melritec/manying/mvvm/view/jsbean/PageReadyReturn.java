/*
 * Status reply whose data block describes the device and carries a caller-supplied token; the
 * constructor fills every field, so a new instance is ready to serialize.
 */
package com.melritec.manying.mvvm.view.jsbean;

import android.os.Build;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.google.gson.annotations.SerializedName;

public class PageReadyReturn extends BaseReturn {
    public Data data;

    public PageReadyReturn(int status, String msg, String token) {
        super(status, msg);
        data = new Data(token);
    }

    /**
     * Device fields are set at construction: deviceOs is fixed, osVersion is the SDK level as text
     * (level 33 gives "33"), and version is always the string "-1".
     */
    public static class Data extends CDataBean {
        @SerializedName("deviceOs")
        public String deviceOs = "android";
        @SerializedName("deviceName")
        public String deviceName = String.valueOf(Build.MODEL);
        @SerializedName("osVersion")
        public String osVersion = String.valueOf(Build.VERSION.SDK_INT);
        @SerializedName("version")
        public String version = String.valueOf(-1);
        @SerializedName("token")
        public String token;

        public Data(String token) {
            this.token = token;
        }
    }
}
