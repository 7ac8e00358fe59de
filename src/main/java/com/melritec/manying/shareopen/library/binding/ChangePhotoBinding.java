/*
 * View binding for the photo comparison layout: inflate builds the layout and passes its root to
 * bind, which looks up six required child views by id and stores them as public fields beside the
 * RelativeLayout root. bind either returns a complete binding or throws NullPointerException
 * naming the first missing view, so callers never see a partly filled binding.
 */
package com.melritec.manying.shareopen.library.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.shareopen.library.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.jem.easyreveal.layouts.EasyRevealFrameLayout;

public final class ChangePhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView changeButton;

  @NonNull
  public final EasyRevealFrameLayout diffContainer;

  @NonNull
  public final TextView diffFlagAfter;

  @NonNull
  public final TextView diffFlagBefore;

  @NonNull
  public final PhotoView viewAfter;

  @NonNull
  public final PhotoView viewBefore;

  private ChangePhotoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView changeButton,
      @NonNull EasyRevealFrameLayout diffContainer, @NonNull TextView diffFlagAfter,
      @NonNull TextView diffFlagBefore, @NonNull PhotoView viewAfter,
      @NonNull PhotoView viewBefore) {
    this.rootView = rootView;
    this.changeButton = changeButton;
    this.diffContainer = diffContainer;
    this.diffFlagAfter = diffFlagAfter;
    this.diffFlagBefore = diffFlagBefore;
    this.viewAfter = viewAfter;
    this.viewBefore = viewBefore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view; it is added below only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_change_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.change_btn;
      // Lookups run in this fixed order, and findViewById searches the root and all its
      // descendants.
      ImageView changeButton = rootView.findViewById(id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.diff_container;
      EasyRevealFrameLayout diffContainer = rootView.findViewById(id);
      if (diffContainer == null) {
        break missingId;
      }

      id = R.id.diff_flag_after;
      TextView diffFlagAfter = rootView.findViewById(id);
      if (diffFlagAfter == null) {
        break missingId;
      }

      id = R.id.diff_flag_before;
      TextView diffFlagBefore = rootView.findViewById(id);
      if (diffFlagBefore == null) {
        break missingId;
      }

      id = R.id.view_after;
      PhotoView viewAfter = rootView.findViewById(id);
      if (viewAfter == null) {
        break missingId;
      }

      id = R.id.view_before;
      PhotoView viewBefore = rootView.findViewById(id);
      if (viewBefore == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; a different root type throws
      // ClassCastException here.
      return new ChangePhotoBinding((RelativeLayout) rootView, changeButton, diffContainer,
          diffFlagAfter, diffFlagBefore, viewAfter, viewBefore);
    }
    // Reached only by a break, so id still holds the lookup that failed; e.g. if diff_flag_after
    // is absent, the message names that id and the later lookups are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
