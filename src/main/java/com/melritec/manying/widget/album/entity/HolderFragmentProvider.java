/*
 * Finds, or adds, one HolderFragment under a fixed tag in a fragment's child manager or an
 * activity's support manager, so repeated calls on the same host reuse one holder.
 */
package com.melritec.manying.widget.album.entity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class HolderFragmentProvider {
  private static final String FRAGMENT_TAG = "com.example.easyphotos";

  private HolderFragmentProvider() {
  }

  private HolderFragment findHolder(FragmentManager fragmentManager) {
    return (HolderFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
  }


  public static HolderFragment getHolder(Fragment fragment) {
    return new HolderFragmentProvider().attachHolder(fragment.getChildFragmentManager());
  }


  public static HolderFragment getHolder(FragmentActivity activity) {
    return new HolderFragmentProvider().attachHolder(activity.getSupportFragmentManager());
  }

  /**
   * A new holder is committed with state loss allowed and the pending transaction runs at once, so
   * the caller gets a fragment that is already attached and later lookups find it.
   */
  private HolderFragment attachHolder(FragmentManager fragmentManager) {
    HolderFragment holder = findHolder(fragmentManager);
    if (holder == null) {
      holder = new HolderFragment();
      fragmentManager
              .beginTransaction()
              .add(holder, FRAGMENT_TAG)
              .commitAllowingStateLoss();
      fragmentManager.executePendingTransactions();
    }
    return holder;
  }
}
