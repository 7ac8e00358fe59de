/*
 * Plain data holder for a banner's title and image url.
 */
package com.melritec.manying.pages.main.me.model;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

public class MeBanner extends CDataBean {
    public String title;
    public String imageUrl;
}
