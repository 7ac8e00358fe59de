/*
 * Holds typed references to the views of the error cover layout. inflate turns the layout into a
 * view tree and hands its root to bind. bind looks up the two text views by id and either builds
 * the holder or throws, naming the first id it could not find. The root RelativeLayout is stored
 * twice, as rootView and as container, because the layout's root is itself the container view.
 */
package com.melritec.manying.shareopen.library.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.shareopen.library.R;

public final class ErrorCoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView errorInfo;

  @NonNull
  public final TextView retryText;

  private ErrorCoverBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull TextView errorInfo, @NonNull TextView retryText) {
    this.rootView = rootView;
    this.container = container;
    this.errorInfo = errorInfo;
    this.retryText = retryText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root the parent's layout params, while false keeps
    // it detached so the addView below is the only attach; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_error_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorCoverBinding bind(@NonNull View rootView) {
    // On a missing view, break out of the block and report its id.
    int id;
    missingId: {
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tv_error_info;
      TextView errorInfo = rootView.findViewById(id);
      if (errorInfo == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      TextView retryText = rootView.findViewById(id);
      if (retryText == null) {
        break missingId;
      }

      return new ErrorCoverBinding((RelativeLayout) rootView, container, errorInfo, retryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
