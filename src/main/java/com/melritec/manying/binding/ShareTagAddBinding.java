/*
 * Inflates layout_share_tag_add and wraps its root TextView, so callers get the cell without
 * looking up any child views.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

/**
 * Typed handle to layout_share_tag_add, the "add tag" cell at the end of the share page's tag
 * flow; it binds only its root.
 */
public final class ShareTagAddBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ShareTagAddBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareTagAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent when attachToParent is true.
   */
  @NonNull
  public static ShareTagAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when attachToParent is false, so the root gets layout params that
    // fit the parent. It is never attached here, because the parent is added to by hand below.
    View root = inflater.inflate(R.layout.layout_share_tag_add, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true. A null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be the layout's TextView.
   */
  @NonNull
  public static ShareTagAddBinding bind(@NonNull View rootView) {
    // This explicit check stands in for the @NonNull annotation, which nothing enforces at run
    // time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a TextView fails here with a ClassCastException.
    return new ShareTagAddBinding((TextView) rootView);
  }
}
