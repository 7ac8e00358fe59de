/*
 * Binds layout_history_entrance, a LinearLayout root holding five children. These are an
 * empty-state LinearLayout, a plain View, a RecyclerView, an ImageView and a top LinearLayout.
 * inflate builds the tree from that resource and passes the root to bind, which looks up each
 * child by ID. bind returns a filled binding or throws naming the first missing ID.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;

public final class LayoutHistoryEntranceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHistoryEmpty;

  /**
   * Typed as plain View, so bind keeps it without a cast.
   */
  @NonNull
  public final View redPoint;

  @NonNull
  public final RecyclerView rvHistoryList;

  @NonNull
  public final ImageView rvHistoryMore;

  @NonNull
  public final LinearLayout topContainer;

  private LayoutHistoryEntranceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHistoryEmpty, @NonNull View redPoint,
      @NonNull RecyclerView rvHistoryList, @NonNull ImageView rvHistoryMore,
      @NonNull LinearLayout topContainer) {
    this.rootView = rootView;
    this.llHistoryEmpty = llHistoryEmpty;
    this.redPoint = redPoint;
    this.rvHistoryList = rvHistoryList;
    this.rvHistoryMore = rvHistoryMore;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHistoryEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHistoryEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params because attachToRoot is false. The explicit addView
    // attaches when requested.
    View root = inflater.inflate(R.layout.layout_history_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHistoryEntranceBinding bind(@NonNull View rootView) {
    int id;
    // Order is llHistoryEmpty, redPoint, rvHistoryList, rvHistoryMore, topContainer, with id set
    // before each search. If rvHistoryList is missing, for example, the message names it, and the
    // last two lookups are skipped.
    missingId: {
      id = R.id.llHistoryEmpty;
      LinearLayout llHistoryEmpty = (LinearLayout) rootView.findViewById(id);
      if (llHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.redPoint;
      // Without a cast, only a missing ID can fail this step, never a wrong view type.
      View redPoint = rootView.findViewById(id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.rvHistoryList;
      RecyclerView rvHistoryList = (RecyclerView) rootView.findViewById(id);
      if (rvHistoryList == null) {
        break missingId;
      }

      id = R.id.rvHistoryMore;
      ImageView rvHistoryMore = (ImageView) rootView.findViewById(id);
      if (rvHistoryMore == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = (LinearLayout) rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a LinearLayout.
      return new LayoutHistoryEntranceBinding((LinearLayout) rootView, llHistoryEmpty, redPoint,
          rvHistoryList, rvHistoryMore, topContainer);
    }
    // getResourceName renders the failing ID as package:type/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
