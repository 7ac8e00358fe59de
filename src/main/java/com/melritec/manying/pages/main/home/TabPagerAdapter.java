/*
 * Serves a fixed list of page fragments to a ViewPager by index; the list given is kept as is, and
 * its size sets the page count.
 */
package com.melritec.manying.pages.main.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

  private List<Fragment> fragments;

  public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
    super(fm);
    this.fragments = fragments;
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public Fragment getItem(int position) {
    // The same fragment instance is returned each time this position is requested.
    return fragments.get(position);
  }
}
