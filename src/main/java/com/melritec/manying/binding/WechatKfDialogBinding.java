/*
 * Binds the dialog_wechat_kf layout, a LinearLayout root with a QR code image and a button text,
 * either by inflating it or by wrapping an existing tree through bind.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class WechatKfDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView qrcode;

  private WechatKfDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull ImageView qrcode) {
    this.rootView = rootView;
    this.btn = btn;
    this.qrcode = qrcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WechatKfDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WechatKfDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_wechat_kf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WechatKfDialogBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by id.
    int id;
    // ivQrcode is checked before tvBtn1, the reverse of the constructor's argument order, so it is
    // the one named when both are absent.
    missingId: {
      id = R.id.ivQrcode;
      ImageView qrcode = (ImageView) rootView.findViewById(id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.tvBtn1;
      TextView btn = (TextView) rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed.
      return new WechatKfDialogBinding((LinearLayout) rootView, btn, qrcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
