/*
 * Binds the layout_video_left_time layout, a LinearLayout root with one balance TextView. Besides
 * the usual root, it exposes the root again as the container field, so container and getRoot()
 * return the same object. inflate creates the tree, attaches it only when asked, and calls bind.
 * bind throws if the balance view cannot be found.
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

public final class LayoutVideoLeftTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is not a separate child. bind assigns the root itself to it, so changes through container
   * act on getRoot().
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvBalance;

  private LayoutVideoLeftTimeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView tvBalance) {
    this.rootView = rootView;
    this.container = container;
    this.tvBalance = tvBalance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoLeftTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoLeftTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and leaves attaching to the explicit addView. A true attach flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_video_left_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoLeftTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before the missing-view check can run.
      LinearLayout container = (LinearLayout) rootView;

      // The only id checked. A miss leaves id at R.id.tvBalance for the exception message.
      id = R.id.tvBalance;
      TextView tvBalance = rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      // The root is cast once more here and passed twice, as rootView and through container, so
      // both fields refer to one view.
      return new LayoutVideoLeftTimeBinding((LinearLayout) rootView, container, tvBalance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
