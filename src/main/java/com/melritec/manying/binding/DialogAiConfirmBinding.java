/*
 * Wraps the dialog_ai_confirm layout: a LinearLayout root with two text buttons, a tip text and a
 * nested LinearLayout. The static factory methods are the only way to build it. inflate creates
 * the views and delegates to bind, which must find every required id below the given root or else
 * throw. Callers then reach the buttons through the public final fields and the root through
 * getRoot().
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

public final class DialogAiConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Backed by the id share_friends_action. The field name is its camel-case form, so the lookup in
   * bind depends on that exact id staying in the layout.
   */
  @NonNull
  public final LinearLayout shareFriendsAction;

  @NonNull
  public final TextView tvConfirmTip;

  private DialogAiConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull LinearLayout shareFriendsAction,
      @NonNull TextView tvConfirmTip) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.shareFriendsAction = shareFriendsAction;
    this.tvConfirmTip = tvConfirmTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root bind received, already cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static DialogAiConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the root, not the parent, comes back for bind to
    // search.
    View root = inflater.inflate(R.layout.dialog_ai_confirm, parent, false);
    // Adding manually keeps the return value the inflated root. A null parent with attachToParent
    // true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The one lookup whose id name is not spelled like the field.
      id = R.id.share_friends_action;
      LinearLayout shareFriendsAction = rootView.findViewById(id);
      if (shareFriendsAction == null) {
        break missingId;
      }

      id = R.id.tvConfirmTip;
      TextView tvConfirmTip = rootView.findViewById(id);
      if (tvConfirmTip == null) {
        break missingId;
      }

      // The constructor arguments follow the lookup order above, with the cast root first.
      return new DialogAiConfirmBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          shareFriendsAction, tvConfirmTip);
    }
    // The id still holds the value of the lookup that failed, so the name printed is the missing
    // view's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
