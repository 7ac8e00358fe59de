/*
 * Binds the rows of the fragment_me_item layout, whose root is whatever view is passed in rather
 * than a view of the layout. Its one inflate overload inflates straight into a required parent and
 * then binds that parent. The parent's subtree must therefore hold the arrow, right icon, icon and
 * title views. bind looks these up by id under the given root and throws on the first one missing.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

import java.util.Objects;

public final class MeTabItemBinding implements ViewBinding {
  /**
   * Typed as a plain View with no cast in bind, so any view type is accepted as the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnArrow;

  @NonNull
  public final ImageView btnRightIcon;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  private MeTabItemBinding(@NonNull View rootView, @NonNull ImageView btnArrow,
      @NonNull ImageView btnRightIcon, @NonNull ImageView ivIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnArrow = btnArrow;
    this.btnRightIcon = btnRightIcon;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this two-argument form exists, because the layout is always inflated into a parent and no
   * detached variant is offered.
   */
  @NonNull
  public static MeTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a NullPointerException whose message is "parent", before any inflation
    // happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to the non-null parent. The binding's root
    // is then the parent, not the inflated view.
    inflater.inflate(R.layout.fragment_me_item, parent);
    // bind runs on the parent, so findViewById searches everything under it. If the parent already
    // held another view with one of these ids, the first match found is used.
    return bind(parent);
  }

  @NonNull
  public static MeTabItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnArrow;
      ImageView btnArrow = rootView.findViewById(id);
      if (btnArrow == null) {
        break missingId;
      }

      id = R.id.btnRightIcon;
      ImageView btnRightIcon = rootView.findViewById(id);
      if (btnRightIcon == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // No cast is applied to rootView, so this binding cannot fail on the root's type, only on a
      // missing child.
      return new MeTabItemBinding(rootView, btnArrow, btnRightIcon, ivIcon, tvTitle);
    }
    // Reports the first missing id in the order btnArrow, btnRightIcon, ivIcon, tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
