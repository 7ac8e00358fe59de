/*
 * Holds the content to share and how the share sheet presents it. The constructor fixes title and
 * des from string resources according to isShareApp, and no setter changes them. Every other field
 * is set through chained setters that return this, as in new
 * ShareSourceBuilder(false).setWebUrl(u).setThumbUrl(t). The getter of any string field that was
 * never set returns null.
 */
package com.melritec.manying.manager.share;

import com.melritec.manying.R;
import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;
import com.vellalio.base.MVVM.application.AppContextProvider;

public class ShareSourceBuilder extends CDataBean {
    public ShareSourceBuilder(boolean isShareApp) {
        this.isShareApp = isShareApp;
        if (isShareApp) {
            // The resource strings are resolved once here, so later changes to the app's resources
            // or locale do not update title or des.
            title = AppContextProvider.getContext().getString(R.string.share_platform_title_h5);
            des = AppContextProvider.getContext().getString(R.string.share_platform_des_h5);
        } else {
            title = AppContextProvider.getContext().getString(R.string.share_platform_title_video);
            des = AppContextProvider.getContext().getString(R.string.share_platform_des_video);
        }
    }

    private String downloadUrl;

    private String webUrl;

    private String thumbUrl;

    private String path;

    private String viewTitle;

    /**
     * Stays 0 unless setSharePLatformTitleColor is called.
     */
    private int platFormTitleColor;

    /**
     * Public and true by default, so the view title counts as visible unless
     * setViewTitleVisiable(false) is called or the field is written directly.
     */
    public boolean viewTitleVisiable = true;

    private String uri;

    private String title;

    private String des;

    /**
     * Field initializers run before the constructor body, so the constructor's assignment always
     * replaces this false.
     */
    private boolean isShareApp = false;

    public String getDes() {
        return des;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPath() {
        return path;
    }

    public int getPlatFormTitleColor() {
        return platFormTitleColor;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public String getViewTitle() {
        return viewTitle;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public ShareSourceBuilder setDownlaodUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public ShareSourceBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    public ShareSourceBuilder setSharePLatformTitleColor(int platFormTitleColor) {
        this.platFormTitleColor = platFormTitleColor;
        return this;
    }

    public ShareSourceBuilder setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
        return this;
    }

    public ShareSourceBuilder setUri(String uri) {
        this.uri = uri;
        return this;
    }

    public ShareSourceBuilder setViewTitle(String viewTitle) {
        this.viewTitle = viewTitle;
        return this;
    }

    public ShareSourceBuilder setViewTitleVisiable(boolean viewTitleVisiable) {
        this.viewTitleVisiable = viewTitleVisiable;
        return this;
    }

    public ShareSourceBuilder setWebUrl(String webUrl) {
        this.webUrl = webUrl;
        return this;
    }

    public boolean isShareApp() {
        return isShareApp;
    }
}
