/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.open, an outside service no registry serves).
 */
package com.bytedance.sdk.open.douyin.model;

/** A web page to send to a Douyin contact (Douyin is not there to read it). */
public class ContactHtmlObject {
    /**
     * The setter keeps nothing here; the SDK's object stores the value.
     */
    public void setHtml(String html) {
    }

    public void setTitle(String title) {
    }

    /** The SDK's spelling. */
    public void setDiscription(String discription) {
    }

    public void setThumbUrl(String thumbUrl) {
    }
}
