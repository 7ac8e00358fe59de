/*
 * Binds the layout_share_list layout to its LinearLayout root, two RecyclerViews and a TextView.
 * inflate creates the view tree and passes its root to bind. bind resolves the three IDs in order
 * and either builds the binding or throws a NullPointerException naming the first ID it could not
 * find.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class ShareListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSelfList;

  @NonNull
  public final RecyclerView rvShareList;

  @NonNull
  public final TextView rvShareTitle;

  /**
   * Only bind calls this. rvSelfList and rvShareList share a type, so swapping them in that call
   * would compile yet bind each field to the other list.
   */
  private ShareListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvSelfList,
      @NonNull RecyclerView rvShareList, @NonNull TextView rvShareTitle) {
    this.rootView = rootView;
    this.rvSelfList = rvSelfList;
    this.rvShareList = rvShareList;
    this.rvShareTitle = rvShareTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind always receives the layout's own root; a non-null parent
    // only supplies its layout parameters.
    View root = inflater.inflate(R.layout.layout_share_list, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // If rvSelfList is found but rvShareList is not, the break leaves id as R.id.rvShareList,
      // and that is the name reported.
      id = R.id.rvSelfList;
      RecyclerView rvSelfList = rootView.findViewById(id);
      if (rvSelfList == null) {
        break missingId;
      }

      id = R.id.rvShareList;
      RecyclerView rvShareList = rootView.findViewById(id);
      if (rvShareList == null) {
        break missingId;
      }

      id = R.id.rvShareTitle;
      TextView rvShareTitle = rootView.findViewById(id);
      if (rvShareTitle == null) {
        break missingId;
      }

      // Reached only when all three views exist; a root that is not a LinearLayout fails the cast
      // here.
      return new ShareListBinding((LinearLayout) rootView, rvSelfList, rvShareList, rvShareTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
