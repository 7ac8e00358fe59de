/*
 * Stand-in for androidx.camera.view.CameraView (camera-view 1.0.0-alpha; the served camera-view
 * versions no longer have this class). A camera is a device: this is a plain FrameLayout with the
 * calls the app makes. It captures nothing; a capture reports an error unless a test has handed it
 * a file with setTestCapture.
 */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;

/** The camera preview and capture view. */
public class CameraView extends FrameLayout {
    /** Lens facing values. */
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;
    /** Error code of a capture that no camera could make. */
    public static final int ERROR_NO_CAMERA = 0;

    private static File testCapture;

    private CaptureMode captureMode = CaptureMode.IMAGE;
    private Integer lensFacing = LENS_FACING_BACK;
    private int flash;
    private boolean recording;
    private LifecycleOwner lifecycleOwner;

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

    /** For tests: the next capture is a copy of file (null: captures fail again). */
    public static void setTestCapture(File file) {
        testCapture = file;
    }

    public void bindToLifecycle(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void setCaptureMode(CaptureMode captureMode) {
        this.captureMode = captureMode;
    }

    public CaptureMode getCaptureMode() {
        return captureMode;
    }

    /** Switches between the front and the back camera. */
    public void toggleCamera() {
        lensFacing = lensFacing != null && lensFacing == LENS_FACING_FRONT ? LENS_FACING_BACK : LENS_FACING_FRONT;
    }

    public void setCameraLensFacing(Integer lensFacing) {
        this.lensFacing = lensFacing;
    }

    public Integer getCameraLensFacing() {
        return lensFacing;
    }

    /** No camera is present, except while a test has handed in a capture file. */
    public boolean hasCameraWithLensFacing(int lensFacing) {
        return testCapture != null;
    }

    public void setFlash(int flashMode) {
        this.flash = flashMode;
    }

    public int getFlash() {
        return flash;
    }

    public void enableTorch(boolean torch) {
    }

    public boolean isRecording() {
        return recording;
    }

    public void takePicture(File file, Executor executor, OnImageSavedCallback callback) {
        executor.execute(() -> {
            try {
                copyTestCapture(file);
                callback.onImageSaved(file);
            } catch (IOException e) {
                callback.onError(ERROR_NO_CAMERA, e.getMessage(), e);
            }
        });
    }

    public void startRecording(File file, Executor executor, OnVideoSavedCallback callback) {
        recording = true;
        executor.execute(() -> {
            try {
                copyTestCapture(file);
                callback.onVideoSaved(file);
            } catch (IOException e) {
                callback.onError(ERROR_NO_CAMERA, e.getMessage(), e);
            } finally {
                recording = false;
            }
        });
    }

    public void stopRecording() {
        recording = false;
    }

    private static void copyTestCapture(File dest) throws IOException {
        File source = testCapture;
        if (source == null || !source.isFile()) {
            throw new IOException("no camera");
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }
}
