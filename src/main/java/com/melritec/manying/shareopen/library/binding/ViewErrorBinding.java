/*
 * Binds the error view layout, a LinearLayout root with an icon and a message text. inflate builds
 * the tree and hands its root to bind, which finds both children by id. getRoot returns that same
 * LinearLayout.
 */
package com.melritec.manying.shareopen.library.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.shareopen.library.R;

public final class ViewErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorText;

  private ViewErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView errorIcon,
      @NonNull TextView errorText) {
    this.rootView = rootView;
    this.errorIcon = errorIcon;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes no layout params from a container and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attachToParent true with a null parent makes addView
    // below throw.
    View root = inflater.inflate(R.layout.view_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorBinding bind(@NonNull View rootView) {
    // On a missing view, break out of the block and report its id.
    int id;
    // If the icon is missing the message names ivErrorIcon and the text is never looked up;
    // ivErrorText is checked only when the icon exists.
    missingId: {
      id = R.id.ivErrorIcon;
      ImageView errorIcon = rootView.findViewById(id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.ivErrorText;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      return new ViewErrorBinding((LinearLayout) rootView, errorIcon, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
