/*
 * Adds one query parameter to a URL string, keeping any fragment at the end.
 */
package com.vellalio.base.utils;

import android.net.Uri;

/**
 * URL helpers.
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    /**
     * Appends key=value (value URL-encoded) with "?" or "&" as the URL needs; an empty URL or key,
     * or a null value, returns the URL unchanged.
     */
    public static String addQueryParam(String url, String key, String value) {
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(key) || value == null) {
            return url;
        }
        String fragment = "";
        // The fragment is set aside so the parameter lands before it: "a?x=1#top" with k=v gives
        // "a?x=1&k=v#top".
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        // No "?" yet gives "?"; a URL already ending in "?" or "&" needs no separator; any other
        // URL gets "&".
        String sep = url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&");
        // Uri.encode percent-escapes reserved characters, so the value "a b&c" becomes
        // "a%20b%26c".
        return url + sep + Uri.encode(key) + "=" + Uri.encode(value) + fragment;
    }
}
