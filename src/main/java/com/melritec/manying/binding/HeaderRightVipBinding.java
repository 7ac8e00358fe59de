/*
 * Binds the header_right_vip layout, whose root is itself the ImageView, so the same view serves
 * as both getRoot and ivVIP. No id lookup takes place; bind only checks for null and casts.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

import java.util.Objects;

public final class HeaderRightVipBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivVIP;

  private HeaderRightVipBinding(@NonNull ImageView rootView, @NonNull ImageView ivVIP) {
    this.rootView = rootView;
    this.ivVIP = ivVIP;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderRightVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderRightVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_right_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderRightVipBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts without error and be stored in both
    // fields.
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not an ImageView throws ClassCastException here.
    ImageView ivVIP = (ImageView) rootView;

    return new HeaderRightVipBinding((ImageView) rootView, ivVIP);
  }
}
