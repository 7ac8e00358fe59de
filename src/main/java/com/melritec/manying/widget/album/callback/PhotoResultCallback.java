package com.melritec.manying.widget.album.callback;

import androidx.annotation.Nullable;

import com.melritec.manying.widget.album.entity.PhotoData;

import java.util.ArrayList;

/**
 * Receives what the album or the camera returns.
 */
public interface PhotoResultCallback {
    /** The picked items (may be null or empty) and whether originals were chosen. */
    void onResult(@Nullable ArrayList<PhotoData> photos, boolean original);

    /** The user left without picking. */
    void onCancel();
}
