/*
 * Binds the load widget layout, a FrameLayout holding this library's ErrorView and LoadingView, so
 * callers reach both through one object. inflate builds the tree from the layout, and bind
 * resolves the two views by id. If a view is missing, bind throws a NullPointerException that
 * names the first id not found.
 */
package com.melritec.manying.shareopen.library.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.shareopen.library.R;
import com.melritec.manying.shareopen.library.dialog.ErrorView;
import com.melritec.manying.shareopen.library.dialog.LoadingView;

public final class LoadWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final LoadingView loadingView;

  private LoadWidgetBinding(@NonNull FrameLayout rootView, @NonNull ErrorView errorView,
      @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached to here; with attachToParent true and
    // parent null, addView below throws.
    View root = inflater.inflate(R.layout.load_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadWidgetBinding bind(@NonNull View rootView) {
    // On a missing view, break out of the block and report its id.
    int id;
    // Lookups run error first, then loading; if neither exists the message names load_error, since
    // the break happens at the first miss and the second lookup never runs.
    missingId: {
      id = R.id.load_error;
      ErrorView errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.load_loading;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      return new LoadWidgetBinding((FrameLayout) rootView, errorView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
