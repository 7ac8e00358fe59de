/*
 * List request defaults: page 1, rows taken from PAGE_SIZE (30) and an empty pageToken.
 */
package com.melritec.manying.network;

import com.google.gson.annotations.SerializedName;

public class AppBaseListReq extends AppBaseReq {
    public static int PAGE_SIZE = 30;

    @SerializedName("page")
    public int page = 1;

    /**
     * PAGE_SIZE is static but not final; changing it affects only requests created afterward,
     * since rows copies it at construction.
     */
    @SerializedName("rows")
    public int rows = PAGE_SIZE;

    @SerializedName("pageToken")
    public String pageToken = "";
}
