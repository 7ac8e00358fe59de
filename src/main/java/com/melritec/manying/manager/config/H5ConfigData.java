/*
 * Switch payload that holds a single url, read from the JSON "url" key.
 */
package com.melritec.manying.manager.config;

import com.google.gson.annotations.SerializedName;

public class H5ConfigData extends ConfigData{
    @SerializedName("url")
    public String url;
}
