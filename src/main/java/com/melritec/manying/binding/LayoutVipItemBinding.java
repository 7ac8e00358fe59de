/*
 * Wraps one VIP item from the layout_vip_item layout, with a RelativeLayout root. Its fields hold
 * a preferential-price flag image, name, price and discount texts, and an inner RelativeLayout
 * background. inflate produces the view tree, optionally adds it to a parent, and passes it to
 * bind. bind fills the five fields by id in a fixed order. If any is missing, no object is built
 * and a NullPointerException carries the missing id's resource name. Each instance belongs to the
 * one tree it was bound from.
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

public final class LayoutVipItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The image is looked up first, so a layout missing both it and a text view reports this id.
   */
  @NonNull
  public final ImageView ivPricePreferentialFlag;

  @NonNull
  public final TextView tvVipDiscountPrice;

  @NonNull
  public final TextView tvVipName;

  @NonNull
  public final TextView tvVipPrice;

  /**
   * This is a second RelativeLayout inside the item, distinct from the root returned by getRoot.
   * It is found by its own id and not taken from the root cast.
   */
  @NonNull
  public final RelativeLayout vipPriceBgLin;

  private LayoutVipItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPricePreferentialFlag, @NonNull TextView tvVipDiscountPrice,
      @NonNull TextView tvVipName, @NonNull TextView tvVipPrice,
      @NonNull RelativeLayout vipPriceBgLin) {
    this.rootView = rootView;
    this.ivPricePreferentialFlag = ivPricePreferentialFlag;
    this.tvVipDiscountPrice = tvVipDiscountPrice;
    this.tvVipName = tvVipName;
    this.tvVipPrice = tvVipPrice;
    this.vipPriceBgLin = vipPriceBgLin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, giving a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this step. Attaching happens in the branch
    // below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.layout_vip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Each check breaks out on null, so later lookups are skipped once a view is missing.
      id = R.id.ivPricePreferentialFlag;
      ImageView ivPricePreferentialFlag = rootView.findViewById(id);
      if (ivPricePreferentialFlag == null) {
        break missingId;
      }

      id = R.id.tvVipDiscountPrice;
      TextView tvVipDiscountPrice = rootView.findViewById(id);
      if (tvVipDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tvVipName;
      TextView tvVipName = rootView.findViewById(id);
      if (tvVipName == null) {
        break missingId;
      }

      id = R.id.tvVipPrice;
      TextView tvVipPrice = rootView.findViewById(id);
      if (tvVipPrice == null) {
        break missingId;
      }

      // Here the lookup is inferred as RelativeLayout, so a view of another type under this id
      // throws ClassCastException instead of being treated as missing.
      id = R.id.vipPriceBgLin;
      RelativeLayout vipPriceBgLin = rootView.findViewById(id);
      if (vipPriceBgLin == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, and this cast runs only after all five children were
      // found.
      return new LayoutVipItemBinding((RelativeLayout) rootView, ivPricePreferentialFlag,
          tvVipDiscountPrice, tvVipName, tvVipPrice, vipPriceBgLin);
    }
    // Example: with tvVipPrice absent, the checks stop at that step and the message reports
    // tvVipPrice. vipPriceBgLin is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
