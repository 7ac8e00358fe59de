/*
 * Holds typed references to the child views of the activity_photos_album_items layout, so callers
 * need no casts or repeated id lookups. Both inflate overloads build the layout and pass its root
 * to bind. bind looks up each required child by id in a fixed order and builds the instance only
 * when all of them are found. Otherwise it throws, naming the first id it could not find. Every
 * field is final and set once by the private constructor, so an instance stays tied to the view
 * tree it was bound to.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class ActivityPhotosAlbumItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout cvImg;

  @NonNull
  public final ImageView iconSelected;

  @NonNull
  public final ImageView ivImg;

  /**
   * findViewById also checks the view it is called on, so if the root itself carried this id, this
   * field and getRoot() would be the same object.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  private ActivityPhotosAlbumItemsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cvImg, @NonNull ImageView iconSelected, @NonNull ImageView ivImg,
      @NonNull RelativeLayout rlRoot, @NonNull TextView tvCount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cvImg = cvImg;
    this.iconSelected = iconSelected;
    this.ivImg = ivImg;
    this.rlRoot = rlRoot;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotosAlbumItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotosAlbumItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params for the root
    // while the inflated view stays the return value. With true, inflate would return parent
    // instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_photos_album_items, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotosAlbumItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cvImg;
      FrameLayout cvImg = rootView.findViewById(id);
      if (cvImg == null) {
        break missingId;
      }

      id = R.id.iconSelected;
      ImageView iconSelected = rootView.findViewById(id);
      if (iconSelected == null) {
        break missingId;
      }

      id = R.id.ivImg;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.rlRoot;
      RelativeLayout rlRoot = rootView.findViewById(id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after every lookup above succeeded, so none of the constructor arguments is
      // null here.
      return new ActivityPhotosAlbumItemsBinding((RelativeLayout) rootView, cvImg, iconSelected,
          ivImg, rlRoot, tvCount, tvName);
    }
    // getResourceName returns the full package:type/entry form, so the message identifies the
    // absent view unambiguously.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
