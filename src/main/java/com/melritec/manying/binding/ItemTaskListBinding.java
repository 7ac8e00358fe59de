/*
 * Keeps typed references to the views of one item_task_list row, under a RelativeLayout root.
 * inflate creates the tree and calls bind. bind takes the root itself as the item container, finds
 * seven more children by id, and stops with an exception at the first one that is missing. The
 * private constructor keeps all of them in final fields, so one instance serves one inflated row.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class ItemTaskListBinding implements ViewBinding {
  /**
   * Set from the same cast root as itemContainer, so both fields refer to one view object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id. It is the root of the tree itself, so it can never be the view reported
   * as missing.
   */
  @NonNull
  public final RelativeLayout itemContainer;

  @NonNull
  public final ConstraintLayout iconBackground;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View redPoint;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View bottomBackground;

  private ItemTaskListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemContainer, @NonNull ConstraintLayout iconBackground,
      @NonNull ImageView deleteButton, @NonNull ImageView image, @NonNull View redPoint,
      @NonNull TextView remarkText, @NonNull TextView statusText, @NonNull View bottomBackground) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.iconBackground = iconBackground;
    this.deleteButton = deleteButton;
    this.image = image;
    this.redPoint = redPoint;
    this.remarkText = remarkText;
    this.statusText = statusText;
    this.bottomBackground = bottomBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the row root is what gets returned. A true attachToParent
    // adds it by hand and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskListBinding bind(@NonNull View rootView) {
    // Look up every required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when every child is present.
      RelativeLayout itemContainer = (RelativeLayout) rootView;

      id = R.id.cvIconBackground;
      ConstraintLayout iconBackground = rootView.findViewById(id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.redPoint;
      // Kept as a plain View, so any view type under redPoint passes this lookup.
      View redPoint = rootView.findViewById(id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView remarkText = rootView.findViewById(id);
      if (remarkText == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.vBottomBg;
      // Kept as a plain View like redPoint, so only a missing vBottomBg can fail here, never its
      // type.
      View bottomBackground = rootView.findViewById(id);
      if (bottomBackground == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout a second time. Both casts give the same object that
      // itemContainer holds.
      return new ItemTaskListBinding((RelativeLayout) rootView, itemContainer, iconBackground,
          deleteButton, image, redPoint, remarkText, statusText, bottomBackground);
    }
    // id holds the last lookup tried. Example: if tvRemark is missing, the three earlier lookups
    // passed, and the message names tvRemark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
