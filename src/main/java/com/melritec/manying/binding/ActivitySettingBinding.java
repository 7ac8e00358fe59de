/*
 * Binds the activity_setting layout, a LinearLayout root holding two SettingTabItemView rows and
 * one TextView. inflate builds the tree from that resource and hands the root to bind. bind finds
 * the three views by ID and either returns a binding holding all of them or throws naming the
 * first ID it could not find.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.melritec.manying.pages.account.setting.SettingTabItemView;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingTabItemView changePassword;

  @NonNull
  public final TextView logout;

  @NonNull
  public final SettingTabItemView unregister;

  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull SettingTabItemView changePassword, @NonNull TextView logout,
      @NonNull SettingTabItemView unregister) {
    this.rootView = rootView;
    this.changePassword = changePassword;
    this.logout = logout;
    this.unregister = unregister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // params. Attaching happens in the explicit addView call.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is changePassword, logout, unregister. Since id is set right before each
    // search, the throw below names the view that was missing, and the later lookups are skipped.
    missingId: {
      id = R.id.changePassword;
      SettingTabItemView changePassword = (SettingTabItemView) rootView.findViewById(id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = (TextView) rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.unregister;
      SettingTabItemView unregister = (SettingTabItemView) rootView.findViewById(id);
      if (unregister == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, changePassword, logout,
          unregister);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
