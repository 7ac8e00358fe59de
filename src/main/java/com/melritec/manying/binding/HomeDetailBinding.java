/*
 * Binds the fragment_home_detail layout. Its ConstraintLayout root holds a back icon, a header
 * Group, a SmartRefreshLayout with a custom refresh header around a RecyclerView, and an
 * empty-state block. The inflate overloads create the tree and pass it to bind, which resolves
 * each child by id and hands them all to the private constructor. The first child whose lookup
 * returns null aborts the bind with a NullPointerException naming that id.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.melritec.manying.widget.CustomRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HomeDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * A ConstraintLayout Group, found like any other child; bind only requires that it exists.
   */
  @NonNull
  public final Group headerGroup;

  @NonNull
  public final ImageView pageEmpty;

  @NonNull
  public final LinearLayout pageEmptyLayout;

  @NonNull
  public final TextView pageEmptyDesc;

  @NonNull
  public final CustomRefreshHeader refreshHeader;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView videoList;

  /**
   * Declared as a plain View, so bind applies no cast and accepts any view class under that id.
   */
  @NonNull
  public final View status;

  private HomeDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull Group headerGroup, @NonNull ImageView pageEmpty,
      @NonNull LinearLayout pageEmptyLayout, @NonNull TextView pageEmptyDesc,
      @NonNull CustomRefreshHeader refreshHeader, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView videoList, @NonNull View status) {
    this.rootView = rootView;
    this.back = back;
    this.headerGroup = headerGroup;
    this.pageEmpty = pageEmpty;
    this.pageEmptyLayout = pageEmptyLayout;
    this.pageEmptyDesc = pageEmptyDesc;
    this.refreshHeader = refreshHeader;
    this.refreshLayout = refreshLayout;
    this.videoList = videoList;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only and the flag below decides attaching, so a true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_home_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDetailBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by id.
    int id;
    // A null result breaks out here past the return, keeping id set to the lookup that failed; a
    // view of the wrong class raises ClassCastException at its cast instead.
    missingId: {
      // Lookups go in alphabetical id order, not field order, so if refreshLayout and rvVideo are
      // both missing, refreshLayout is reported.
      id = R.id.headerGroup;
      Group headerGroup = (Group) rootView.findViewById(id);
      if (headerGroup == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.ivPageEmpty;
      ImageView pageEmpty = (ImageView) rootView.findViewById(id);
      if (pageEmpty == null) {
        break missingId;
      }

      id = R.id.llPageEmpty;
      LinearLayout pageEmptyLayout = (LinearLayout) rootView.findViewById(id);
      if (pageEmptyLayout == null) {
        break missingId;
      }

      id = R.id.refreshHeader;
      CustomRefreshHeader refreshHeader = (CustomRefreshHeader) rootView.findViewById(id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvVideo;
      RecyclerView videoList = (RecyclerView) rootView.findViewById(id);
      if (videoList == null) {
        break missingId;
      }

      id = R.id.tvPageEmptyDesc;
      TextView pageEmptyDesc = (TextView) rootView.findViewById(id);
      if (pageEmptyDesc == null) {
        break missingId;
      }

      id = R.id.vStatus;
      View status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      // The root is cast after all children resolve, so a root that is not a ConstraintLayout
      // fails here rather than at the first lookup.
      return new HomeDetailBinding((ConstraintLayout) rootView, back, headerGroup, pageEmpty,
          pageEmptyLayout, pageEmptyDesc, refreshHeader, refreshLayout, videoList, status);
    }
    // getResourceName converts the int id to the package:type/entry form shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
