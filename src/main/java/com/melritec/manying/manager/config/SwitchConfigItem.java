/*
 * One switch entry: its type, name, on/off state and a payload whose concrete class is chosen by
 * the field that declares the item.
 */
package com.melritec.manying.manager.config;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.google.gson.annotations.SerializedName;

public class SwitchConfigItem<T extends ConfigData> extends CDataBean {
    @SerializedName("type")
    public String type;
    @SerializedName("switchName")
    public String switchName;
    /**
     * 状态 1-开，0-关
     */
    @SerializedName("state")
    public int state;
    @SerializedName("configData")
    public T configData;
}
