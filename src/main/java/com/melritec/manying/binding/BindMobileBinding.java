/*
 * Binds the activity_bind_mobile layout, whose root is a ScrollView, to six typed view fields.
 * inflate builds the tree and passes its root to bind. bind looks up each ID under that root in
 * order and builds the binding only once all six are found; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.melritec.manying.widget.CountDownView;
import com.melritec.manying.widget.StatusEditText;

public final class BindMobileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnAction;

  /**
   * Typed as the project's CountDownView, so in bind a view with this ID of any other class fails
   * the assignment with a ClassCastException instead of being bound.
   */
  @NonNull
  public final CountDownView btnVercodeAction;

  @NonNull
  public final StatusEditText etPhoneNumber;

  @NonNull
  public final StatusEditText etVercode;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this. Argument order matters: etPhoneNumber and etVercode share a type, as do
   * the TextViews, so swapping them would compile but bind the wrong views.
   */
  private BindMobileBinding(@NonNull ScrollView rootView, @NonNull TextView btnAction,
      @NonNull CountDownView btnVercodeAction, @NonNull StatusEditText etPhoneNumber,
      @NonNull StatusEditText etVercode, @NonNull TextView tvAccount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnVercodeAction = btnVercodeAction;
    this.etPhoneNumber = etPhoneNumber;
    this.etVercode = etVercode;
    this.tvAccount = tvAccount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BindMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout's root rather than the parent; a non-null
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_bind_mobile, parent, false);
    // parent must be non-null when attachToParent is true, or addView fails on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindMobileBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Example: if btnAction and btnVercodeAction are found but etPhoneNumber is not, id still
      // holds R.id.etPhoneNumber at the break, and the message names that ID.
      id = R.id.btnAction;
      TextView btnAction = rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnVercodeAction;
      CountDownView btnVercodeAction = rootView.findViewById(id);
      if (btnVercodeAction == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      StatusEditText etPhoneNumber = rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.etVercode;
      StatusEditText etVercode = rootView.findViewById(id);
      if (etVercode == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast to ScrollView runs only after all six lookups succeed, so a root of another type
      // fails here with a ClassCastException.
      return new BindMobileBinding((ScrollView) rootView, btnAction, btnVercodeAction,
          etPhoneNumber, etVercode, tvAccount, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
