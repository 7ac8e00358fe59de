/*
 * Request for one page of the home list carrying a tag and a type; toRequestBody sends the
 * object's toString() text with a JSON, UTF-8 media type.
 */
package com.melritec.manying.pages.main.home.listtype;

import com.melritec.manying.network.AppBaseListReq;
import com.google.gson.annotations.SerializedName;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeListReq extends AppBaseListReq {

    @SerializedName("tag")
    public String tag;

    @SerializedName("type")
    public String type;

    public HomeListReq(String tag, String type) {
        this.tag = tag;
        this.type = type;
    }

    @Override
    public RequestBody toRequestBody() {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), toString());
    }
}
