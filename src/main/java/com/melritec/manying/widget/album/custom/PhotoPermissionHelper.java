/*
 * Runs the runtime permission flow for reading the gallery on behalf of PhotosActivity, picking
 * media or storage permissions by SDK level. requestStoragePermission does one of three things: it
 * reports success at once, shows a rationale with a StoragePermissionRequest the user can proceed
 * with or cancel, or asks the system directly. The answer comes back through
 * onStoragePermissionResult, which the activity has to forward together with the request code.
 */
package com.melritec.manying.widget.album.custom;

import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PhotoPermissionHelper {
  /**
   * One request code is used for every request; results with any other code are ignored.
   */
  private static final int REQUEST_CODE_STORAGE = 0;

  /** From Android 13 on the gallery is read with the media permissions; storage ones are not granted. */
  private static final String[] PERMISSIONS = Build.VERSION.SDK_INT >= 33
      ? new String[] {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}
      : new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private PhotoPermissionHelper() {
  }

  static void onStoragePermissionResult(PhotosActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_STORAGE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onPermissionGranted();
      } else {
        // After a denial, if the system would not show a rationale, the activity shows its denied
        // dialog rather than calling onPermissionDenied.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
          target.showPermissionDeniedDialog();
        } else {
          target.onPermissionDenied();
        }
      }
      break;
      default:
    }
  }

  static void requestStoragePermission(PhotosActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
      target.onPermissionGranted();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
        target.showPermissionRationale(new StoragePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE_STORAGE);
      }
    }
  }

  private static final class StoragePermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep a destroyed activity alive. Both callbacks
     * do nothing once the activity is gone.
     */
    private final WeakReference<PhotosActivity> weakTarget;

    private StoragePermissionRequest(PhotosActivity target) {
      this.weakTarget = new WeakReference<PhotosActivity>(target);
    }

    @Override
    public void proceed() {
      PhotosActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE_STORAGE);
    }

    @Override
    public void cancel() {
      PhotosActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}
