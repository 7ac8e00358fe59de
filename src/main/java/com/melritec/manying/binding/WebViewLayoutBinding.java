/*
 * Binds the activity_custom_web layout, whose root is a RelativeLayout. The layout holds a
 * dsbridge DWebView, a header, an error view, a floating text, a task-action row and a FrameLayout
 * container for full-screen video. Both inflate overloads end in bind, which resolves the six
 * children by id in a set order. The constructor runs only when all are found. A missing view
 * stops binding with a NullPointerException naming that id, so a returned binding never has a null
 * field.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.melritec.manying.shareopen.library.dialog.ErrorView;
import com.melritec.manying.widget.custom.CustomerHeader;

import wendu.dsbridge.DWebView;

public final class WebViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A FrameLayout found by id under the root. It is separate from webView, which is its own field.
   */
  @NonNull
  public final FrameLayout flFullVideoContainer;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final TextView tvFloat;

  @NonNull
  public final ErrorView webError;

  @NonNull
  public final LinearLayout webTaskAction;

  /**
   * Typed as the dsbridge DWebView. If the view under this id is not that class or a subclass, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DWebView webView;

  private WebViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flFullVideoContainer, @NonNull CustomerHeader header,
      @NonNull TextView tvFloat, @NonNull ErrorView webError,
      @NonNull LinearLayout webTaskAction, @NonNull DWebView webView) {
    this.rootView = rootView;
    this.flFullVideoContainer = flFullVideoContainer;
    this.header = header;
    this.tvFloat = tvFloat;
    this.webError = webError;
    this.webTaskAction = webTaskAction;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is activity_custom_web even though the class is WebViewLayoutBinding.
    // Renaming either side alone breaks the link between them.
    View root = inflater.inflate(R.layout.activity_custom_web, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups follow the order flFullVideoContainer, header, tv_float, web_error,
      // web_task_action, web_view. The earliest absent one is the id reported.
      id = R.id.flFullVideoContainer;
      FrameLayout flFullVideoContainer = rootView.findViewById(id);
      if (flFullVideoContainer == null) {
        break missingId;
      }

      id = R.id.header;
      CustomerHeader header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // From here the ids are snake_case while the fields are camelCase. The lookup uses the R.id
      // name, so renaming a field does not change which view is found.
      id = R.id.tv_float;
      TextView tvFloat = rootView.findViewById(id);
      if (tvFloat == null) {
        break missingId;
      }

      id = R.id.web_error;
      ErrorView webError = rootView.findViewById(id);
      if (webError == null) {
        break missingId;
      }

      id = R.id.web_task_action;
      LinearLayout webTaskAction = rootView.findViewById(id);
      if (webTaskAction == null) {
        break missingId;
      }

      id = R.id.web_view;
      DWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The RelativeLayout cast is the final step. A root of another type throws
      // ClassCastException only after all six children were located.
      return new WebViewLayoutBinding((RelativeLayout) rootView, flFullVideoContainer, header,
          tvFloat, webError, webTaskAction, webView);
    }
    // For example, if web_view is missing, the first five lookups succeed, id stays R.id.web_view,
    // and the message names web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
