/*
 * Response model for an alert: status, code, display texts, image and web URLs, and two color
 * strings that their getters normalize into a form Color.parseColor accepts.
 */
package com.melritec.manying.widget.dialog.activity;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.vellalio.base.utils.StringUtils;

public class AlertResp extends CDataBean {

    public int status;
    public String code;
    public String imageUrl;
    public String contentText;
    private String contentColor;
    public String buttonText;
    private String buttonColor;
    public String h5Url;

    public String getButtonColor() {
        if (StringUtils.isEmpty(buttonColor)) {
            return null;
        }
        // An empty color gives null. "ff0000" becomes "#ff0000", and "#ff0000" comes back
        // unchanged.
        return buttonColor.startsWith("#") ? buttonColor : "#" + buttonColor;
    }

    public String getContentColor() {
        if (StringUtils.isEmpty(contentColor)) {
            return null;
        }
        return contentColor.startsWith("#") ? contentColor : "#" + contentColor;
    }

    public boolean needShowDialog() {
        // A status of 0 means the dialog should be shown; any other value suppresses it.
        return status == 0;
    }
}
