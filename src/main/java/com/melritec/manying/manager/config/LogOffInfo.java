/*
 * Account log-off parameters: a name plus a content block with agreement, email and time strings.
 */
package com.melritec.manying.manager.config;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

public class LogOffInfo extends CDataBean {
    public Content contentData;
    public String name;

    public static class Content extends CDataBean {
        public String agreement;
        public String email;
        public String time;
    }
}
