/*
 * Binds the activity_vipsub layout, whose RelativeLayout root holds an action button, a rights
 * image and a VipBuyItemLin view. The inflate overloads build the tree and pass it to bind, which
 * fails with the name of the first absent id.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.melritec.manying.pages.pay.vip.VipBuyItemLin;

public final class VipSubBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final ImageView vipRights;

  @NonNull
  public final VipBuyItemLin vipBuyItem;

  private VipSubBinding(@NonNull RelativeLayout rootView, @NonNull TextView button,
      @NonNull ImageView vipRights, @NonNull VipBuyItemLin vipBuyItem) {
    this.rootView = rootView;
    this.button = button;
    this.vipRights = vipRights;
    this.vipBuyItem = vipBuyItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipSubBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching below needs a non-null parent when the
    // flag is true.
    View root = inflater.inflate(R.layout.activity_vipsub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipSubBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by id.
    int id;
    // Lookups run btnAction, imVipRights, vlVipBuyItemLin in that order; a null breaks past the
    // return with id left on the failed lookup.
    missingId: {
      id = R.id.btnAction;
      TextView button = (TextView) rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.imVipRights;
      ImageView vipRights = (ImageView) rootView.findViewById(id);
      if (vipRights == null) {
        break missingId;
      }

      id = R.id.vlVipBuyItemLin;
      // A view under this id that is not a VipBuyItemLin raises ClassCastException rather than the
      // missing-view error.
      VipBuyItemLin vipBuyItem = (VipBuyItemLin) rootView.findViewById(id);
      if (vipBuyItem == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three children resolve.
      return new VipSubBinding((RelativeLayout) rootView, button, vipRights, vipBuyItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
