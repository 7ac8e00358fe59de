/*
 * Stand-in for the app's PictureSelector fork (com.luck.picture.lib, based on PictureSelector 2.6,
 * not served by any registry).
 */
package com.luck.picture.lib.listener;

import java.util.List;

/** Hears one page of a media query. */
public interface OnQueryDataResultListener<T> {
    void onComplete(List<T> data, int currentPage, boolean isHasMore);
}
