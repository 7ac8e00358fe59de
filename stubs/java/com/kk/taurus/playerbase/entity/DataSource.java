/*
 * Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by any registry): a small player
 * over android.media.MediaPlayer with the receiver/cover API that the app uses.
 */
package com.kk.taurus.playerbase.entity;

import android.net.Uri;

import java.io.Serializable;

/** What to play: a path or URL (data) or a content Uri. */
public class DataSource implements Serializable {
    private String data;
    private transient Uri uri;

    public DataSource() {
    }

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return "DataSource{" + (data != null ? data : String.valueOf(uri)) + "}";
    }
}
