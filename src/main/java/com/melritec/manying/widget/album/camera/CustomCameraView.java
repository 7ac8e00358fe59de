/*
 * Combines a CameraX CameraView and a capture bar into one capture, review and confirm flow. A tap
 * runs takePhoto and a hold runs startRecord, each writing to a new file in the app's external
 * files folder; once the file is saved, the bar switches to confirm buttons. photoFile and
 * videoFile hold the capture awaiting a decision: confirm hands it to the CameraListener, cancel
 * deletes it, and both clear the fields. initView must run to wire the bar, and setBindToLifecycle
 * must run to start the camera.
 */
package com.melritec.manying.widget.album.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.camera.view.CameraView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.melritec.manying.binding.PictureCameraViewBinding;
import com.melritec.manying.widget.album.camera.listener.CameraListener;
import com.melritec.manying.widget.album.camera.view.CaptureCustomLayout;
import com.melritec.manying.widget.album.custom.PhotosActivity;

import java.io.File;

/**
 * Camera page content: the camera preview with a title bar and the capture bar. A photo or video
 * is shown for review and handed to the {@link CameraListener} once confirmed. The album
 * thumbnail leaves the camera for the album, whose result goes to the camera's own caller.
 */
public class CustomCameraView extends FrameLayout {

    /** Loads a captured photo into the review image. */
    public interface ImageCallbackListener {
        /**
         * Lets the host decide how the saved photo is decoded and shown in the review image.
         */
        void onLoadImage(File file, ImageView imageView);
    }

    /** Called when the title bar's back area is tapped. */
    public interface ClickListener {
        void onClick();
    }

    /**
     * Default minimum length; recordings under 1000 ms are dropped.
     */
    private static final int MIN_RECORD_SECONDS = 1;

    private final PictureCameraViewBinding binding;
    private PictureSelectionConfig config;
    private CameraListener cameraListener;
    private ImageCallbackListener imageCallbackListener;
    private ClickListener clickListener;
    private int recordMinSeconds = MIN_RECORD_SECONDS;
    /**
     * Set when a capture starts and cleared on error, confirm or cancel; a non-null value means
     * that file awaits a decision.
     */
    private File photoFile;
    private File videoFile;

    public CustomCameraView(@NonNull Context context) {
        super(context);
        binding = PictureCameraViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /** Sets up the preview, front lens when asked, and the bar's events. */
    public void initView(boolean front) {
        // The review views start hidden, so the live preview shows first.
        binding.imagePreview.setVisibility(GONE);
        binding.videoPlayPreview.setVisibility(GONE);
        if (front) {
            // Toggles away from the camera's starting lens; with false the starting lens is kept.
            binding.cameraView.toggleCamera();
        }
        binding.header.setOnClickBackListener(v -> {
            if (clickListener != null) {
                clickListener.onClick();
            }
        });
        binding.header.setRightMenuIconVisible(false);
        binding.captureLayout.getAlbumIcon().setOnClickListener(v -> openAlbum());
        // Bar events map onto the private capture steps: a tap takes a photo, a hold records,
        // cancel discards and confirm reports.
        binding.captureLayout.setCaptureListener(new CaptureCustomLayout.CaptureListener() {
            @Override
            public void takePictures() {
                takePhoto();
            }

            @Override
            public void recordStart() {
                startRecord();
            }

            @Override
            public void recordEnd(long millis) {
                // Recording stops first; the saved callback arrives later and reads videoFile to
                // decide whether to keep the file.
                binding.cameraView.stopRecording();
                // E.g. with the 1-second minimum, an 800 ms hold is too short: videoFile is
                // nulled, so onVideoSaved deletes the file, and the capture buttons return.
                if (millis < recordMinSeconds * 1000L) {
                    videoFile = null;
                    binding.captureLayout.showCaptureButtons();
                }
            }

            @Override
            public void onCancel() {
                discard();
            }

            @Override
            public void onConfirm() {
                confirm();
            }
        });
    }

    /** Photo, video or both, as the selector config chooses. */
    public void setPictureSelectionConfig(PictureSelectionConfig config) {
        this.config = config;
        if (config == null) {
            return;
        }
        // Any mode other than video only or image only uses MIXED, which allows both photo and
        // video capture.
        if (config.chooseMode == PictureMimeType.ofVideo()) {
            binding.cameraView.setCaptureMode(CameraView.CaptureMode.VIDEO);
        } else if (config.chooseMode == PictureMimeType.ofImage()) {
            binding.cameraView.setCaptureMode(CameraView.CaptureMode.IMAGE);
        } else {
            binding.cameraView.setCaptureMode(CameraView.CaptureMode.MIXED);
        }
    }

    public void setTitle(String title) {
        binding.header.setTitle(title);
    }

    /** The camera runs while the owner is started. */
    public void setBindToLifecycle(LifecycleOwner owner) {
        binding.cameraView.bindToLifecycle(owner);
    }

    public void setRecordVideoMaxTime(int seconds) {
        binding.captureLayout.setDuration(seconds);
    }

    /** Shorter recordings are dropped. */
    public void setRecordVideoMinTime(int seconds) {
        this.recordMinSeconds = seconds;
    }

    public CameraView getCameraView() {
        return binding.cameraView;
    }

    public CaptureCustomLayout getCaptureLayout() {
        return binding.captureLayout;
    }

    public void setImageCallbackListener(ImageCallbackListener listener) {
        this.imageCallbackListener = listener;
    }

    public void setCameraListener(CameraListener listener) {
        this.cameraListener = listener;
    }

    public void setOnClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /** Shows the newest album item on the album thumbnail. */
    public void setIcon(String path) {
        if (path == null) {
            return;
        }
        // Content URIs and plain file paths need different Glide models.
        Object model = path.startsWith("content://") ? Uri.parse(path) : new File(path);
        Glide.with(this).load(model).centerCrop().into(binding.captureLayout.getAlbumIcon());
    }

    private void takePhoto() {
        photoFile = newFile(Environment.DIRECTORY_PICTURES, "IMG_", ".jpg");
        // Callbacks run on the main executor, so they can touch views directly.
        binding.cameraView.takePicture(photoFile, ContextCompat.getMainExecutor(getContext()),
                new CameraView.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(File file) {
                        binding.imagePreview.setVisibility(VISIBLE);
                        if (imageCallbackListener != null) {
                            // Uses photoFile, the file that was handed to takePicture.
                            imageCallbackListener.onLoadImage(photoFile, binding.imagePreview);
                        }
                        binding.captureLayout.showConfirmButtons();
                    }

                    @Override
                    public void onError(int imageCaptureError, String message, Throwable cause) {
                        // Clearing the field means confirm will not report a photo that was never
                        // written.
                        photoFile = null;
                        if (cameraListener != null) {
                            cameraListener.onError(imageCaptureError, String.valueOf(message), cause);
                        }
                    }
                });
    }

