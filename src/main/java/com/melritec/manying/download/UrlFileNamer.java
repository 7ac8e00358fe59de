/*
 * Names cached files by the MD5 of their URL plus the URL's short extension, if any.
 */
package com.melritec.manying.download;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

public class UrlFileNamer implements FileNameGenerator {
    private static final int MAX_EXT_LENGTH = 4;

    // the text after the last '.' of the last path segment counts as extension if it has at most MAX_EXT_LENGTH chars
    private String extractExtension(String url) {
        String ext = "";
        int i = url.lastIndexOf('.');
        int p = url.lastIndexOf('/');

        // E.g. ".../clip.mp4" gives "mp4", while ".../a.jpeg?x=1" gives no extension since
        // "jpeg?x=1" exceeds four characters, and a dot before the last '/' is ignored.
        if (i != -1 && i > p && i + 2 + MAX_EXT_LENGTH > url.length()) {
            ext = url.substring(i + 1, url.length());
        }

        return ext;
    }

    @Override
    public String generate(String url) {
        String ext = this.extractExtension(url);
        String filename = ProxyCacheUtils.computeMD5(url);
        return !TextUtils.isEmpty(ext) ? filename + "." + ext : filename;
    }
}
