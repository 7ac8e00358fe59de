/*
 * Wraps the view_guide_page_item layout, whose RelativeLayout root holds a single required
 * ImageView. The inflate overloads create the view tree and delegate to bind. bind succeeds only
 * when that image view is present under the root.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class ViewGuidePageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Located by R.id.guideImage. If the root itself carried that id, findViewById would return the
   * root, and the ImageView assignment would throw ClassCastException.
   */
  @NonNull
  public final ImageView guideImage;

  private ViewGuidePageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView guideImage) {
    this.rootView = rootView;
    this.guideImage = guideImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGuidePageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuidePageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is separate, so the inflated root is what
    // bind receives.
    View root = inflater.inflate(R.layout.view_guide_page_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuidePageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.guideImage;
      ImageView guideImage = rootView.findViewById(id);
      if (guideImage == null) {
        break missingId;
      }

      // The cast root and the one child found above become the binding's fields.
      return new ViewGuidePageItemBinding((RelativeLayout) rootView, guideImage);
    }
    // Only one lookup exists, so the name reported on failure is always guideImage's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
