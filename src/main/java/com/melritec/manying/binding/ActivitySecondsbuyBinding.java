/*
 * Keeps typed references to five views of the activity_secondsbuy layout, whose root is a
 * RelativeLayout. inflate creates the tree and hands it to bind. bind finds each view by id,
 * throws at the first one that is missing, and passes the rest to the private constructor. The
 * fields are final, so a binding always points at the tree it was made from.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class ActivitySecondsbuyBinding implements ViewBinding {
  /**
   * Filled by casting the view passed to bind, so that view must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final ImageView rightsIcon;

  @NonNull
  public final LinearLayout buySelectedTitleContainer;

  @NonNull
  public final RecyclerView skusList;

  @NonNull
  public final TextView buySelectedTitle;

  private ActivitySecondsbuyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionButton, @NonNull ImageView rightsIcon,
      @NonNull LinearLayout buySelectedTitleContainer, @NonNull RecyclerView skusList,
      @NonNull TextView buySelectedTitle) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.rightsIcon = rightsIcon;
    this.buySelectedTitleContainer = buySelectedTitleContainer;
    this.skusList = skusList;
    this.buySelectedTitle = buySelectedTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecondsbuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecondsbuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned View is the layout root rather than the parent.
    // Attaching, when asked for, is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_secondsbuy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecondsbuyBinding bind(@NonNull View rootView) {
    // Look up every required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // btnAction is looked up first, so if it is missing no other id is checked and btnAction is
      // the one reported.
      id = R.id.btnAction;
      TextView actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.ivRightsSecondsBuy;
      ImageView rightsIcon = rootView.findViewById(id);
      if (rightsIcon == null) {
        break missingId;
      }

      id = R.id.linBuySelectedTitle;
      LinearLayout buySelectedTitleContainer = rootView.findViewById(id);
      if (buySelectedTitleContainer == null) {
        break missingId;
      }

      id = R.id.rvSecondsBuySkusList;
      // findViewById searches the whole subtree below the root. If two views share
      // rvSecondsBuySkusList, the first one met in the search is bound.
      RecyclerView skusList = rootView.findViewById(id);
      if (skusList == null) {
        break missingId;
      }

      id = R.id.tvBuySelectedTitle;
      TextView buySelectedTitle = rootView.findViewById(id);
      if (buySelectedTitle == null) {
        break missingId;
      }

      // Cast to RelativeLayout only after all five views are found.
      return new ActivitySecondsbuyBinding((RelativeLayout) rootView, actionButton, rightsIcon,
          buySelectedTitleContainer, skusList, buySelectedTitle);
    }
    // Example: if tvBuySelectedTitle alone is missing, the four earlier lookups pass, id ends as
    // R.id.tvBuySelectedTitle, and that name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
