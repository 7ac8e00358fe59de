/*
 * The response body for a template list: user info under the "userInfo" key, plus the templates
 * array that the view model publishes. Each TemplateItem carries display fields (name, cover
 * image, preview video, version) and task state. isSuccess is true for phase 7, isProcess for
 * phase 10000, and isLastUse when aidrawLastUse is 1.
 */
package com.melritec.manying.pages.versionlist;

import com.melritec.manying.manager.account.UserInfo;
import com.melritec.manying.network.AppBaseListReq;
import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TemplateListResp extends AppBaseListReq {

    public static final int PROCESSING = 10000;

    @SerializedName("userInfo")
    public UserInfo userInfo;
    public ArrayList<TemplateItem> templates;

    public static class TemplateItem extends CDataBean {
        public String templateId;
        public String templateName;
        public String templateImage;
        public String templateVideo;
        public String version;
        public String taskType;
        public int phase;
        public String inputUrl;
        public String outputUrl;
        public String tip;
        public int aidrawLastUse;

        public boolean isSuccess() {
            return phase == 7;
        }

        public boolean isProcess() {
            return phase == PROCESSING;
        }

        public boolean isLastUse() {
            return aidrawLastUse == 1;
        }

    }

}
