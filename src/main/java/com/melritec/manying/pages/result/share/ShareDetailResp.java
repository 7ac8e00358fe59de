/*
 * Detail response for a shared video: the current share, the next share that drives paging, and a
 * ShareInfo block. TaskInfo carries one video's counters, like flag, size, media URLs, cover and
 * tags. Its count getters format the raw integers for display through NumberFormatter, and
 * isLike() turns the integer flag into a boolean.
 */
package com.melritec.manying.pages.result.share;

import com.melritec.manying.network.AppBaseListReq;
import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.melritec.manying.util.NumberFormatter;

import java.util.ArrayList;

public class ShareDetailResp extends AppBaseListReq {
    /**
     * The view model adds this as the first list entry on the first loadMore and on every refresh.
     */
    public TaskInfo share;
    /**
     * Its ID becomes the next loadMore cursor. The share itself is appended to the list only when
     * that ID is non-zero.
     */
    public TaskInfo shareNext;
    public ShareInfo shareInfo;

    public static class ShareInfo extends CDataBean {
        public int num;
        public String words;
        public String start;
        public String end;
        public String tips;
    }

    // 分享的视频
    public static class TaskInfo extends CDataBean {
        public int sort;
        public int shareNum;
        public int viewNum;
        public int likeNum;
        /**
         * Only the value 1 means liked; any other value reads as not liked.
         */
        public int isLike;
        public long id;
        public String userID;
        public int status;
        public String taskType;
        public String tag;
        public String outputUrl;
        public String createTime;
        public int width;
        public int height;

        public String progressive;
        public String coverUrl;
        // 视频时长
        public int videoTime;

        public String type;
        public String top;

        public String downloadUrl;
        public String h5Url;

        public String nickname;
        public ArrayList<String> tags;

        /**
         * Shared by the three count getters, so all displayed counts use the same formatting.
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

        public boolean isLike() {
            return isLike == 1;
        }
    }
}
