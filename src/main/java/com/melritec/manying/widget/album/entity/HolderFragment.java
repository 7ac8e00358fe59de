/*
 * A retained fragment with no layout that opens the photo picker or the camera screen for a result
 * and passes the outcome to a PhotoResultCallback. Each start method stores the callback and then
 * launches its screen with a request code. onActivityResult reads the photo list and the
 * original-quality flag on RESULT_OK, or calls onCancel on RESULT_CANCELED. Only one callback is
 * held, so a later start replaces an earlier one that is still pending.
 */
package com.melritec.manying.widget.album.entity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melritec.manying.widget.album.PictureCustomCameraRActivity;
import com.melritec.manying.widget.album.custom.PhotosActivity;
import com.melritec.manying.widget.album.callback.PhotoResultCallback;
import com.luck.picture.lib.config.PictureSelectionConfig;

import java.util.ArrayList;

public class HolderFragment extends Fragment {

  private static final int CAMERA_REQUEST_CODE = 85;
  private static final int PHOTOS_REQUEST_CODE = 68;
  private PhotoResultCallback callback;

  public HolderFragment() {
  }


  public void startPhotos(PhotoResultCallback callback) {
    this.callback = callback;
    PhotosActivity.startFromFragment(this, PHOTOS_REQUEST_CODE);
  }

  public void startCamera(PhotoResultCallback callback) {
    this.callback = callback;
    PictureSelectionConfig.getCleanInstance();
    // Uses the same request code as the picker, so the camera result goes through the same branch
    // of onActivityResult.
    PictureCustomCameraRActivity.startFromFragment(this, PHOTOS_REQUEST_CODE);
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // -1 is the value of Activity.RESULT_OK.
    if (-1 == resultCode) {
      if (requestCode == PHOTOS_REQUEST_CODE) {
        if (callback != null) {
          ArrayList<PhotoData> resultPhotos = data.getParcelableArrayListExtra("KeyOfPhotosResult");
          boolean resultPhotosSelectedOriginal = data.getBooleanExtra("keyOfPhotosResultSelectedOriginal", false);
          callback.onResult(resultPhotos, resultPhotosSelectedOriginal);
        }
      }
      return;
    }
    if (resultCode == Activity.RESULT_CANCELED) {
      if (requestCode == PHOTOS_REQUEST_CODE) {
        if (callback != null) {
          callback.onCancel();
        }
      }
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retaining the instance keeps the fragment and its stored callback across configuration
    // changes.
    setRetainInstance(true);
  }
}
