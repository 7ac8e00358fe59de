/*
 * Binds the activity_template_list layout, whose root is a ConstraintLayout, to five typed view
 * fields. inflate creates the tree and passes its root to bind. bind finds each required ID under
 * the root in a fixed order and then calls the private constructor; if any lookup returns null, it
 * throws a NullPointerException naming the first missing resource instead of returning a partial
 * binding.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class TemplateListBinding implements ViewBinding {
  /**
   * Kept as ConstraintLayout because bind casts the root to that type; getRoot returns it with the
   * same type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  /**
   * Found by ID anywhere in the tree, so this container may sit at any depth under the root.
   */
  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHomeList;

  @NonNull
  public final TextView tvNext;

  /**
   * Only bind calls this, with arguments in parameter order; each parameter has a different type
   * apart from the root, so a misplaced argument does not compile.
   */
  private TemplateListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull FrameLayout flAdContainer,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvHomeList,
      @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.flAdContainer = flAdContainer;
    this.refreshLayout = refreshLayout;
    this.rvHomeList = rvHomeList;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind always gets the layout's root rather than the parent; a
    // non-null parent only supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_template_list, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Example: if bottomContainer and flAdContainer resolve but refreshLayout does not, id is
      // R.id.refreshLayout at the break, and the message names that ID.
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.flAdContainer;
      FrameLayout flAdContainer = rootView.findViewById(id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvHomeList;
      RecyclerView rvHomeList = rootView.findViewById(id);
      if (rvHomeList == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a ConstraintLayout fails
      // the cast here with a ClassCastException.
      return new TemplateListBinding((ConstraintLayout) rootView, bottomContainer, flAdContainer,
          refreshLayout, rvHomeList, tvNext);
    }
    // getResourceName gives the package:type/entry form of the ID, so the exception reads as the
    // ID in the layout rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
