/*
 * Mutable holder for one share's image URL, link, title, summary and extra text, handed to
 * ShareCallback.onResult. imageUrl and extra start as empty strings, while link, title and summary
 * start null until their setters run, and no setter checks for null.
 */
package com.vellalio.thirdplatform.share.model;

public class ShareData {
    private String imageUrl = "";
    private String link;
    private String title;
    private String summary;
    private String extra = "";

    public String getLink() {
        return summary;
    }

    public String getSummary() {
        return title;
    }

    public String getTitle() {
        return link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getExtra() {
        return extra;
    }

    public void setLink(String link) {
        this.summary = link;
    }

    public void setSummary(String summary) {
        this.title = summary;
    }

    public void setTitle(String title) {
        this.link = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
