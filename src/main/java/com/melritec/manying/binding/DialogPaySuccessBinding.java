/*
 * Keeps typed references to the two child views of the dialog_pay_success layout under a
 * LinearLayout root. inflate creates the tree and calls bind. bind finds both views by id and
 * throws naming the first missing one, or passes them to the private constructor.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class DialogPaySuccessBinding implements ViewBinding {
  /**
   * bind fills this by casting the view it is given, so that view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final RelativeLayout background;

  private DialogPaySuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView actionButton,
      @NonNull RelativeLayout background) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.background = background;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root is returned. A true attachToParent then adds
    // it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pay_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaySuccessBinding bind(@NonNull View rootView) {
    // Look up every required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // btnAction is checked before rlBg, so it is the one reported when both are missing.
      id = R.id.btnAction;
      TextView actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.rlBg;
      RelativeLayout background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      // Built only when both lookups return non-null views.
      return new DialogPaySuccessBinding((LinearLayout) rootView, actionButton, background);
    }
    // Throws NullPointerException whose text ends with the full resource name of id, the lookup
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
