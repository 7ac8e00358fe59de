/*
 * Stand-in for the Umeng SDK (com.umeng, an outside service no registry serves).
 */
package com.umeng.socialize.media;

/** What all shared media have: a title, a description and a thumbnail. */
public abstract class BaseMediaObject {
    private String title;
    private String description;
    private UMImage thumb;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumbImage() {
        return thumb;
    }
}
