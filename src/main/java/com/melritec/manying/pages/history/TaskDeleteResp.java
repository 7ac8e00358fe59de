/*
 * Response model for a task deletion, holding the task's ids, owner, dimensions, media URLs,
 * duration and counters. The like and view counts are stored as ints and read as display strings
 * through one shared formatter.
 */
package com.melritec.manying.pages.history;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.melritec.manying.util.NumberFormatter;

public class TaskDeleteResp extends CDataBean {
    public String createTime;
    public String updateTime;
    public long id;
    public String taskID;
    public String userID;
    public String deviceOs;
    public int width;
    public int height;
    public String taskType;
    public String coverUrl;
    public String outputUrl;
    public int likeNum;
    public int viewNum;
    public int videoTime;
    public String nickName;

    public String getLikeNum() {
        return turnNum(likeNum);
    }

    public String getViewNum() {
        return turnNum(viewNum);
    }

    /**
     * Both getters go through this helper, so likes and views use the same
     * NumberFormatter.formatCount text.
     */
    private String turnNum(int num) {
        String number;
        number = NumberFormatter.formatCount(num);
        return number;
    }
}
