/*
 * Response for one page of the home list: list holds the items, and each item offers helpers that
 * turn its raw numbers into display text or flags.
 */
package com.melritec.manying.pages.main.home.listtype;

import com.melritec.manying.utils.NumberFormatter;
import com.melritec.manying.network.AppBaseListReq;
import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

import java.util.ArrayList;

public class HomeListResp extends AppBaseListReq {

    /**
     * May be null or empty; HomeListViewModel treats both as no data.
     */
    public ArrayList<ListItem> list;

    public static class ListItem extends CDataBean {

        public long id;

        public String userID;

        public String createTime;

        public String taskType;

        public String coverUrl;

        public String outputUrl;

        public int width;

        public int height;

        public ArrayList<String> tags;

        public int viewNum;

        public int likeNum;

        public String deviceOs;

        public int top;

        public int isLike;

        private String turnNum(int value) {
            return NumberFormatter.format(value);
        }

        public String getLikeNum() {
            return turnNum(likeNum);
        }

        public String getViewNum() {
            return turnNum(viewNum);
        }

        /**
         * Only the value 1 counts as liked; any other value, including 0, gives false. needTop
         * follows the same rule for top.
         */
        public boolean hadLike() {
            return isLike == 1;
        }

        public boolean needTop() {
            return top == 1;
        }
    }
}
