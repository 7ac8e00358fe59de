/*
 * Serves the fixed fragment list given by MainActivity to the pager. Items come straight from the
 * list, and destroyItem is left empty, so the pager never removes a page.
 */
package com.melritec.manying.pages.main;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The count comes from the list, which MainActivity fills with two fragments.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance each time; positions beyond the list throw.
        return fragments.get(position);
    }

    /**
     * Not calling super means the fragments are never detached when pages scroll off screen.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pages are kept alive; nothing is destroyed
    }
}
