/*
 * Stand-in for WMRouter's Router entry point (Meituan WMRouter, not served by any registry).
 */
package com.sankuai.waimai.router;

import android.content.Context;

import com.sankuai.waimai.router.common.DefaultRootUriHandler;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.RootUriHandler;

import java.util.Collections;
import java.util.List;

/** Opens router paths through the root handler given to init. */
public final class Router {
    private static RootUriHandler rootHandler;

    private Router() {
    }

    /** Sets the handler that all requests go to. */
    public static void init(RootUriHandler handler) {
        rootHandler = handler;
    }

    /** The root handler; one on the request's context when init has not run yet. */
    public static synchronized RootUriHandler getRootHandler(Context context) {
        if (rootHandler == null) {
            rootHandler = new DefaultRootUriHandler(context);
        }
        return rootHandler;
    }

    /** Opens the page of a path such as "/home/page". */
    public static void startUri(Context context, String uri) {
        startUri(new DefaultUriRequest(context, uri));
    }

    /** Opens the page of a request, with its extras. */
    public static void startUri(DefaultUriRequest request) {
        getRootHandler(request.getContext()).startUri(request);
    }

    /** The services registered for an interface; no class registers one, so the list is empty. */
    public static <T> List<T> getAllServices(Class<T> clazz) {
        // Always empty in this stub, unlike WMRouter, whose getAllServices returns an instance of
        // each class registered for the interface with @RouterService.
        return Collections.emptyList();
    }
}
