/*
 * Stand-in for WMRouter's DefaultUriRequest (Meituan WMRouter, not served by any registry).
 */
package com.sankuai.waimai.router.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.sankuai.waimai.router.Router;

import java.io.Serializable;

/** A request to open a router path, with the extras that go into the started page's Intent. */
public class DefaultUriRequest {
    private final Context context;
    private final String uri;
    private final Bundle extras = new Bundle();

    public DefaultUriRequest(Context context, String uri) {
        this.context = context;
        this.uri = uri;
    }

    public Context getContext() {
        return context;
    }

    public String getUriString() {
        return uri;
    }

    /** The extras collected so far. */
    public Bundle getExtras() {
        return extras;
    }

    public DefaultUriRequest putExtra(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    /** Opens the page that carries this path. */
    public void start() {
        Router.startUri(this);
    }
}
