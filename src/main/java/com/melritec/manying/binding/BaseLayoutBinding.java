/*
 * Holds typed references to the views of the base_layout resource, so callers reach each child
 * without their own lookups. Either inflate overload builds the tree and hands it to bind. bind
 * resolves every child by id and passes them to the private constructor, and it can also wrap a
 * tree inflated elsewhere. The root must be a ConstraintLayout, and it also serves as the
 * contentLayout field. A missing child aborts bind with a NullPointerException that names its id.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.melritec.manying.widget.custom.CustomerHeader;

public final class BaseLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the root itself rather than from a child lookup, so contentLayout and getRoot return
   * the same view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final TextView emptyDesc;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final TextView noNetDesc;

  @NonNull
  public final ImageView noNetImage;

  @NonNull
  public final LinearLayout noNetLayout;

  @NonNull
  public final ImageView pageBackground;

  @NonNull
  public final View statusBar;

  private BaseLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout contentContainer,
      @NonNull TextView emptyDesc, @NonNull ImageView emptyImage,
      @NonNull LinearLayout emptyLayout, @NonNull CustomerHeader header,
      @NonNull TextView noNetDesc, @NonNull ImageView noNetImage,
      @NonNull LinearLayout noNetLayout, @NonNull ImageView pageBackground,
      @NonNull View statusBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.contentContainer = contentContainer;
    this.emptyDesc = emptyDesc;
    this.emptyImage = emptyImage;
    this.emptyLayout = emptyLayout;
    this.header = header;
    this.noNetDesc = noNetDesc;
    this.noNetImage = noNetImage;
    this.noNetLayout = noNetLayout;
    this.pageBackground = pageBackground;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and attaching is left to the flag, so a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.base_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by id.
    int id;
    // A null lookup breaks past the return, leaving id set to the view that was absent; a found
    // view of another class raises ClassCastException at its cast instead.
    missingId: {
      // The root is cast first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child check.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Checks run in alphabetical order of id names, not field order; if ivEmpty and llNoNet are
      // both missing, only ivEmpty is reported.
      id = R.id.flContentContainer;
      FrameLayout contentContainer = (FrameLayout) rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView emptyImage = (ImageView) rootView.findViewById(id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.ivNoNet;
      ImageView noNetImage = (ImageView) rootView.findViewById(id);
      if (noNetImage == null) {
        break missingId;
      }

      id = R.id.ivPageBg;
      ImageView pageBackground = (ImageView) rootView.findViewById(id);
      if (pageBackground == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout emptyLayout = (LinearLayout) rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.llNoNet;
      LinearLayout noNetLayout = (LinearLayout) rootView.findViewById(id);
      if (noNetLayout == null) {
        break missingId;
      }

      id = R.id.parentHeader;
      CustomerHeader header = (CustomerHeader) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tvEmptyDesc;
      TextView emptyDesc = (TextView) rootView.findViewById(id);
      if (emptyDesc == null) {
        break missingId;
      }

      id = R.id.tvNoNetDesc;
      TextView noNetDesc = (TextView) rootView.findViewById(id);
      if (noNetDesc == null) {
        break missingId;
      }

      id = R.id.vStatusBar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      return new BaseLayoutBinding((ConstraintLayout) rootView, contentLayout, contentContainer,
          emptyDesc, emptyImage, emptyLayout, header, noNetDesc, noNetImage, noNetLayout,
          pageBackground, statusBar);
    }
    // getResourceName gives the package:type/entry form, so a missing ivEmpty yields a message
    // ending in id/ivEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
