/*
 * View binding for a layout with no id-bound children: inflate builds the LinearLayout from
 * diff_drag_text_block and bind just wraps its root, so getRoot is the only access it gives.
 */
package com.melritec.manying.shareopen.library.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.shareopen.library.R;

public final class DiffDragTextBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DiffDragTextBlockBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiffDragTextBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiffDragTextBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.diff_drag_text_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiffDragTextBlockBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only way bind rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout; any other type throws ClassCastException.
    return new DiffDragTextBlockBinding((LinearLayout) rootView);
  }
}
