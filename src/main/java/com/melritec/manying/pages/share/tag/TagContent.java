/*
 * Data for one tag chip: its text, a type that decides whether TagViewHolder shows the close
 * button, and the starting selected state.
 */
package com.melritec.manying.pages.share.tag;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

public class TagContent extends CDataBean {

    public static final int TAG_TYPE_ONLINE = 0;
    public static final int TAG_TYPE_EDIT = 1;

    public String name;
    public int type;
    public boolean selected = false;

    public TagContent(String name, int type) {
        this.name = name;
        this.type = type;
    }

}
