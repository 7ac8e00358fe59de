/*
 * Switch payload that holds one image url, read from the JSON "imageUrl" key.
 */
package com.melritec.manying.manager.config;

import com.google.gson.annotations.SerializedName;

public class ImageConfigData extends ConfigData{
    @SerializedName("imageUrl")
    public String imageUrl;
}
