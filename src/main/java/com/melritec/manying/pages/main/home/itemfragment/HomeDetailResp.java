/*
 * Response model for the home detail call. share holds the single TaskInfo that the view model
 * appends to its list. TaskInfo holds media URLs, dimensions, owner data and counters, and its
 * getters turn raw counts into display text through NumberFormatter.formatCount.
 */
package com.melritec.manying.pages.main.home.itemfragment;

import com.melritec.manying.network.AppBaseListReq;
import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.melritec.manying.util.NumberFormatter;

import java.util.ArrayList;

public class HomeDetailResp extends AppBaseListReq {
    public static class TaskInfo extends CDataBean {
        public long id;
        public String type;
        public String taskType;
        public String downloadUrl;
        public String coverUrl;
        public String outputUrl;
        public String h5Url;
        public String tag;
        public ArrayList<String> tags;
        /**
         * The view holder reads these two values. It shows the full-play label only when both are
         * nonzero and height is no greater than width, and it sizes the cover by the width/height
         * ratio.
         */
        public int width;
        public int height;
        public int sort;
        public String top;
        public String progressive;

        public int status;
        public long userID;
        public String nickname;
        public String createTime;

        public int videoTime;
        public int viewNum;
        public int likeNum;
        public int shareNum;
        /**
         * Stored as an int, and only 1 counts as liked. updateLike writes back 1 or 0.
         */
        public int isLike;
        public boolean isLike() {
            return isLike == 1;
        }
        /**
         * The counts stay ints so updateLike can increment and decrement them. Only these getters
         * format them as text.
         */
        private String turnNum(int num) {
            return NumberFormatter.formatCount(num);
        }
        public String getLikeNum() {
            return turnNum(likeNum);
        }
        public String getShareNum() {
            return turnNum(shareNum);
        }
        public String getViewNum() {
            return turnNum(viewNum);
        }
    }
    public static class ShareInfo extends CDataBean {
        public String start;
        public String end;
        public String words;
        public int num;
        public String tips;
    }
    public TaskInfo share;
    public ShareInfo shareInfo;

}
