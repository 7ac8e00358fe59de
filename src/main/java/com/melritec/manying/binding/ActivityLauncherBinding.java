/*
 * Wraps the activity_launcher layout in a holder with typed, final references to its root
 * ConstraintLayout, a TextView and an ImageView. Both inflate overloads funnel into bind. bind
 * finds each child by id in a fixed order and either builds the holder through the private
 * constructor or throws naming the first missing id, so no instance ever holds a null view.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class ActivityLauncherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLauncherCountdown;

  @NonNull
  public final ImageView tvLauncherImage;

  private ActivityLauncherBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLauncherCountdown, @NonNull ImageView tvLauncherImage) {
    this.rootView = rootView;
    this.tvLauncherCountdown = tvLauncherCountdown;
    this.tvLauncherImage = tvLauncherImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new view rather than parent, yet parent still
    // supplies layout params. Attaching is done by hand afterwards, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.tvLauncherCountdown;
      TextView tvLauncherCountdown = rootView.findViewById(id);
      if (tvLauncherCountdown == null) {
        break missingId;
      }

      id = R.id.tvLauncherImage;
      ImageView tvLauncherImage = rootView.findViewById(id);
      if (tvLauncherImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityLauncherBinding((ConstraintLayout) rootView, tvLauncherCountdown,
          tvLauncherImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
