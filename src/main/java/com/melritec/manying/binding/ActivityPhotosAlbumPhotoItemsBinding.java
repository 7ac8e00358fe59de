/*
 * Gives typed access to the child views of the activity_photos_album_photo_items layout. An
 * instance exists only if every listed view is found. The inflate overloads create the view tree,
 * and the optional parent decides the root's layout params and whether the root is attached. bind
 * then resolves the children in declaration order and either returns a fully populated binding or
 * throws naming the first id it could not find.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class ActivityPhotosAlbumPhotoItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A container under the root, typed as RelativeLayout. If the layout declared a different view
   * class under this id, the implicit cast in bind would throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final TextView tvType;

  private ActivityPhotosAlbumPhotoItemsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomContainer, @NonNull ImageView ivCheck,
      @NonNull ImageView ivImg, @NonNull ImageView ivType, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.ivCheck = ivCheck;
    this.ivImg = ivImg;
    this.ivType = ivType;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotosAlbumPhotoItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root's layout params
    // stay unset.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotosAlbumPhotoItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here. Attaching is done separately below, so the
    // returned view is always the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_photos_album_photo_items, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent ends in NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotosAlbumPhotoItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bottomContainer;
      RelativeLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivImg;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.ivType;
      ImageView ivType = rootView.findViewById(id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // The root is cast only at the end, so a missing child is reported before a wrong root type
      // would be.
      return new ActivityPhotosAlbumPhotoItemsBinding((RelativeLayout) rootView, bottomContainer,
          ivCheck, ivImg, ivType, tvType);
    }
    // Resolves the numeric id back to its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
