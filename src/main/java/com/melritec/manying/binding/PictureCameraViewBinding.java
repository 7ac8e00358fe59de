/*
 * Binds the picture_camera_view layout: a RelativeLayout root with five required children, a
 * CameraView, a CaptureCustomLayout, a CustomerHeader, a PhotoView and a TextureView. inflate
 * builds the tree and calls bind, which resolves the ids in the order cameraView, capture_layout,
 * header, image_preview, video_play_preview. The holder is constructed only after all five lookups
 * return views. The first null ends the block, and the thrown NullPointerException names that id.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.CameraView;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.melritec.manying.widget.album.camera.view.CaptureCustomLayout;
import com.melritec.manying.widget.custom.CustomerHeader;
import com.github.chrisbanes.photoview.PhotoView;

public final class PictureCameraViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final CaptureCustomLayout captureLayout;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final PhotoView imagePreview;

  @NonNull
  public final TextureView videoPlayPreview;

  private PictureCameraViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraView cameraView, @NonNull CaptureCustomLayout captureLayout,
      @NonNull CustomerHeader header, @NonNull PhotoView imagePreview,
      @NonNull TextureView videoPlayPreview) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.captureLayout = captureLayout;
    this.header = header;
    this.imagePreview = imagePreview;
    this.videoPlayPreview = videoPlayPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureCameraViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureCameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the RelativeLayout itself because attachToRoot is false; parent only informs layout
    // params until addView attaches it.
    View root = inflater.inflate(R.layout.picture_camera_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureCameraViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.cameraView;
      // findViewById casts its result to the declared type, so a view with this id but of a
      // different class throws ClassCastException instead of reaching the missing-view path.
      CameraView cameraView = rootView.findViewById(id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.capture_layout;
      CaptureCustomLayout captureLayout = rootView.findViewById(id);
      if (captureLayout == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image_preview;
      PhotoView imagePreview = rootView.findViewById(id);
      if (imagePreview == null) {
        break missingId;
      }

      // Checked last, so a tree missing both this view and cameraView reports cameraView.
      id = R.id.video_play_preview;
      TextureView videoPlayPreview = rootView.findViewById(id);
      if (videoPlayPreview == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new PictureCameraViewBinding((RelativeLayout) rootView, cameraView, captureLayout,
          header, imagePreview, videoPlayPreview);
    }
    // id still holds the failed lookup here; for example, it is image_preview if the first three
    // were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
