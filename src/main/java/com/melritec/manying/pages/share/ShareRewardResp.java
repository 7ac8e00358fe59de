/*
 * Response carrying reward info, updated user info and a tip for sharing again.
 */
package com.melritec.manying.pages.share;

import com.melritec.manying.manager.account.UserInfo;
import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

public class ShareRewardResp extends CDataBean {
    public RewardInfo rewardInfo;
    public UserInfo userInfo;
    public String returnShareTip;
}
