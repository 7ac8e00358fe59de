/*
 * Response bean wrapping one TaskInfo and exposing its like count, view count and like flag; the
 * counts are formatted by NumberFormatter.formatCount, and a null shareInfo reads as zero counts
 * and not liked.
 */
package com.melritec.manying.pages.result.share;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.melritec.manying.util.NumberFormatter;

public class ShareDetailLikeResp extends CDataBean {
    public ShareDetailResp.TaskInfo shareInfo;

    private String turnNum(int num) {
        return NumberFormatter.formatCount(num);
    }

    public String getLikeNum() {
        int likeNum = shareInfo != null ? shareInfo.likeNum : 0;
        return turnNum(likeNum);
    }

    public String getViewNum() {
        int viewNum = shareInfo != null ? shareInfo.viewNum : 0;
        return turnNum(viewNum);
    }

    public boolean isLike() {
        return shareInfo != null && shareInfo.isLike == 1;
    }

}
