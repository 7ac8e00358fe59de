/*
 * Binds the fragment_main_tab_home layout, whose ConstraintLayout root holds a header, a header
 * Group, a TabLayout and a pager. The inflate overloads build the tree and hand it to bind, which
 * looks up all four children and fails with the name of the first absent id.
 */
package com.melritec.manying.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.melritec.manying.shareopen.library.view.CommonViewPager;
import com.melritec.manying.widget.custom.CustomerHeader;
import com.google.android.material.tabs.TabLayout;

public final class MainTabHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomerHeader header;

  @NonNull
  public final Group headerGroup;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final CommonViewPager pager;

  private MainTabHomeBinding(@NonNull ConstraintLayout rootView, @NonNull CustomerHeader header,
      @NonNull Group headerGroup, @NonNull TabLayout tabs, @NonNull CommonViewPager pager) {
    this.rootView = rootView;
    this.header = header;
    this.headerGroup = headerGroup;
    this.tabs = tabs;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching below needs a non-null parent when the
    // flag is true.
    View root = inflater.inflate(R.layout.fragment_main_tab_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabHomeBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by id.
    int id;
    // A null lookup breaks past the return, leaving id on the id that failed.
    missingId: {
      // Order is alphabetical by id name (header, headerGroup, tabLayout, vpHomeTabs), and only
      // the first missing one is reported.
      id = R.id.header;
      CustomerHeader header = (CustomerHeader) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerGroup;
      Group headerGroup = (Group) rootView.findViewById(id);
      if (headerGroup == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabs = (TabLayout) rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.vpHomeTabs;
      CommonViewPager pager = (CommonViewPager) rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      return new MainTabHomeBinding((ConstraintLayout) rootView, header, headerGroup, tabs, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
