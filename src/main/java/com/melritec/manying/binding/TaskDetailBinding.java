/*
 * Binds the activity_task_detail screen. inflate builds a ConstraintLayout tree, and bind resolves
 * seven required children, including a SmartRefreshLayout with a CustomRefreshHeader and a
 * RecyclerView. Each lookup is checked for null before the next one runs. The binding is built
 * only after all seven succeed. When one is missing, only that first missing id is reported,
 * through a NullPointerException.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.melritec.manying.widget.CustomRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class TaskDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CustomRefreshHeader refreshHeader;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final TextView tvPicQuality;

  @NonNull
  public final TextView tvUserName;

  /**
   * vStatus is typed as a plain View, so the layout may use any view class under R.id.vStatus.
   */
  @NonNull
  public final View vStatus;

  private TaskDetailBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivBack,
      @NonNull CustomRefreshHeader refreshHeader, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvVideo, @NonNull TextView tvPicQuality, @NonNull TextView tvUserName,
      @NonNull View vStatus) {
    this.root = root;
    this.ivBack = ivBack;
    this.refreshHeader = refreshHeader;
    this.refreshLayout = refreshLayout;
    this.rvVideo = rvVideo;
    this.tvPicQuality = tvPicQuality;
    this.tvUserName = tvUserName;
    this.vStatus = vStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params built from its layout attributes. Passing false
    // leaves attaching to the step below.
    View root = inflater.inflate(R.layout.activity_task_detail, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.refreshHeader;
      // The view under this id must be a CustomRefreshHeader or a subclass of it. Any other type
      // throws ClassCastException, which the missing-view path does not handle.
      CustomRefreshHeader refreshHeader = (CustomRefreshHeader) rootView.findViewById(id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // Same rule as above: the view under R.id.refreshLayout must be a SmartRefreshLayout.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvVideo;
      RecyclerView rvVideo = (RecyclerView) rootView.findViewById(id);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.tvPicQuality;
      TextView tvPicQuality = (TextView) rootView.findViewById(id);
      if (tvPicQuality == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = (TextView) rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.vStatus;
      // No cast is applied, so the only requirement for vStatus is that the id exists somewhere in
      // the tree.
      View vStatus = rootView.findViewById(id);
      if (vStatus == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // child checks have passed.
      return new TaskDetailBinding((ConstraintLayout) rootView, ivBack, refreshHeader, refreshLayout,
          rvVideo, tvPicQuality, tvUserName, vStatus);
    }
    // For example, if rvVideo is missing, ivBack, refreshHeader and refreshLayout pass, and id is
    // left at R.id.rvVideo for this lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
