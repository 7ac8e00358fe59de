/*
 * Binds the activity_task_list layout to its LinearLayout root, a SmartRefreshLayout, a
 * RecyclerView and a TextView. inflate builds the tree and hands its root to bind. bind looks up
 * the three IDs in order and constructs the binding only when all are present; otherwise it throws
 * a NullPointerException naming the first missing ID.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class TaskListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The refresh container from the SmartRefreshLayout library, found by ID anywhere under the
   * root, so it need not be a direct child.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHomeList;

  @NonNull
  public final TextView tvExpire;

  /**
   * Only bind calls this, once every lookup has returned non-null, so no field is ever null.
   */
  private TaskListBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvHomeList, @NonNull TextView tvExpire) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvHomeList = rvHomeList;
    this.tvExpire = tvExpire;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated root rather than the parent; a
    // non-null parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.activity_task_list, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Example: a layout lacking rvHomeList passes this first check, breaks at the second with id
      // set to R.id.rvHomeList, and the exception names that ID.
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

      id = R.id.tvExpire;
      TextView tvExpire = rootView.findViewById(id);
      if (tvExpire == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three lookups succeed.
      return new TaskListBinding((LinearLayout) rootView, refreshLayout, rvHomeList, tvExpire);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
