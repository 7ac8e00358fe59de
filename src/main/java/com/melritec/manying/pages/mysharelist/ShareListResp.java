/*
 * Response model for one page of shares. list holds the page's items, and ShareListViewModel reads
 * the inherited pageToken to advance the request.
 */
package com.melritec.manying.pages.mysharelist;

import com.melritec.manying.network.AppBaseListReq;
import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.melritec.manying.util.NumberFormatter;

import java.util.ArrayList;

public class ShareListResp extends AppBaseListReq {
    public ArrayList<ListItem> list;

    /**
     * One share card. width and height set the card ratio in the adapter, and getLikeNum and
     * getViewNum return the counts as NumberFormatter strings rather than raw ints.
     */
    public static class ListItem extends CDataBean {
        public long id;
        public String type;

        public String userID;
        public String taskType;
        public String nickName;
        public String tag;
        public ArrayList<String> tags;
        public String templateName;

        public int width;
        public int height;
        public String coverUrl;
        public String outputUrl;

        public int isLike;
        public int viewNum;
        public int likeNum;
        public int shareNum;
        public String videoTime;
        public String createTime;
        public int status;
        public int top;

        private String turnNum(int num) {
            return NumberFormatter.formatCount(num);
        }

        public String getLikeNum() {
            return turnNum(likeNum);
        }

        public String getViewNum() {
            return turnNum(viewNum);
        }

        /**
         * True only when top equals 1; 0, 2 or any other value gives false.
         */
        public boolean needTop() {
            return this.top == 1;
        }
    }
}
