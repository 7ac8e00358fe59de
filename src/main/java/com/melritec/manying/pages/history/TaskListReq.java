/*
 * Paging request for the task list; loadTasks sets its inherited page and pageToken.
 */
package com.melritec.manying.pages.history;

import com.melritec.manying.network.AppBaseListReq;

public class TaskListReq extends AppBaseListReq {

}
