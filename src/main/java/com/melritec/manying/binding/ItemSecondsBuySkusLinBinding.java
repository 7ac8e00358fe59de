/*
 * Binds the item_seconds_buy_skus_lin layout, a LinearLayout root wrapping one SecondsBuyItemLin
 * view. inflate builds the tree from the layout resource, and bind resolves that single child by
 * R.id.slSecondsItemBuy, returning a binding or throwing when the child is absent.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.melritec.manying.pages.pay.seconds.SecondsBuyItemLin;

public final class ItemSecondsBuySkusLinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SecondsBuyItemLin secondsItemBuy;

  private ItemSecondsBuySkusLinBinding(@NonNull LinearLayout rootView,
      @NonNull SecondsBuyItemLin secondsItemBuy) {
    this.rootView = rootView;
    this.secondsItemBuy = secondsItemBuy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSecondsBuySkusLinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSecondsBuySkusLinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView, so the returned root is the item view itself and not the
    // parent; the parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_seconds_buy_skus_lin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSecondsBuySkusLinBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // With one lookup, slSecondsItemBuy is the only id that can reach the error message; a root
    // that is not a LinearLayout instead fails at the cast with ClassCastException.
    missingId: {
      id = R.id.slSecondsItemBuy;
      SecondsBuyItemLin secondsItemBuy = rootView.findViewById(id);
      if (secondsItemBuy == null) {
        break missingId;
      }

      return new ItemSecondsBuySkusLinBinding((LinearLayout) rootView, secondsItemBuy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
