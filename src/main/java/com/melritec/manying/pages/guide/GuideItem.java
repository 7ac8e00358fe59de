/*
 * Holds one guide page's drawable resource id, set at construction and changeable later.
 */
package com.melritec.manying.pages.guide;

public class GuideItem {

    private int imageRes;
    public GuideItem(int resid){
        imageRes =resid;
    }
    public void setImageRes(int res){
        imageRes = res;
    }
    public int getImageRes(){
        return imageRes;
    }
}
