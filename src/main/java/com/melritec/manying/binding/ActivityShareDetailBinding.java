/*
 * Binds activity_share_detail: inflate builds the tree from that layout, and bind resolves eleven
 * children by ID. These include two icon ImageViews, a SmartRefreshLayout with a
 * CustomRefreshHeader, a RecyclerView, an empty-state LinearLayout with its image and text, three
 * further TextViews, and a plain View. bind either returns a binding with every field set or
 * throws at the first ID it cannot find, so holders of an instance can use each field without null
 * checks. The root is cast to ConstraintLayout.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.melritec.manying.widget.CustomRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Fields are set once in the private constructor, and only bind calls it, so every instance comes
 * from a run in which all eleven lookups succeeded.
 */
public final class ActivityShareDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPageEmpty;

  @NonNull
  public final LinearLayout llPageEmpty;

  @NonNull
  public final CustomRefreshHeader refreshHeader;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final TextView tvPageEmptyDesc;

  @NonNull
  public final TextView tvPicQuality;

  @NonNull
  public final TextView tvUserName;

  /**
   * Typed as plain View, so bind stores it without a cast and any view class under that ID fits.
   */
  @NonNull
  public final View vStatus;

  private ActivityShareDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivMore, @NonNull ImageView ivPageEmpty,
      @NonNull LinearLayout llPageEmpty, @NonNull CustomRefreshHeader refreshHeader,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvVideo,
      @NonNull TextView tvPageEmptyDesc, @NonNull TextView tvPicQuality,
      @NonNull TextView tvUserName, @NonNull View vStatus) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.ivPageEmpty = ivPageEmpty;
    this.llPageEmpty = llPageEmpty;
    this.refreshHeader = refreshHeader;
    this.refreshLayout = refreshLayout;
    this.rvVideo = rvVideo;
    this.tvPageEmptyDesc = tvPageEmptyDesc;
    this.tvPicQuality = tvPicQuality;
    this.tvUserName = tvUserName;
    this.vStatus = vStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is left detached
    // for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. attachToRoot is false, so the view
    // returned here is the layout's root, which bind expects.
    View root = inflater.inflate(R.layout.activity_share_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order and break at the first null, and id was set just before that
    // lookup, so the shared throw reports exactly that ID. For example, if refreshHeader is
    // absent, the message names it, and refreshLayout through vStatus are never searched.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = (ImageView) rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivPageEmpty;
      ImageView ivPageEmpty = (ImageView) rootView.findViewById(id);
      if (ivPageEmpty == null) {
        break missingId;
      }

      id = R.id.llPageEmpty;
      LinearLayout llPageEmpty = (LinearLayout) rootView.findViewById(id);
      if (llPageEmpty == null) {
        break missingId;
      }

      id = R.id.refreshHeader;
      CustomRefreshHeader refreshHeader = (CustomRefreshHeader) rootView.findViewById(id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // A view under this ID that is not a SmartRefreshLayout causes a ClassCastException here,
      // which is a different failure from the missing-ID exception below.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvVideo;
      RecyclerView rvVideo = (RecyclerView) rootView.findViewById(id);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.tvPageEmptyDesc;
      TextView tvPageEmptyDesc = (TextView) rootView.findViewById(id);
      if (tvPageEmptyDesc == null) {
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
      View vStatus = rootView.findViewById(id);
      if (vStatus == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new ActivityShareDetailBinding((ConstraintLayout) rootView, ivBack, ivMore,
          ivPageEmpty, llPageEmpty, refreshHeader, refreshLayout, rvVideo, tvPageEmptyDesc,
          tvPicQuality, tvUserName, vStatus);
    }
    // Converts the failing numeric ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
