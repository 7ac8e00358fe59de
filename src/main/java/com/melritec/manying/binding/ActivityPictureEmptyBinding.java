/*
 * Binds the activity_picture_empty layout: a LinearLayout root, two FrameLayout buttons found by
 * R.id.commit and R.id.crop, and a header whose children are reached through a nested
 * MainHeaderBinding. inflate builds the tree and passes its root to bind. bind checks each
 * required view in order and either returns a fully populated instance or throws, naming the first
 * missing id.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class ActivityPictureEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout commitButton;

  @NonNull
  public final FrameLayout cropButton;

  /**
   * A nested binding rather than a view, because bind passes the header view to
   * MainHeaderBinding.bind and keeps the result.
   */
  @NonNull
  public final MainHeaderBinding header;

  private ActivityPictureEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout commitButton, @NonNull FrameLayout cropButton,
      @NonNull MainHeaderBinding header) {
    this.rootView = rootView;
    this.commitButton = commitButton;
    this.cropButton = cropButton;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and calling addView afterwards lets the parent supply layout
    // parameters; attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_picture_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureEmptyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.commit;
      FrameLayout commitButton = rootView.findViewById(id);
      if (commitButton == null) {
        break missingId;
      }

      id = R.id.crop;
      FrameLayout cropButton = rootView.findViewById(id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // Only the header's own presence is checked above; its children are left to
      // MainHeaderBinding.bind, so a view missing inside the header does not go through the
      // missingId report here.
      MainHeaderBinding binding_header = MainHeaderBinding.bind(header);

      // A root that is not a LinearLayout fails this cast with ClassCastException after all three
      // lookups succeed.
      return new ActivityPictureEmptyBinding((LinearLayout) rootView, commitButton, cropButton,
          binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
