/*
 * Keeps typed references to the four child views of the dialog_picture_ad_task layout, whose root
 * is a RelativeLayout. The inflate overloads create the tree and pass it to bind. bind finds each
 * child by id, throws at the first one that is missing, and otherwise builds an instance with
 * final fields that stay tied to that tree.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class DialogPictureAdTaskBinding implements ViewBinding {
  /**
   * Set by casting the view passed to bind, so that view must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView balanceText;

  private DialogPictureAdTaskBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull ImageView closeButton,
      @NonNull TextView subtitleText, @NonNull TextView balanceText) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.closeButton = closeButton;
    this.subtitleText = subtitleText;
    this.balanceText = balanceText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPictureAdTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPictureAdTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned View is the layout root. Attaching, when asked
    // for, happens by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_picture_ad_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPictureAdTaskBinding bind(@NonNull View rootView) {
    // Look up every required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Looked up as a LinearLayout here. The generic findViewById casts at this assignment, so a
      // different type under this id throws ClassCastException instead of the missing-view
      // exception.
      id = R.id.adContainer;
      LinearLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // Found under the id sub, which does not match the field name, so renaming that id means
      // editing this lookup.
      id = R.id.sub;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView balanceText = rootView.findViewById(id);
      if (balanceText == null) {
        break missingId;
      }

      // Reached only when all four views are present. The root is then cast to RelativeLayout.
      return new DialogPictureAdTaskBinding((RelativeLayout) rootView, adContainer, closeButton,
          subtitleText, balanceText);
    }
    // Example: if ivClose is missing, adContainer has already been found, id holds R.id.ivClose,
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
