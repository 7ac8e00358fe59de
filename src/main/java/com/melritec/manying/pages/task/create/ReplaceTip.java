/*
 * Gson entry for one replacement; the keys a, c, b and d fill start, end, text and link.
 */
package com.melritec.manying.pages.task.create;

import com.google.gson.annotations.SerializedName;

public class ReplaceTip {

    @SerializedName("a")
    public int start;
    @SerializedName("c")
    public int end;
    @SerializedName("b")
    public String text;
    @SerializedName("d")
    public String link;

}
