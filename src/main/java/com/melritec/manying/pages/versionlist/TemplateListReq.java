/*
 * A list request that carries a template type string; the constants give three values for it, and
 * the template screen sends VIDEO.
 */
package com.melritec.manying.pages.versionlist;

import com.melritec.manying.network.AppBaseListReq;

public class TemplateListReq extends AppBaseListReq {
    public static final String IMAGE = "image";
    public static final String VIDEO = "video";
    public static final String AI_DRAW = "aidraw";
    public String type;

    public TemplateListReq(String type) {
        this.type = type;
    }
}
