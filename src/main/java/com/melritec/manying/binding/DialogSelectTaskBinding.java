/*
 * Binds dialog_select_task, a RelativeLayout root with a close ImageView and three LinearLayout
 * entries. inflate builds the tree from that resource and passes the root to bind. bind finds the
 * four views by ID and returns them wrapped with the root, or throws naming the first ID not
 * found.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class DialogSelectTaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout pictureAI;

  @NonNull
  public final LinearLayout pictureBtn;

  @NonNull
  public final LinearLayout videoBtn;

  private DialogSelectTaskBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout pictureAI, @NonNull LinearLayout pictureBtn,
      @NonNull LinearLayout videoBtn) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.pictureAI = pictureAI;
    this.pictureBtn = pictureBtn;
    this.videoBtn = videoBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent supplies only layout params, and addView attaches
    // when asked. The returned root is the layout's own root.
    View root = inflater.inflate(R.layout.dialog_select_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectTaskBinding bind(@NonNull View rootView) {
    int id;
    // Order is ivClose, pictureAI, pictureBtn, videoBtn, and id is updated before each search. For
    // example, if pictureBtn is missing, id equals R.id.pictureBtn at the break, so the message
    // names it and videoBtn is never searched.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.pictureAI;
      LinearLayout pictureAI = (LinearLayout) rootView.findViewById(id);
      if (pictureAI == null) {
        break missingId;
      }

      id = R.id.pictureBtn;
      LinearLayout pictureBtn = (LinearLayout) rootView.findViewById(id);
      if (pictureBtn == null) {
        break missingId;
      }

      id = R.id.videoBtn;
      LinearLayout videoBtn = (LinearLayout) rootView.findViewById(id);
      if (videoBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a RelativeLayout.
      return new DialogSelectTaskBinding((RelativeLayout) rootView, ivClose, pictureAI, pictureBtn,
          videoBtn);
    }
    // getResourceName gives the readable package:type/entry form of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
