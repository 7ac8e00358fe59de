package com.melritec.manying.download;

import android.text.TextUtils;

import c.b.a.q;
import c.b.a.v.c_2;

public class UrlFileNamer implements c_2 {
    private static final int MAX_EXT_LENGTH = 4;

    // the text after the last '.' of the last path segment counts as extension if it has at most MAX_EXT_LENGTH chars
    private String extractExtension(String url) {
        String ext = "";
        int i = url.lastIndexOf('.');
        int p = url.lastIndexOf('/');

        if (i != -1 && i > p && i + 2 + MAX_EXT_LENGTH > url.length()) {
            ext = url.substring(i + 1, url.length());
        }

        return ext;
    }

    @Override
    public String a(String url) {
        String ext = this.extractExtension(url);
        String filename = q.d(url);
        return !TextUtils.isEmpty(ext) ? filename + "." + ext : filename;
    }
}
