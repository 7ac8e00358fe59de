/*
 * Holds the views of the custom_refresh_header layout: a LinearLayout root, an ImageView and a
 * TextView. The field names differ from the layout ids, so bind maps refresh_bg_loading to
 * loadingBackground and refresh_tip to refreshTip. It checks them in that order and throws with
 * the resource name of the first one missing.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class CustomRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView loadingBackground;

  @NonNull
  public final TextView refreshTip;

  private CustomRefreshHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView loadingBackground, @NonNull TextView refreshTip) {
    this.rootView = rootView;
    this.loadingBackground = loadingBackground;
    this.refreshTip = refreshTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and the layout's own root layout_
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomRefreshHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      // A tree without refresh_bg_loading breaks out here, so refresh_tip is never checked and the
      // message names refresh_bg_loading.
      id = R.id.refresh_bg_loading;
      ImageView loadingBackground = rootView.findViewById(id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.refresh_tip;
      TextView refreshTip = rootView.findViewById(id);
      if (refreshTip == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout, or this cast throws ClassCastException.
      return new CustomRefreshHeaderBinding((LinearLayout) rootView, loadingBackground, refreshTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
