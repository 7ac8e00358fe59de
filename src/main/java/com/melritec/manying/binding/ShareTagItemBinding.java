/*
 * Binds the layout_share_tag_item layout, a LinearLayout root with a close icon and a name text,
 * either by inflating it or by wrapping an existing tree through bind.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class ShareTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView name;

  private ShareTagItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.close = close;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root stays detached and takes no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching below requires it to be non-null.
    View root = inflater.inflate(R.layout.layout_share_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareTagItemBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by id.
    int id;
    // tvTagClose is checked before tvTagName, so when both are absent the message names
    // tvTagClose.
    missingId: {
      id = R.id.tvTagClose;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.tvTagName;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The LinearLayout cast of the root happens only once both children are found; a different
      // root class raises ClassCastException.
      return new ShareTagItemBinding((LinearLayout) rootView, close, name);
    }
    // getResourceName yields the package:type/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
