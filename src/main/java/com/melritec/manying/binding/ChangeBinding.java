/*
 * Binds the activity_change layout, whose LinearLayout root holds a phone field, a verification
 * code row with a countdown view, two password fields and an action button. Inflating builds the
 * tree and passes it to bind, which looks up each child and fails on the first absent id. bind can
 * also wrap a tree inflated elsewhere.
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
import com.melritec.manying.widget.CountDownView;
import com.melritec.manying.widget.StatusEditText;

public final class ChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final StatusEditText password;

  @NonNull
  public final StatusEditText passwordAgain;

  @NonNull
  public final StatusEditText phoneNumber;

  @NonNull
  public final CountDownView vercodeButton;

  @NonNull
  public final LinearLayout vercodeLayout;

  @NonNull
  public final StatusEditText vercode;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a non-null view.
   */
  private ChangeBinding(@NonNull LinearLayout rootView, @NonNull TextView button,
      @NonNull StatusEditText password, @NonNull StatusEditText passwordAgain,
      @NonNull StatusEditText phoneNumber, @NonNull CountDownView vercodeButton,
      @NonNull LinearLayout vercodeLayout, @NonNull StatusEditText vercode) {
    this.rootView = rootView;
    this.button = button;
    this.password = password;
    this.passwordAgain = passwordAgain;
    this.phoneNumber = phoneNumber;
    this.vercodeButton = vercodeButton;
    this.vercodeLayout = vercodeLayout;
    this.vercode = vercode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach set to false lets it supply layout params while the flag
    // decides attaching; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by id.
    int id;
    // A null lookup jumps past the return to the throw below, with id still holding the id that
    // failed.
    missingId: {
      // Lookups follow alphabetical id order, so when btnAction and llVercode are both missing,
      // only btnAction is named.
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

      id = R.id.evPsdInput;
      StatusEditText password = (StatusEditText) rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.evPsdInputAgain;
      StatusEditText passwordAgain = (StatusEditText) rootView.findViewById(id);
      if (passwordAgain == null) {
        break missingId;
      }

      id = R.id.llVercode;
      LinearLayout vercodeLayout = (LinearLayout) rootView.findViewById(id);
      if (vercodeLayout == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a LinearLayout
      // raises ClassCastException at this point.
      return new ChangeBinding((LinearLayout) rootView, button, password, passwordAgain,
          phoneNumber, vercodeButton, vercodeLayout, vercode);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
