/*
 * Binds the dialog_sys_list_item layout, a LinearLayout root with two required TextViews. inflate
 * creates the tree and hands it to bind. bind checks tvContentItem and then tvRemark, and either
 * returns a binding holding both or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class SysListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvContentItem;

  @NonNull
  public final TextView tvRemark;

  private SysListItemBinding(@NonNull LinearLayout root, @NonNull TextView tvContentItem,
      @NonNull TextView tvRemark) {
    this.root = root;
    this.tvContentItem = tvContentItem;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SysListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view: with no parent, nothing is attached and no parent layout params
    // are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SysListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens afterwards, and only when
    // asked for.
    View root = inflater.inflate(R.layout.dialog_sys_list_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SysListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The search covers rootView and any depth below it. A view with this id that is not a
      // TextView fails the cast with ClassCastException.
      id = R.id.tvContentItem;
      TextView tvContentItem = (TextView) rootView.findViewById(id);
      if (tvContentItem == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      // This is reached only when tvContentItem was found. If tvRemark is absent, id now equals
      // R.id.tvRemark and the message names it.
      TextView tvRemark = (TextView) rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout for this cast to succeed.
      return new SysListItemBinding((LinearLayout) rootView, tvContentItem, tvRemark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