    private void startRecord() {
        videoFile = newFile(Environment.DIRECTORY_MOVIES, "VID_", ".mp4");
        binding.cameraView.startRecording(videoFile, ContextCompat.getMainExecutor(getContext()),
                new CameraView.OnVideoSavedCallback() {
                    @Override
                    public void onVideoSaved(File file) {
                        // A null field means the clip was dropped as too short, or already
                        // discarded, so the saved file is removed.
                        if (videoFile != null) {
                            binding.captureLayout.showConfirmButtons();
                        } else {
                            file.delete();
                        }
                    }

                    @Override
                    public void onError(int videoCaptureError, String message, Throwable cause) {
                        videoFile = null;
                        binding.captureLayout.showCaptureButtons();
                        if (cameraListener != null) {
                            cameraListener.onError(videoCaptureError, String.valueOf(message), cause);
                        }
                    }
                });
    }

    private void confirm() {
        binding.imagePreview.setVisibility(GONE);
        // Without a listener the files stay in place and the fields keep them.
        if (cameraListener == null) {
            return;
        }
        // A pending photo takes precedence over a pending video; both fields are cleared after
        // reporting.
        if (photoFile != null) {
            cameraListener.onPictureSuccess(photoFile);
        } else if (videoFile != null) {
            cameraListener.onRecordSuccess(videoFile);
        }
        photoFile = null;
        videoFile = null;
    }

    private void discard() {
        binding.imagePreview.setVisibility(GONE);
        // Deletes whichever capture is pending, then clears both fields so a later confirm reports
        // nothing.
        if (photoFile != null) {
            photoFile.delete();
        }
        if (videoFile != null) {
            videoFile.delete();
        }
        photoFile = null;
        videoFile = null;
    }

    /** Leaves the camera for the album; the album's result goes to whoever started the camera. */
    private void openAlbum() {
        // Needs an Activity context to start the album and finish; with any other context the tap
        // does nothing.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) getContext();
        Intent intent = new Intent(activity, PhotosActivity.class);
        // FLAG_ACTIVITY_FORWARD_RESULT passes this page's result slot to the album, and finishing
        // the camera lets the album answer the camera's caller directly.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(intent);
        activity.finish();
    }

    private File newFile(String type, String prefix, String suffix) {
        // Falls back to the internal cache folder when external storage is unavailable, and
        // creates the folder if it is missing.
        File dir = getContext().getExternalFilesDir(type);
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names are the prefix, the current milliseconds and the suffix, e.g. IMG_<millis>.jpg.
        return new File(dir, prefix + System.currentTimeMillis() + suffix);
    }
}
