/*
 * Binds the dialog_bottom_edit_text layout: an EditText, two ImageViews and two TextViews under a
 * LinearLayout root. inflate builds the tree from the layout resource and passes its root to bind.
 * bind resolves each child by id and returns a binding only when all five are present. The result
 * exposes the children as final public fields and the root through getRoot().
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class DialogBottomEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An EditText rather than a plain TextView. The layout's view under this id must be EditText or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

  /**
   * A separate TextView from tvTitle. Both are looked up by their own ids, so swapping them in the
   * layout swaps what these fields point at.
   */
  @NonNull
  public final TextView tvCharacters;

  @NonNull
  public final TextView tvTitle;

  private DialogBottomEditTextBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent,
      @NonNull ImageView ivClose, @NonNull ImageView ivConfirm, @NonNull TextView tvCharacters,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.tvCharacters = tvCharacters;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params. The false flag keeps the returned view the inflated
    // root, which bind needs to search.
    View root = inflater.inflate(R.layout.dialog_bottom_edit_text, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomEditTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.etContent;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      ImageView ivConfirm = rootView.findViewById(id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.tvCharacters;
      TextView tvCharacters = rootView.findViewById(id);
      if (tvCharacters == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Several constructor parameters share a type, so the argument order has to match the
      // declared parameter order exactly. A swap would still compile and wire the wrong view.
      return new DialogBottomEditTextBinding((LinearLayout) rootView, etContent, ivClose, ivConfirm,
          tvCharacters, tvTitle);
    }
    // The exception carries the resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
