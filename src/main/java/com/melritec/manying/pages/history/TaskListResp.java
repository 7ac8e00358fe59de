/*
 * One task list page: its items, the save-tip banner text, and an inherited pageToken for the next
 * request.
 */
package com.melritec.manying.pages.history;

import com.melritec.manying.network.AppBaseListReq;

import java.util.ArrayList;

public class TaskListResp extends AppBaseListReq {
    public ArrayList<TaskItem> list;
    public String saveTip;
}
