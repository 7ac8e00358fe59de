/*
 * Binds the header_right_setting layout, a FrameLayout root containing one required ImageView with
 * id ivVIP. bind returns the holder when the lookup succeeds and otherwise throws a
 * NullPointerException with the resource name of ivVIP.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class HeaderRightSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivVIP;

  private HeaderRightSettingBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivVIP) {
    this.rootView = rootView;
    this.ivVIP = ivVIP;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderRightSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderRightSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the FrameLayout itself, which is then attached
    // manually; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.header_right_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderRightSettingBinding bind(@NonNull View rootView) {
    // Holds the id being resolved, so the throw below can report it by name.
    int id;
    missingId: {
      id = R.id.ivVIP;
      ImageView ivVIP = rootView.findViewById(id);
      if (ivVIP == null) {
        break missingId;
      }

      return new HeaderRightSettingBinding((FrameLayout) rootView, ivVIP);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
