/*
 * Binds layout_album_folder_select, a LinearLayout root with an arrow ImageView and a TextView.
 * inflate builds the tree, and bind looks up the two children by ID. It returns a binding holding
 * them, with the root also exposed as container, or throws naming the missing ID.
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

public final class AlbumFolderSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * Refers to the same object as the root rather than to a separate child view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvTypeName;

  private AlbumFolderSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull LinearLayout container, @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.container = container;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumFolderSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumFolderSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false. Attaching is done by
    // the explicit addView when requested.
    View root = inflater.inflate(R.layout.layout_album_folder_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumFolderSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrowIcon;
      ImageView arrowIcon = (ImageView) rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      // No lookup happens here, because the root itself is the container. This step cannot fail
      // and leaves id as it was, so any later miss still reports the next lookup's ID.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tvTypeName;
      TextView tvTypeName = (TextView) rootView.findViewById(id);
      if (tvTypeName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a LinearLayout.
      return new AlbumFolderSelectBinding((LinearLayout) rootView, arrowIcon, container,
          tvTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
