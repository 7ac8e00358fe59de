/*
 * Response to a report, holding the reported share, whose ID the view model posts.
 */
package com.melritec.manying.pages.result.share;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

public class ShareDetailReportResp extends CDataBean {
    public ShareDetailResp.TaskInfo share;
}
