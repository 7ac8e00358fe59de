/*
 * Holds the task id for a paged task-detail request.
 */
package com.melritec.manying.pages.result.task;

import com.melritec.manying.network.AppBaseListReq;

public class TaskDetailReq extends AppBaseListReq {

    public long taskID;

    public TaskDetailReq(long pTaskId) {
        taskID = pTaskId;
    }
}
