/*
 * Binds the setting_tab_item layout, which has no root of its own: inflate merges its children
 * into a caller-supplied parent and then binds from that parent. bind finds three required views,
 * btnArrow, btnRightIcon and tvTitle, and keeps the given view unchanged as the root, with no
 * cast. Unlike the other bindings in this package, there is no overload without a parent.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

import java.util.Objects;

public final class SettingTabItemBinding implements ViewBinding {
  /**
   * Plain View because bind accepts whatever view it is given; after inflate it is the parent
   * itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnArrow;

  @NonNull
  public final ImageView btnRightIcon;

  @NonNull
  public final TextView tvTitle;

  private SettingTabItemBinding(@NonNull View rootView, @NonNull ImageView btnArrow,
      @NonNull ImageView btnRightIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnArrow = btnArrow;
    this.btnRightIcon = btnRightIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingTabItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnArrow;
      ImageView btnArrow = rootView.findViewById(id);
      if (btnArrow == null) {
        break missingId;
      }

      id = R.id.btnRightIcon;
      ImageView btnRightIcon = rootView.findViewById(id);
      if (btnRightIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // No cast here, so any View type can serve as the root.
      return new SettingTabItemBinding(rootView, btnArrow, btnRightIcon, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The layout is a merge layout, so it is always inflated into the parent and bound from it.
  @NonNull
  public static SettingTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is parent, before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.setting_tab_item, parent);
    // The search covers the whole parent, so another view in it with the same ID could be found
    // instead of the newly merged one.
    return bind(parent);
  }
}
