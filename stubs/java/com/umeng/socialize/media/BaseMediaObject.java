/*
 * Stand-in for the Umeng SDK (com.umeng, an outside service no registry serves).
 */
package com.umeng.socialize.media;

/** What all shared media take: a title, a description and a thumbnail (no app is there to read them). */
public abstract class BaseMediaObject {
    /**
     * These setters store nothing, unlike Umeng's.
     */
    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
