/*
 * Stand-in for the Umeng SDK (com.umeng, an outside service no registry serves).
 */
package com.umeng.socialize.media;

/** A web page to share. */
public class UMWeb extends BaseMediaObject {
    /**
     * Ignores the URL, which Umeng's UMWeb keeps.
     */
    public UMWeb(String url) {
    }
}
