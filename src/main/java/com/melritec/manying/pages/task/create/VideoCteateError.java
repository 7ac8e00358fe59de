/*
 * Code and message pair, posted on errorLiveData by the view model and by OssConfigCallback.
 */
package com.melritec.manying.pages.task.create;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

public class VideoCteateError extends CDataBean {
    public int code;
    public String message;

    public VideoCteateError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
