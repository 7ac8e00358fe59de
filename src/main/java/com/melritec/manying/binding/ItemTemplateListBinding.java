/*
 * Keeps typed references to the views of one item_template_list row, under a LinearLayout root.
 * The inflate overloads create the tree and hand it to bind. bind finds six children by id in
 * order, stops with an exception at the first one that is missing, and otherwise passes all of
 * them to the private constructor. Fields are final, so each inflated row needs its own binding.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemTemplateListBinding implements ViewBinding {
  /**
   * Filled by casting the view passed to bind, so that view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as MaterialCardView. The generic findViewById casts at this assignment, so another view
   * type under cvContainer throws ClassCastException.
   */
  @NonNull
  public final MaterialCardView cardContainer;

  @NonNull
  public final ConstraintLayout iconBackground;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView nameText;

  /**
   * Kept as a plain View, so any view type under vPlayIcon passes. Only its absence fails the
   * lookup.
   */
  @NonNull
  public final View playIcon;

  private ItemTemplateListBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardContainer, @NonNull ConstraintLayout iconBackground,
      @NonNull FrameLayout videoContainer, @NonNull ImageView image, @NonNull TextView nameText,
      @NonNull View playIcon) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.iconBackground = iconBackground;
    this.videoContainer = videoContainer;
    this.image = image;
    this.nameText = nameText;
    this.playIcon = playIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the row root is returned. When the flag is true it is added to
    // parent by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_template_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateListBinding bind(@NonNull View rootView) {
    // Look up every required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // cvContainer is checked first, so its absence is reported ahead of any other missing child.
      id = R.id.cvContainer;
      MaterialCardView cardContainer = rootView.findViewById(id);
      if (cardContainer == null) {
        break missingId;
      }

      // The id cvIconBackground is bound here as a ConstraintLayout, so the view under that id in
      // this layout must be of that type.
      id = R.id.cvIconBackground;
      ConstraintLayout iconBackground = rootView.findViewById(id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.flVideoContainer;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tvTemplateName;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.vPlayIcon;
      View playIcon = rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      // Built only after all six lookups succeed, and then the root is cast to LinearLayout.
      return new ItemTemplateListBinding((LinearLayout) rootView, cardContainer, iconBackground,
          videoContainer, image, nameText, playIcon);
    }
    // Example: if ivImage and tvTemplateName are both missing, the block breaks at ivImage, so the
    // message names ivImage only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
