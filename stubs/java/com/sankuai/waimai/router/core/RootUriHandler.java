/*
 * Stand-in for WMRouter's RootUriHandler (Meituan WMRouter, not served by any registry).
 */
package com.sankuai.waimai.router.core;

import android.content.Context;

import com.sankuai.waimai.router.common.DefaultUriRequest;

/** The handler that every request started through the router goes to. */
public abstract class RootUriHandler {
    private final Context context;

    public RootUriHandler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    /** Handles one request; returns false when nothing handles its path. */
    public abstract boolean startUri(DefaultUriRequest request);
}
