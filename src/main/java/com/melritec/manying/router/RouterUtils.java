/*
 * Helpers that open app pages through the URI router, in-app web pages, or the system browser,
 * choosing among them from a BaseRouterBean's redirect type.
 */
package com.melritec.manying.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.mvvm.data.WebNativeRouterParams;
import com.melritec.manying.shareopen.library.router.BaseRouterBean;
import com.sankuai.waimai.router.common.DefaultUriRequest;

public class RouterUtils {

    public static DefaultUriRequest create(Context context, String path) {
        return new DefaultUriRequest(context, path);
    }

    public static boolean routeBean(Context context, BaseRouterBean item,
                                    WebNativeRouterParams params) {
        // "native" routes redirectUrl as an app URI, "url" opens it in the in-app web page with
        // the token attached, "appstore" hands it to an external app; any other type returns false
        // without navigating.
        if (item == null || TextUtils.isEmpty(item.redirectUrl)) return false;
        if ("native".equals(item.redirect) && !TextUtils.isEmpty(item.redirectUrl)) {
            openNative(context, item.redirectUrl);
            return true;
        } else if ("url".equals(item.redirect) && !TextUtils.isEmpty(item.redirectUrl)) {
            openWeb(context, item.redirectUrl, true);
            return true;
        } else if ("appstore".equals(item.redirect)) {
            openBrowser(context, item.redirectUrl);
            return true;
        } else return false;
    }

    public static void openWebView(Context context, String url, WebNativeRouterParams params, boolean token) {
        String targetUrl = url;
        if (token){
            // E.g. "/p" becomes "/p?appToken=T" and "/p?a=1" becomes "/p?a=1&appToken=T", with T
            // the current token.
            targetUrl=url+(url.contains("?") ? "&" : "?")+"appToken="+AccountManager.getInstance().getToken();
        }
        create(context, RoutePaths.CUSTOM_WEB_VIEW_PAGE)
                .putExtra("web_url", targetUrl)
                .putExtra("redirect_h5", params)
                .start();
    }

    public static void openWeb(Context context, String url, boolean token) {
        openWebView(context, url, null, token);
    }

    public static void openBrowser(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets a non-Activity context start the activity; failures such as no app
            // handling the URI are swallowed, so nothing reports them.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        } catch (Exception e) {
        }
    }

    public static void openNative(Context context, String url) {
        com.sankuai.waimai.router.Router.startUri(context, url);
    }
}
