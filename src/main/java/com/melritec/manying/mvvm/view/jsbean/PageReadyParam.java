/*
 * Share settings read from JSON under snake_case keys; callers get the link through getShareUrl,
 * which is why shareUrl alone is private.
 */
package com.melritec.manying.mvvm.view.jsbean;

import com.melritec.manying.manager.account.UserAccountManager;
import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.vellalio.base.utils.UrlUtil;
import com.google.gson.annotations.SerializedName;

public class PageReadyParam extends CDataBean {
    @SerializedName("is_share")
    public int isShare;
    @SerializedName("share_title")
    public String shareTitle;
    @SerializedName("share_desc")
    public String shareDesc;
    @SerializedName("share_url")
    private String shareUrl;
    @SerializedName("share_cover")
    public String shareCover;
    @SerializedName("share_type")
    public int shareType;

    /**
     * When shareType is 2, appends a code query parameter holding the current account's channel
     * via UrlUtil.addQueryParam; any other shareType returns shareUrl unchanged.
     */
    public String getShareUrl() {
        if (shareType == 2)
            return UrlUtil.addQueryParam(shareUrl, "code", UserAccountManager.getInstance().getChannel());
        else
            return shareUrl;
    }
}
