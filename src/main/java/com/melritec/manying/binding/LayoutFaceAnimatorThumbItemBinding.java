/*
 * Binds layout_face_animator_thumb_item under a RelativeLayout root. inflate builds the tree from
 * that resource and passes it to bind. bind resolves six children by ID: a FrameLayout, two
 * MaterialCardViews, an inner RelativeLayout, an ImageView and a TextView. A binding is returned
 * only when all six are found; otherwise bind throws naming the first missing ID in lookup order.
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
import com.google.android.material.card.MaterialCardView;

public final class LayoutFaceAnimatorThumbItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout faceAnimatorContainer;

  @NonNull
  public final MaterialCardView iconContainer;

  @NonNull
  public final MaterialCardView maskContainer;

  /**
   * Bound from the snake_case ID process_container. The other fields here share the spelling of
   * their IDs.
   */
  @NonNull
  public final RelativeLayout processContainer;

  @NonNull
  public final ImageView rvItemImage;

  @NonNull
  public final TextView tvItemTitle;

  private LayoutFaceAnimatorThumbItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout faceAnimatorContainer, @NonNull MaterialCardView iconContainer,
      @NonNull MaterialCardView maskContainer, @NonNull RelativeLayout processContainer,
      @NonNull ImageView rvItemImage, @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.faceAnimatorContainer = faceAnimatorContainer;
    this.iconContainer = iconContainer;
    this.maskContainer = maskContainer;
    this.processContainer = processContainer;
    this.rvItemImage = rvItemImage;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFaceAnimatorThumbItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFaceAnimatorThumbItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only supplies layout params. Attaching is done by
    // addView, and bind receives the layout's own root.
    View root = inflater.inflate(R.layout.layout_face_animator_thumb_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFaceAnimatorThumbItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is set before each one. For example, if maskContainer is
    // absent, id equals R.id.maskContainer at the break, so the message names it and
    // process_container onward are never searched.
    missingId: {
      id = R.id.faceAnimatorContainer;
      FrameLayout faceAnimatorContainer = (FrameLayout) rootView.findViewById(id);
      if (faceAnimatorContainer == null) {
        break missingId;
      }

      id = R.id.iconContainer;
      // A view under this ID that is not a MaterialCardView throws ClassCastException here, not
      // the missing-ID exception.
      MaterialCardView iconContainer = (MaterialCardView) rootView.findViewById(id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.maskContainer;
      MaterialCardView maskContainer = (MaterialCardView) rootView.findViewById(id);
      if (maskContainer == null) {
        break missingId;
      }

      id = R.id.process_container;
      RelativeLayout processContainer = (RelativeLayout) rootView.findViewById(id);
      if (processContainer == null) {
        break missingId;
      }

      id = R.id.rvItemImage;
      ImageView rvItemImage = (ImageView) rootView.findViewById(id);
      if (rvItemImage == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      TextView tvItemTitle = (TextView) rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a RelativeLayout.
      return new LayoutFaceAnimatorThumbItemBinding((RelativeLayout) rootView,
          faceAnimatorContainer, iconContainer, maskContainer, processContainer, rvItemImage,
          tvItemTitle);
    }
    // Turns the failing numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
