/*
 * Wraps the custom_image_pop layout, whose root is a LinearLayout. The wrapper exposes two arrow
 * images, a pre image and a content LinearLayout as fields. inflate creates the views without
 * attaching them, attaches them only on request, and then always delegates to bind. bind resolves
 * each child by id in a set order and throws if one is absent. A successful bind therefore always
 * yields four non-null children that share the returned root.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class CustomImagePopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final ImageView ivRemarkArrowBottom;

  @NonNull
  public final ImageView ivRemarkArrowTop;

  @NonNull
  public final LinearLayout llContent;

  private CustomImagePopBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPre,
      @NonNull ImageView ivRemarkArrowBottom, @NonNull ImageView ivRemarkArrowTop,
      @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.ivPre = ivPre;
    this.ivRemarkArrowBottom = ivRemarkArrowBottom;
    this.ivRemarkArrowTop = ivRemarkArrowTop;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomImagePopBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is detached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomImagePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it supply layout params while the explicit addView below
    // controls attachment.
    View root = inflater.inflate(R.layout.custom_image_pop, parent, false);
    if (attachToParent) {
      // A true flag requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomImagePopBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Each id lookup searches the root and its descendants. If the layout holds two views with
      // one id, the first match found is used.
      id = R.id.iv_pre;
      ImageView ivPre = rootView.findViewById(id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.iv_remark_arrow_bottom;
      ImageView ivRemarkArrowBottom = rootView.findViewById(id);
      if (ivRemarkArrowBottom == null) {
        break missingId;
      }

      id = R.id.iv_remark_arrow_top;
      ImageView ivRemarkArrowTop = rootView.findViewById(id);
      if (ivRemarkArrowTop == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      // The root cast comes last, so a layout whose top view is not a LinearLayout fails with
      // ClassCastException only after all four children were found.
      return new CustomImagePopBinding((LinearLayout) rootView, ivPre, ivRemarkArrowBottom,
          ivRemarkArrowTop, llContent);
    }
    // id keeps the value of the lookup that broke out. For example, a missing ll_content makes the
    // message name ll_content and not any view checked before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
