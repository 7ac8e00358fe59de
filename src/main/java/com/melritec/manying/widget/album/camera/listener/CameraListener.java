package com.melritec.manying.widget.album.camera.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/**
 * Receives what the camera view captured once the user confirms it.
 */
public interface CameraListener {
    /** A confirmed photo. */
    void onPictureSuccess(@NonNull File file);

    /** A confirmed video. */
    void onRecordSuccess(@NonNull File file);

    /** Capture or recording failed. */
    void onError(int videoCaptureError, @NonNull String message, @Nullable Throwable cause);
}
