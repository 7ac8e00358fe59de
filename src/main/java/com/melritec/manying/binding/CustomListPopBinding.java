/*
 * Binds the custom_list_pop layout: a RelativeLayout root holding an ImageView and a RecyclerView,
 * both required. inflate builds the tree and defers to bind, which resolves the two ids in order.
 * The holder is constructed only when both are present; otherwise bind throws a
 * NullPointerException naming the absent id.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class CustomListPopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRemarkArrow;

  @NonNull
  public final RecyclerView rvContents;

  private CustomListPopBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivRemarkArrow,
      @NonNull RecyclerView rvContents) {
    this.rootView = rootView;
    this.ivRemarkArrow = ivRemarkArrow;
    this.rvContents = rvContents;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_list_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListPopBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      // The ids use snake_case resource names while the fields are camelCase. R.id is one
      // namespace for the whole app, so iv_remark_arrow resolves to the same value the custom_pop
      // binding uses.
      id = R.id.iv_remark_arrow;
      ImageView ivRemarkArrow = rootView.findViewById(id);
      if (ivRemarkArrow == null) {
        break missingId;
      }

      id = R.id.rv_contents;
      RecyclerView rvContents = rootView.findViewById(id);
      if (rvContents == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null views; the root must itself be a
      // RelativeLayout.
      return new CustomListPopBinding((RelativeLayout) rootView, ivRemarkArrow, rvContents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
