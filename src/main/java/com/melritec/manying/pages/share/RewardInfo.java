/*
 * Data bean holding a reward tip text and a count.
 */
package com.melritec.manying.pages.share;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

public class RewardInfo extends CDataBean {
    public String tip;
    public int num;
}
