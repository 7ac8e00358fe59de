/*
 * Stand-in for androidx.camera.view.CameraView (camera-view 1.0.0-alpha; the served camera-view
 * versions no longer have this class). A camera is a device: this is a plain FrameLayout with the
 * calls the app makes. It captures nothing: every capture reports an error.
 */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

/** The camera preview and capture view. */
public class CameraView extends FrameLayout {
    /** Error code of a capture that no camera could make. */
    public static final int ERROR_NO_CAMERA = 0;

    /** What the capture button takes. */
    public enum CaptureMode {
        IMAGE, VIDEO, MIXED
    }

    /** Hears where a picture was saved, or why not. */
    public interface OnImageSavedCallback {
        void onImageSaved(File file);

        void onError(int imageCaptureError, String message, Throwable cause);
    }

    /** Hears where a video was saved, or why not. */
    public interface OnVideoSavedCallback {
        void onVideoSaved(File file);

        void onError(int videoCaptureError, String message, Throwable cause);
    }

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empty here. The library's CameraView binds its camera to the owner's lifecycle, so the
     * preview starts and stops with it.
     */
    public void bindToLifecycle(LifecycleOwner lifecycleOwner) {
    }

    public void setCaptureMode(CaptureMode captureMode) {
    }

    /** Switches between the front and the back camera (there is neither). */
    public void toggleCamera() {
    }

    public void takePicture(File file, Executor executor, OnImageSavedCallback callback) {
        IOException noCamera = new IOException("no camera");
        executor.execute(() -> callback.onError(ERROR_NO_CAMERA, noCamera.getMessage(), noCamera));
    }

    public void startRecording(File file, Executor executor, OnVideoSavedCallback callback) {
        IOException noCamera = new IOException("no camera");
        executor.execute(() -> callback.onError(ERROR_NO_CAMERA, noCamera.getMessage(), noCamera));
    }

    public void stopRecording() {
    }
}
