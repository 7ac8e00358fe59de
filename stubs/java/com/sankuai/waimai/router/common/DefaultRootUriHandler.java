/*
 * Stand-in for WMRouter's DefaultRootUriHandler (Meituan WMRouter, not served by any registry).
 * Instead of a generated route table, it reads @RouterUri from the activities that the manifest
 * declares.
 */
package com.sankuai.waimai.router.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.core.RootUriHandler;

import java.util.HashMap;
import java.util.Map;

/** Resolves a path (a URI with no scheme and no host) to the Activity annotated with it. */
public class DefaultRootUriHandler extends RootUriHandler {
    private static final String TAG = "WMRouter";
    private Map<String, Class<?>> routes;

    public DefaultRootUriHandler(Context context) {
        super(context);
    }

    /** The path → activity table, read once from the manifest's activities. */
    protected synchronized Map<String, Class<?>> getRoutes() {
        if (routes != null) {
            return routes;
        }
        Map<String, Class<?>> table = new HashMap<>();
        try {
            PackageInfo info = getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    Class<?> cls;
                    try {
                        cls = Class.forName(activity.name, false, getContext().getClassLoader());
                    } catch (Throwable e) {
                        continue;
                    }
                    RouterUri uri = cls.getAnnotation(RouterUri.class);
                    if (uri == null) {
                        continue;
                    }
                    for (String path : uri.path()) {
                        if (table.containsKey(path)) {
                            Log.w(TAG, "path " + path + " on " + table.get(path).getName()
                                    + " and " + cls.getName() + ", keeping the first");
                        } else {
                            table.put(path, cls);
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "cannot read the activities", e);
        }
        routes = table;
        return routes;
    }

    /** The activity that a path or URI opens, or null. */
    public Class<?> resolve(String uriString) {
        if (TextUtils.isEmpty(uriString)) {
            return null;
        }
        Uri uri = Uri.parse(uriString);
        // Any URI with a scheme or a host gets no page in this stub. WMRouter's root handler also
        // routes URIs with a scheme and host, because its @RouterUri can name both alongside the
        // path.
        if (!TextUtils.isEmpty(uri.getScheme()) || !TextUtils.isEmpty(uri.getHost())) {
            return null;
        }
        return getRoutes().get(uri.getPath());
    }

    @Override
    public boolean startUri(DefaultUriRequest request) {
        Class<?> target = resolve(request.getUriString());
        if (target == null) {
            Log.w(TAG, "no page for " + request.getUriString());
            return false;
        }
        Context context = request.getContext();
        Intent intent = new Intent(context, target);
        intent.setData(Uri.parse(request.getUriString()));
        intent.putExtras(request.getExtras());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot start " + target.getName(), e);
            return false;
        }
    }
}
