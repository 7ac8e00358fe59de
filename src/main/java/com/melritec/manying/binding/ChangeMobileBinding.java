/*
 * Binds the activity_change_mobile layout, whose ScrollView root holds a phone field, a
 * verification code field, a countdown view and an action button. The inflate overloads build the
 * tree and pass it to bind, which fails with the name of the first absent id.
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

public final class ChangeMobileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final StatusEditText phoneNumber;

  @NonNull
  public final CountDownView vercodeButton;

  @NonNull
  public final StatusEditText vercode;

  private ChangeMobileBinding(@NonNull ScrollView rootView, @NonNull TextView button,
      @NonNull StatusEditText phoneNumber, @NonNull CountDownView vercodeButton,
      @NonNull StatusEditText vercode) {
    this.rootView = rootView;
    this.button = button;
    this.phoneNumber = phoneNumber;
    this.vercodeButton = vercodeButton;
    this.vercode = vercode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below and needs a non-null parent
    // when the flag is true.
    View root = inflater.inflate(R.layout.activity_change_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeMobileBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by id.
    int id;
    // Breaking out of this block skips the return, leaving id set to the lookup that found
    // nothing.
    missingId: {
      // Checks run in alphabetical id order, so when etPhoneNumber and etVercode are both absent,
      // etPhoneNumber is the one reported.
      id = R.id.btnAction;
      TextView button = (TextView) rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.btnVercodeAction;
      CountDownView vercodeButton = (CountDownView) rootView.findViewById(id);
      if (vercodeButton == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      StatusEditText phoneNumber = (StatusEditText) rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.etVercode;
      StatusEditText vercode = (StatusEditText) rootView.findViewById(id);
      if (vercode == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all four children are found, so a wrong root type
      // surfaces here as ClassCastException.
      return new ChangeMobileBinding((ScrollView) rootView, button, phoneNumber, vercodeButton,
          vercode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
