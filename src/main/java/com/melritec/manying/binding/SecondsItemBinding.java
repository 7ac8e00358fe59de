/*
 * Holds the eight required child views of the layout_seconds_item layout, together with its
 * RelativeLayout root. inflate builds the tree and always goes through bind. bind looks up each id
 * in turn and stores the results in final fields, so the references stay fixed for the life of the
 * binding. The first id that cannot be found stops the lookups. It surfaces as a
 * NullPointerException that names that id, and no binding is returned.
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

public final class SecondsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivPricePreferentialFlag;

  /**
   * rlSecondsPriceBgLin is a RelativeLayout nested inside the tree, separate from the root.
   */
  @NonNull
  public final RelativeLayout rlSecondsPriceBgLin;

  @NonNull
  public final TextView tvSecondCount;

  @NonNull
  public final TextView tvSecondCountUnit;

  @NonNull
  public final TextView tvSecondsDiscountPrice;

  @NonNull
  public final TextView tvSecondsName;

  @NonNull
  public final TextView tvSecondsPrice;

  @NonNull
  public final TextView tvSecondsUnit;

  /**
   * The constructor is private, so bind is the only caller, and it passes only views whose lookups
   * succeeded.
   */
  private SecondsItemBinding(@NonNull RelativeLayout root,
      @NonNull ImageView ivPricePreferentialFlag, @NonNull RelativeLayout rlSecondsPriceBgLin,
      @NonNull TextView tvSecondCount, @NonNull TextView tvSecondCountUnit,
      @NonNull TextView tvSecondsDiscountPrice, @NonNull TextView tvSecondsName,
      @NonNull TextView tvSecondsPrice, @NonNull TextView tvSecondsUnit) {
    this.root = root;
    this.ivPricePreferentialFlag = ivPricePreferentialFlag;
    this.rlSecondsPriceBgLin = rlSecondsPriceBgLin;
    this.tvSecondCount = tvSecondCount;
    this.tvSecondCountUnit = tvSecondCountUnit;
    this.tvSecondsDiscountPrice = tvSecondsDiscountPrice;
    this.tvSecondsName = tvSecondsName;
    this.tvSecondsPrice = tvSecondsPrice;
    this.tvSecondsUnit = tvSecondsUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SecondsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params from the root's layout attributes.
    // A container that adds the view later supplies its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, so one path serves both cases.
    // Attaching, when asked for, happens just below.
    View root = inflater.inflate(R.layout.layout_seconds_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true with a null parent, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in field order, and only the first missing view is reported. For example, if
    // tvSecondCount and tvSecondsUnit are both absent, ivPricePreferentialFlag and
    // rlSecondsPriceBgLin pass, and the block exits with id equal to R.id.tvSecondCount.
    missingId: {
      id = R.id.ivPricePreferentialFlag;
      // findViewById searches rootView and all its descendants. A view found under this id but of
      // another type makes the cast throw ClassCastException, which this block does not catch.
      ImageView ivPricePreferentialFlag = (ImageView) rootView.findViewById(id);
      if (ivPricePreferentialFlag == null) {
        break missingId;
      }

      id = R.id.rlSecondsPriceBgLin;
      RelativeLayout rlSecondsPriceBgLin = (RelativeLayout) rootView.findViewById(id);
      if (rlSecondsPriceBgLin == null) {
        break missingId;
      }

      id = R.id.tvSecondCount;
      TextView tvSecondCount = (TextView) rootView.findViewById(id);
      if (tvSecondCount == null) {
        break missingId;
      }

      id = R.id.tvSecondCountUnit;
      TextView tvSecondCountUnit = (TextView) rootView.findViewById(id);
      if (tvSecondCountUnit == null) {
        break missingId;
      }

      id = R.id.tvSecondsDiscountPrice;
      TextView tvSecondsDiscountPrice = (TextView) rootView.findViewById(id);
      if (tvSecondsDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tvSecondsName;
      TextView tvSecondsName = (TextView) rootView.findViewById(id);
      if (tvSecondsName == null) {
        break missingId;
      }

      id = R.id.tvSecondsPrice;
      TextView tvSecondsPrice = (TextView) rootView.findViewById(id);
      if (tvSecondsPrice == null) {
        break missingId;
      }

      id = R.id.tvSecondsUnit;
      TextView tvSecondsUnit = (TextView) rootView.findViewById(id);
      if (tvSecondsUnit == null) {
        break missingId;
      }

      // The root cast is checked only after every child lookup has passed. A root that is not a
      // RelativeLayout throws ClassCastException.
      return new SecondsItemBinding((RelativeLayout) rootView, ivPricePreferentialFlag,
          rlSecondsPriceBgLin, tvSecondCount, tvSecondCountUnit, tvSecondsDiscountPrice,
          tvSecondsName, tvSecondsPrice, tvSecondsUnit);
    }
    // Only a failed lookup reaches this line, and id then holds the id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
