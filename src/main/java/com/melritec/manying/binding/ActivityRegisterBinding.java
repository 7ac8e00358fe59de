/*
 * Keeps typed references to the eight input and action views of the activity_register layout,
 * inside a ScrollView root. As with the other bindings, inflate creates the tree, bind finds each
 * child by id in a fixed order and throws at the first one that is absent, and the private
 * constructor stores the results in final fields. Callers reach the views through these public
 * fields and put getRoot into the screen.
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

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Typed as ScrollView. bind casts the view it is given to ScrollView, so binding a tree whose
   * root has another type fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final CountDownView vercodeButton;

  @NonNull
  public final StatusEditText phoneInput;

  @NonNull
  public final StatusEditText vercodeInput;

  @NonNull
  public final StatusEditText passwordInput;

  @NonNull
  public final StatusEditText confirmPasswordInput;

  @NonNull
  public final TextView termsIcon;

  @NonNull
  public final TextView termsText;

  private ActivityRegisterBinding(@NonNull ScrollView rootView, @NonNull TextView actionButton,
      @NonNull CountDownView vercodeButton, @NonNull StatusEditText phoneInput,
      @NonNull StatusEditText vercodeInput, @NonNull StatusEditText passwordInput,
      @NonNull StatusEditText confirmPasswordInput, @NonNull TextView termsIcon,
      @NonNull TextView termsText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.vercodeButton = vercodeButton;
    this.phoneInput = phoneInput;
    this.vercodeInput = vercodeInput;
    this.passwordInput = passwordInput;
    this.confirmPasswordInput = confirmPasswordInput;
    this.termsIcon = termsIcon;
    this.termsText = termsText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned View is the layout root. When the flag asks
    // for it, the root is then added to the non-null parent by hand.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Look up every required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The order of the lookups decides which id is named when several views are missing.
      // btnAction is checked first, so a layout missing both btnAction and tvTerms reports
      // btnAction.
      id = R.id.btnAction;
      TextView actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.btnVercodeAction;
      // findViewById is generic, so the cast to CountDownView happens at this assignment. A view
      // of another type under btnVercodeAction throws ClassCastException here, not the
      // missing-view exception.
      CountDownView vercodeButton = rootView.findViewById(id);
      if (vercodeButton == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      StatusEditText phoneInput = rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.etVercode;
      StatusEditText vercodeInput = rootView.findViewById(id);
      if (vercodeInput == null) {
        break missingId;
      }

      id = R.id.evPsdInput;
      StatusEditText passwordInput = rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.evPsdInputAgain;
      StatusEditText confirmPasswordInput = rootView.findViewById(id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      id = R.id.tvTermIcon;
      TextView termsIcon = rootView.findViewById(id);
      if (termsIcon == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView termsText = rootView.findViewById(id);
      if (termsText == null) {
        break missingId;
      }

      // Reached only once all eight lookups have returned non-null, so every public field of the
      // new instance is set.
      return new ActivityRegisterBinding((ScrollView) rootView, actionButton, vercodeButton,
          phoneInput, vercodeInput, passwordInput, confirmPasswordInput, termsIcon, termsText);
    }
    // id still holds the lookup that broke out of the block, so the message names that single view
    // and none of the views checked after it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
