/*
 * Gives typed access to the item_home_tab_item layout's title TextView and a plain View, rooted in
 * a ConstraintLayout. inflate creates the tree and hands its root to bind. bind requires both ids
 * to resolve under that root and otherwise throws naming the first one missing.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class ItemHomeTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Held as a plain View, so the layout may use any view class under R.id.vRemark without a cast
   * failure in bind.
   */
  @NonNull
  public final View vRemark;

  private ItemHomeTabItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle,
      @NonNull View vRemark) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.vRemark = vRemark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root has no container layout params until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the item root, so bind searches the item rather than
    // the parent.
    View root = inflater.inflate(R.layout.item_home_tab_item, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTabItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vRemark;
      View vRemark = rootView.findViewById(id);
      if (vRemark == null) {
        break missingId;
      }

      // The root cast comes only after both lookups pass. A non-ConstraintLayout root throws
      // ClassCastException at this point.
      return new ItemHomeTabItemBinding((ConstraintLayout) rootView, tvTitle, vRemark);
    }
    // Converts the failed id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
