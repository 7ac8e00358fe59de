/*
 * Gives the activity_login layout a holder of twelve required child views under a ConstraintLayout
 * root: two StatusEditText fields, an ImageView, seven TextViews and two plain Views. inflate
 * creates the tree from the layout and passes it to bind, and bind can also be called alone on an
 * existing tree. Lookups in bind follow the field order. The holder is built only once every
 * lookup succeeds; otherwise a NullPointerException carries the name of the first id that failed.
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
import com.melritec.manying.widget.StatusEditText;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public final fields are assigned once in the constructor and never reassigned, so a reference
   * taken from one stays tied to this tree.
   */
  @NonNull
  public final StatusEditText etPassword;

  @NonNull
  public final StatusEditText etPhoneNumber;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvForgetPW;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPWTitle;

  @NonNull
  public final TextView tvPhoneTitle;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvTermIcon;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final View vLinePW;

  @NonNull
  public final View vLinePhone;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatusEditText etPassword, @NonNull StatusEditText etPhoneNumber,
      @NonNull ImageView ivIcon, @NonNull TextView tvForgetPW, @NonNull TextView tvLogin,
      @NonNull TextView tvPWTitle, @NonNull TextView tvPhoneTitle, @NonNull TextView tvRegister,
      @NonNull TextView tvTermIcon, @NonNull TextView tvTerms, @NonNull View vLinePW,
      @NonNull View vLinePhone) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.ivIcon = ivIcon;
    this.tvForgetPW = tvForgetPW;
    this.tvLogin = tvLogin;
    this.tvPWTitle = tvPWTitle;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvRegister = tvRegister;
    this.tvTermIcon = tvTermIcon;
    this.tvTerms = tvTerms;
    this.vLinePW = vLinePW;
    this.vLinePhone = vLinePhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachToRoot false makes inflate return the layout's own root,
    // so bind receives the ConstraintLayout and not the container.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // attachToParent true with a null parent fails here on addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.etPassword;
      // findViewById searches rootView and its descendants and returns the first match. The
      // assignment to StatusEditText is an unchecked generic cast, so a view with this id of
      // another type throws ClassCastException rather than breaking out.
      StatusEditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      StatusEditText etPhoneNumber = rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvForgetPW;
      TextView tvForgetPW = rootView.findViewById(id);
      if (tvForgetPW == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvPWTitle;
      TextView tvPWTitle = rootView.findViewById(id);
      if (tvPWTitle == null) {
        break missingId;
      }

      id = R.id.tvPhoneTitle;
      TextView tvPhoneTitle = rootView.findViewById(id);
      if (tvPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tvTermIcon;
      TextView tvTermIcon = rootView.findViewById(id);
      if (tvTermIcon == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = rootView.findViewById(id);
      if (tvTerms == null) {
        break missingId;
      }

      // vLinePW and vLinePhone are typed as plain View, so any view type with these ids is
      // accepted.
      id = R.id.vLinePW;
      View vLinePW = rootView.findViewById(id);
      if (vLinePW == null) {
        break missingId;
      }

      id = R.id.vLinePhone;
      View vLinePhone = rootView.findViewById(id);
      if (vLinePhone == null) {
        break missingId;
      }

      // The cast of the root fails with ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, etPassword, etPhoneNumber,
          ivIcon, tvForgetPW, tvLogin, tvPWTitle, tvPhoneTitle, tvRegister, tvTermIcon, tvTerms,
          vLinePW, vLinePhone);
    }
    // Only a failed lookup reaches this point; id then holds the last value assigned, which is
    // exactly the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
