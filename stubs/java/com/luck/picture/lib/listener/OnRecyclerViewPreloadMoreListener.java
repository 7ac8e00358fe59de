/*
 * Stand-in for the app's PictureSelector fork (com.luck.picture.lib, based on PictureSelector 2.6,
 * not served by any registry).
 */
package com.luck.picture.lib.listener;

/** Asked for the next page when the list nears its end. */
public interface OnRecyclerViewPreloadMoreListener {
    void onRecyclerViewPreloadMore();
}
