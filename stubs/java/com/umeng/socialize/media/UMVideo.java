/*
 * Stand-in for the Umeng SDK (com.umeng, an outside service no registry serves).
 */
package com.umeng.socialize.media;

/** A video (by URL) to share. */
public class UMVideo extends BaseMediaObject {
    /**
     * Ignores the URL, which Umeng's UMVideo keeps.
     */
    public UMVideo(String url) {
    }
}
