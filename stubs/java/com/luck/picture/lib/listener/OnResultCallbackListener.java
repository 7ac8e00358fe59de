/*
 * Stand-in for the app's PictureSelector fork (com.luck.picture.lib, based on PictureSelector 2.6,
 * not served by any registry).
 */
package com.luck.picture.lib.listener;

import java.util.List;

/** Hears the selected or captured media, or that the user left. */
public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onCancel();
}
