/*
 * One task history entry. The adapter branches on phase (0, 1, 101, or any other value for a
 * finished task), shows a red dot while read is not 1, and displays coverUrl, expireTime and
 * templateName.
 */
package com.melritec.manying.pages.history;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

public class TaskItem extends CDataBean {
    public long id;
    public String createTime;
    public String userID;
    public String type;
    public String inputUrl;
    public String outputUrl;
    public String coverUrl;
    public String outputNum;
    public int phase;
    public int read;
    public String expireTime;
    public String outputWH;
    public int inputFileSize;
    public int outputFileSize;
    public int videoTime;

    public String taskType;
    public String inputWH;
    public String templateName;
}
