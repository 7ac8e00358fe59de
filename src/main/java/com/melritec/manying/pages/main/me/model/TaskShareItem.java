/*
 * Data fields of one shared task: ids, creation time, cover and output urls, like and view counts,
 * type, tags, size and device OS.
 */
package com.melritec.manying.pages.main.me.model;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

public class TaskShareItem extends CDataBean {
    public String id;
    public String createTime;
    public String userID;
    public String coverUrl;
    public int likeNum;
    public int viewNum;
    public String taskType;
    public String tag;
    public String outputUrl;
    public String tags;
    public int width;
    public int height;
    public String deviceOs;
}
