/*
 * Holds the fields returned for a deleted share, and exposes its like and view counts as display
 * strings formatted by NumberFormatter.
 */
package com.melritec.manying.pages.mysharelist;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.melritec.manying.util.NumberFormatter;

public class ShareDeleteResp extends CDataBean {
    public long id;
    public String userID;
    public String taskID;
    public String taskType;
    public String nickName;
    public int width;
    public int height;
    public int videoTime;
    public String coverUrl;
    public String outputUrl;
    public String deviceOs;
    public int viewNum;
    public int likeNum;
    public String createTime;
    public String updateTime;


    /**
     * Both count getters go through here, so getLikeNum and getViewNum return text rather than the
     * int fields.
     */
    private String turnNum(int num) {
         return NumberFormatter.formatCount(num);
    }

    public String getLikeNum() {
        return turnNum(likeNum);
    }

    public String getViewNum() {
        return turnNum(viewNum);
    }
}
