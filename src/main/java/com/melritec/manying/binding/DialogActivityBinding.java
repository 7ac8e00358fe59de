/*
 * Holds the dialog_activity layout's ConstraintLayout root and eight views found inside it: two
 * ImageViews, two TextViews and four plain Views. The inflate overloads produce the tree and bind
 * fetches each ID in the order ivClose, ivHeader, tvBtn, tvContent, vBtnDown, vBtnUp,
 * vContentDown, vContentUp, aborting at the first gap. Because the constructor runs only after
 * every lookup succeeds, no field is ever null.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class DialogActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvContent;

  /**
   * Typed only as View, so the layout may use any widget under this ID, and callers get base View
   * methods unless they cast.
   */
  @NonNull
  public final View vBtnDown;

  @NonNull
  public final View vBtnUp;

  @NonNull
  public final View vContentDown;

  @NonNull
  public final View vContentUp;

  private DialogActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivHeader, @NonNull TextView tvBtn, @NonNull TextView tvContent,
      @NonNull View vBtnDown, @NonNull View vBtnUp, @NonNull View vContentDown,
      @NonNull View vContentUp) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivHeader = ivHeader;
    this.tvBtn = tvBtn;
    this.tvContent = tvContent;
    this.vBtnDown = vBtnDown;
    this.vBtnUp = vBtnUp;
    this.vContentDown = vContentDown;
    this.vContentUp = vContentUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_activity, parent, false);
    // When true, parent must not be null, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below follows one pattern: set id, search the tree, and leave the block on
    // null.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.vBtnDown;
      View vBtnDown = rootView.findViewById(id);
      if (vBtnDown == null) {
        break missingId;
      }

      id = R.id.vBtnUp;
      View vBtnUp = rootView.findViewById(id);
      if (vBtnUp == null) {
        break missingId;
      }

      id = R.id.vContentDown;
      View vContentDown = rootView.findViewById(id);
      if (vContentDown == null) {
        break missingId;
      }

      id = R.id.vContentUp;
      View vContentUp = rootView.findViewById(id);
      if (vContentUp == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the cast requires the root to be a
      // ConstraintLayout.
      return new DialogActivityBinding((ConstraintLayout) rootView, ivClose, ivHeader, tvBtn,
          tvContent, vBtnDown, vBtnUp, vContentDown, vContentUp);
    }
    // Example: if the layout lacked vBtnUp, the first five checks pass, id holds R.id.vBtnUp here,
    // and the message ends with id/vBtnUp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
