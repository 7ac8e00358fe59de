/*
 * Binds the dialog_bottom_operation layout, whose LinearLayout root holds a tip icon and title, a
 * content TextView, and two TextViews used as cancel and submit buttons. The static inflate
 * overloads create the tree and pass its root to bind. bind resolves all five children by id and
 * constructs the instance only when each one exists, so a caller holding a binding can use any
 * field without null checks.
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

public final class DialogBottomOperationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tipIcon;

  @NonNull
  public final TextView tipTitle;

  /**
   * Found by R.id.tvBtnCancel; submitButton is likewise found by R.id.tvBtnSubmit.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextView contentText;

  private DialogBottomOperationBinding(@NonNull LinearLayout rootView, @NonNull ImageView tipIcon,
      @NonNull TextView tipTitle, @NonNull TextView cancelButton, @NonNull TextView submitButton,
      @NonNull TextView contentText) {
    this.rootView = rootView;
    this.tipIcon = tipIcon;
    this.tipTitle = tipTitle;
    this.cancelButton = cancelButton;
    this.submitButton = submitButton;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no layout parameters from a container and is
    // not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomOperationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // If only tvContent is missing, the four earlier lookups succeed, id ends as R.id.tvContent,
    // and the exception names that id.
    missingId: {
      id = R.id.tipIcon;
      ImageView tipIcon = rootView.findViewById(id);
      if (tipIcon == null) {
        break missingId;
      }

      id = R.id.tipTitle;
      TextView tipTitle = rootView.findViewById(id);
      if (tipTitle == null) {
        break missingId;
      }

      id = R.id.tvBtnCancel;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tvBtnSubmit;
      TextView submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a non-LinearLayout root throws ClassCastException here
      // instead of producing a missing-id message.
      return new DialogBottomOperationBinding((LinearLayout) rootView, tipIcon, tipTitle,
          cancelButton, submitButton, contentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
