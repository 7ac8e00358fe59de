/*
 * Request for the home detail call; the view model fills its tag field.
 */
package com.melritec.manying.pages.main.home.itemfragment;

import com.melritec.manying.network.AppBaseReq;

public class HomeDetailReq extends AppBaseReq {
    public String tag;

    public HomeDetailReq(String tag) {
        this.tag = tag;
    }
}
