/*
 * Binds the item_share_list layout, whose root is a CardView holding a ConstraintLayout, two
 * ImageViews, three TextViews and a plain View. inflate builds the tree, and bind resolves the
 * seven children by id. The root is exposed twice, as the private rootView returned by getRoot and
 * as the public cardView field, and both refer to the same object.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class ItemShareListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView: bind casts the root to CardView and passes it as both constructor
   * arguments.
   */
  @NonNull
  public final CardView cardView;

  /**
   * Found by R.id.cvIconBackground and typed as ConstraintLayout, so the layout element with that
   * id must be a ConstraintLayout or a subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout iconBackground;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final TextView remarkText;

  /**
   * Found by R.id.tvViewCount, the same id name that item_share_detail uses; R ids are shared
   * across layouts, so each binding resolves the id only within its own root's subtree.
   */
  @NonNull
  public final TextView viewCountText;

  @NonNull
  public final View bottomBackground;

  private ItemShareListBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout iconBackground, @NonNull ImageView deleteIcon,
      @NonNull ImageView image, @NonNull TextView likeText, @NonNull TextView remarkText,
      @NonNull TextView viewCountText, @NonNull View bottomBackground) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.iconBackground = iconBackground;
    this.deleteIcon = deleteIcon;
    this.image = image;
    this.likeText = likeText;
    this.remarkText = remarkText;
    this.viewCountText = viewCountText;
    this.bottomBackground = bottomBackground;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; addView attaches afterwards and
    // throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.item_share_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      // The root is cast before any child lookup, so a non-CardView root throws ClassCastException
      // immediately, and no missing-id report is produced in that case.
      CardView cardView = (CardView) rootView;

      id = R.id.cvIconBackground;
      ConstraintLayout iconBackground = rootView.findViewById(id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView deleteIcon = rootView.findViewById(id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView likeText = rootView.findViewById(id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView remarkText = rootView.findViewById(id);
      if (remarkText == null) {
        break missingId;
      }

      id = R.id.tvViewCount;
      TextView viewCountText = rootView.findViewById(id);
      if (viewCountText == null) {
        break missingId;
      }

      id = R.id.vBottomBg;
      View bottomBackground = rootView.findViewById(id);
      if (bottomBackground == null) {
        break missingId;
      }

      // This cast repeats the one at the top of the block on the same object, which already
      // succeeded, so it cannot fail here.
      return new ItemShareListBinding((CardView) rootView, cardView, iconBackground, deleteIcon,
          image, likeText, remarkText, viewCountText, bottomBackground);
    }
    // Reached only by a break, with id holding the first child id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
