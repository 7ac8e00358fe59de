/*
 * Keeps typed references to the six child views of the dialog_pay_select layout, whose root is a
 * LinearLayout. The inflate overloads create the tree and call bind. bind finds each child by id
 * in a fixed order, stops with a NullPointerException that names the first missing id, and
 * otherwise builds the instance with all fields set.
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

public final class DialogPaySelectBinding implements ViewBinding {
  /**
   * Set only by casting the view passed to bind, so that view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout alipayButton;

  @NonNull
  public final LinearLayout wechatButton;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView titleText;

  private DialogPaySelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull LinearLayout contentContainer, @NonNull LinearLayout alipayButton,
      @NonNull LinearLayout wechatButton, @NonNull TextView priceText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentContainer = contentContainer;
    this.alipayButton = alipayButton;
    this.wechatButton = wechatButton;
    this.priceText = priceText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned View is the layout root. A true
    // attachToParent then adds it to parent by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pay_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaySelectBinding bind(@NonNull View rootView) {
    // Look up every required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // ivRightClose is checked first, so a missing close icon is reported before any other
      // missing view.
      id = R.id.ivRightClose;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      LinearLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.tvBtnAlipay;
      // Bound as LinearLayout even though the id starts with tv. The generic findViewById casts at
      // this assignment, so a view of another type throws ClassCastException.
      LinearLayout alipayButton = rootView.findViewById(id);
      if (alipayButton == null) {
        break missingId;
      }

      id = R.id.tvBtnWechat;
      LinearLayout wechatButton = rootView.findViewById(id);
      if (wechatButton == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, and then the root is cast to LinearLayout.
      return new DialogPaySelectBinding((LinearLayout) rootView, closeButton, contentContainer,
          alipayButton, wechatButton, priceText, titleText);
    }
    // id holds the lookup that broke out of the block. Example: if tvPrice is missing, the message
    // names tvPrice even when tvTitle is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
