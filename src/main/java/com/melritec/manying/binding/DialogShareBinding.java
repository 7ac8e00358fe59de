/*
 * Binds dialog_share, a LinearLayout root holding one SharePlatformListLayout. inflate builds the
 * tree and hands it to bind. bind resolves that single view and returns it with the root, or
 * throws naming its ID.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.melritec.manying.manager.share.SharePlatformListLayout;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SharePlatformListLayout slShareList;

  private DialogShareBinding(@NonNull LinearLayout rootView,
      @NonNull SharePlatformListLayout slShareList) {
    this.rootView = rootView;
    this.slShareList = slShareList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, gives only layout params here because attachToRoot is false. Attaching
    // is left to addView below.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, slShareList is the only ID the throw below can ever report.
    missingId: {
      id = R.id.slShareList;
      SharePlatformListLayout slShareList = (SharePlatformListLayout) rootView.findViewById(id);
      if (slShareList == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a LinearLayout.
      return new DialogShareBinding((LinearLayout) rootView, slShareList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
