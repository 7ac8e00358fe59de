/*
 * Response body of the me-home request, which MeViewModel posts to its LiveData: share count,
 * unread task count, user info, recent tasks, banner, customer-service image config and share tip.
 */
package com.melritec.manying.pages.main.me.model;

import com.melritec.manying.manager.account.UserInfo;
import com.melritec.manying.manager.config.ImageConfigData;
import com.melritec.manying.pages.history.TaskItem;
import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

import java.util.List;

public class MeInfoResp extends CDataBean {
    public int shareNum;
    public int taskNotRead;
    public UserInfo userInfo;
    public List<TaskItem> taskList;
    public MeBanner banner;
    public ImageConfigData customerService;
    public String shareTip;
}
