/*
 * Binds the item_histrory_entrance_lin layout, whose RelativeLayout root holds one ImageView, two
 * CardViews and three RelativeLayout containers. inflate creates the tree and bind resolves each
 * ID in turn, throwing a NullPointerException for the first that is missing; otherwise it passes
 * the six views and the root to the private constructor. Callers then read the views from the
 * public final fields.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

/**
 * History Entrance Item
 */
public final class ItemHistroryEntranceLinBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; bind casts the given view to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvAction;

  @NonNull
  public final RelativeLayout errorContainer;

  @NonNull
  public final ImageView ivPic;

  /**
   * Typed as CardView, so the layout must place a CardView or a subclass under this ID.
   */
  @NonNull
  public final CardView maskContainer;

  @NonNull
  public final RelativeLayout processContainer;

  @NonNull
  public final RelativeLayout waitContainer;

  private ItemHistroryEntranceLinBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvAction, @NonNull RelativeLayout errorContainer, @NonNull ImageView ivPic,
      @NonNull CardView maskContainer, @NonNull RelativeLayout processContainer,
      @NonNull RelativeLayout waitContainer) {
    this.rootView = rootView;
    this.cvAction = cvAction;
    this.errorContainer = errorContainer;
    this.ivPic = ivPic;
    this.maskContainer = maskContainer;
    this.processContainer = processContainer;
    this.waitContainer = waitContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistroryEntranceLinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistroryEntranceLinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns this layout's root rather than the parent,
    // which is the view bind expects.
    View root = inflater.inflate(R.layout.item_histrory_entrance_lin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistroryEntranceLinBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, which the error path turns into a name.
    int id;
    missingId: {
      id = R.id.cvAction;
      CardView cvAction = rootView.findViewById(id);
      if (cvAction == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      RelativeLayout errorContainer = rootView.findViewById(id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.maskContainer;
      CardView maskContainer = rootView.findViewById(id);
      if (maskContainer == null) {
        break missingId;
      }

      id = R.id.processContainer;
      RelativeLayout processContainer = rootView.findViewById(id);
      if (processContainer == null) {
        break missingId;
      }

      id = R.id.waitContainer;
      RelativeLayout waitContainer = rootView.findViewById(id);
      if (waitContainer == null) {
        break missingId;
      }

      // All six lookups succeeded at this point; a root of any type other than RelativeLayout
      // fails the cast.
      return new ItemHistroryEntranceLinBinding((RelativeLayout) rootView, cvAction,
          errorContainer, ivPic, maskContainer, processContainer, waitContainer);
    }
    // For example, a layout without waitContainer passes the first five checks and ends here with
    // id equal to R.id.waitContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
