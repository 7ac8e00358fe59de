/*
 * Response model for the home tab configuration: the tag list sits under paramsConfig.homepageTag,
 * and each tag's contentData supplies the title and key the home screen uses to build one page per
 * tag.
 */
package com.melritec.manying.pages.main.home;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

import java.util.ArrayList;

public class ConfigHomeTabPageResp extends CDataBean {

    public static final int LIST_TYPE_1 = 1;
    public static final int LIST_TYPE_2 = 2;

    public ParamsConfig paramsConfig;

    public static class ParamsConfig extends CDataBean {
        public ArrayList<HomePageTag> homepageTag;
    }

    public static class HomePageTag extends CDataBean {
        public String id;
        public String name;
        public String group;
        public int sort;
        public String imageUrl;
        public String content;
        public ContentData contentData;
    }

    /**
     * The home tab screen reads name as the tab title and tag as the page fragment's argument; a
     * HomePageTag whose contentData is null gets no tab there.
     */
    public static class ContentData extends CDataBean {
        public int listType;
        public int fontSize;
        public String name;
        public String tag;
        public String type;
    }

}
