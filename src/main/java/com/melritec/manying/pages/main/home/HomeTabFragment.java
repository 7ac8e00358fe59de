/*
 * Home screen that shows one swipeable page per configured tag, with a tab strip kept in step with
 * the pager. Tabs are loaded through HomeTabViewModel when the login observer reports state 1 and
 * no pages exist yet, or when the empty or error view is tapped. The view model's tag LiveData
 * then drives onTagsLoaded, which builds the pages, wires both listeners and adds the tab titles,
 * in that order. Tab taps move the pager, and TabPageChangeListener moves the tab strip during
 * swipes. Landscape mode hides the header and locks swiping.
 */
package com.melritec.manying.pages.main.home;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melritec.manying.R;
import com.melritec.manying.analytics.EventReporter;
import com.melritec.manying.binding.MainTabHomeBinding;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.mvvm.view.AppBaseFragment;
import com.melritec.manying.pages.main.home.itemfragment.HomeDetailFragment;
import com.melritec.manying.router.RouterUtils;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeTabFragment extends AppBaseFragment<HomeTabViewModel, MainTabHomeBinding> {

    /**
     * Starts at 0, so the first tab is styled and selected by default once tabs are built.
     */
    private int selectedTabIndex = 0;
    /**
     * Recreated on each tag delivery; the login observer checks it for null or zero pages to
     * decide whether tabs still need loading.
     */
    private TabPagerAdapter pageAdapter;

    /**
     * Wires both directions of the sync: a tab tap restyles the old and new tab and moves the
     * pager, while the page listener moves the tab strip as the pager swipes.
     */
    private void setupTabLayout() {
        // The built-in indicator is hidden because each tab's custom view shows its own vRemark
        // marker.
        binding.tabs.setSelectedTabIndicatorHeight(0);
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
                binding.pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        binding.pager.addOnPageChangeListener(new TabPageChangeListener(binding.tabs));
        // Posted so it runs after addTabTitles, which is called right after this method, has added
        // the tabs; run at once, getTabAt would find no tab in the empty strip.
        binding.pager.post(new Runnable() {
            @Override
            public void run() {
                binding.pager.setCurrentItem(selectedTabIndex);
                binding.tabs.selectTab(binding.tabs.getTabAt(selectedTabIndex), true);
            }
        });
    }

    /**
     * Builds one page and one title per usable tag, skipping null tags and tags without
     * contentData so pages and titles stay index-aligned; e.g. 4 tags with one lacking contentData
     * yield 3 pages and 3 tabs.
     */
    private void setupTabFragments(ArrayList<ConfigHomeTabPageResp.HomePageTag> tags) {
        List<Fragment> homeList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        for (ConfigHomeTabPageResp.HomePageTag tag : tags) {
            if (tag == null || tag.contentData == null) {
                continue;
            }
            homeList.add(HomeDetailFragment.newInstance(tag.contentData.tag));
            titleList.add(tag.contentData.name);
        }

        pageAdapter = new TabPagerAdapter(getChildFragmentManager(), homeList);
        binding.pager.removeAllViews();
        // Keeps every page alive off screen, so swiping between tabs never destroys a page; with 3
        // pages the limit is 3.
        binding.pager.setOffscreenPageLimit(homeList.size());
        binding.pager.setAdapter(pageAdapter);
        // Swiping is on by default here; onConfigurationChanged turns it off in landscape.
        binding.pager.setCanHorizontalScroll(true);

        // Listeners are attached before the tabs exist, and tabs are added unselected, so the tab
        // listener does not fire while the strip is filled.
        setupTabLayout();
        addTabTitles(titleList);
    }

    /**
     * Each tab gets a custom view whose tvTitle shows the title; the tab at selectedTabIndex is
     * styled as selected by hand, before the posted selectTab runs.
     */
    private void addTabTitles(List<String> titleList) {
        for (int i = 0; i < titleList.size(); i++) {
            TabLayout.Tab tab = binding.tabs.newTab();
            tab.setCustomView(R.layout.item_home_tab_item);
            TextView tvTitle = tab.getCustomView().findViewById(R.id.tvTitle);
            tvTitle.setText(titleList.get(i));
            binding.tabs.addTab(tab, false);
            //默认选中第一个
            updateTabStyle(tab, i == selectedTabIndex);
        }
    }

    private void setupHeader() {
        binding.header.hideBackLayout();
        binding.header.setHeaderBackground(R.color.c_transparent);
        binding.header.addCustomerTitle(R.layout.layout_home_header_title);
        binding.header.addCustomerRight(R.layout.header_right_vip);
        binding.header.setRightMenuIconOnClickListener(v -> onVipMenuClick(v));
        layoutBinding.statusBar.setVisibility(View.VISIBLE);
        // State 2 only refreshes the VIP menu; state 1 also requests tabs, but only while no pages
        // exist, so repeated login events do not rebuild the pager.
        AccountManager.getInstance().getLoginState().observe(getViewLifecycleOwner(), loginState -> {
            if (loginState == 2) {
                updateVipMenuVisibility();
            } else if (loginState == 1) {
                updateVipMenuVisibility();
                if (pageAdapter == null || pageAdapter.getCount() == 0) {
                    viewModel.loadHomeTabs(getInstanceId());
                }
            }
        });
    }

    private void onVipMenuClick(View v) {
        // Guests go to login first; the membership entry source is reported only when the
        // subscription page is opened.
        if (AccountManager.getInstance().isGuest()) {
            RouterUtils.openNative(getContext(), "/user/login");
            return;
        }
        RouterUtils.openNative(getActivity(), "/pay/vipsubpage");
        EventReporter.reportMembershipEnterSource("homepage");
    }

    private void onTagsLoaded(ArrayList tags) {
        setupTabFragments(tags);
    }

    /**
     * Empty and error states retry the same tab request that the login observer makes.
     */
    @Override
    protected void onEmptyClick() {
        super.onEmptyClick();
        viewModel.loadHomeTabs(getInstanceId());
    }

    @Override
    protected void onErrorClick() {
        super.onErrorClick();
        viewModel.loadHomeTabs(getInstanceId());
    }

    @Override
    public void onViewReady(View rootView) {
        setupHeader();
    }

    @Override
    protected MainTabHomeBinding inflateBinding(LayoutInflater inflater) {
        return MainTabHomeBinding.inflate(inflater);
    }

    /**
     * Hidden for subscribers and shown otherwise; runs on each login state change so the icon
     * follows the account.
     */
    private void updateVipMenuVisibility() {
        if (AccountManager.getInstance().isSubscribed()) {
            binding.header.setRightMenuIconVisible(false);
        } else {
            binding.header.setRightMenuIconVisible(true);
        }
    }

    @Override
    protected Class<HomeTabViewModel> getViewModelClass() {
        return HomeTabViewModel.class;
    }

    /**
     * Selected tabs get font_20, c_white and a visible vRemark; unselected tabs get font_15,
     * c_white_80 and an INVISIBLE vRemark, which still keeps its layout space.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean isSelected) {
        TextView textView = tab.getCustomView().findViewById(R.id.tvTitle);
        View vRemark = tab.getCustomView().findViewById(R.id.vRemark);
        if (isSelected) {
            textView.setSelected(true);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_20));
            textView.setTextColor(getResources().getColor(R.color.c_white));
            vRemark.setVisibility(View.VISIBLE);
        } else {
            textView.setSelected(false);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_15));
            textView.setTextColor(getResources().getColor(R.color.c_white_80));
            vRemark.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observed with the view lifecycle owner, so each tag delivery while the view exists
        // rebuilds the pager and tabs through onTagsLoaded.
        viewModel.getTagsLiveData().observe(getViewLifecycleOwner(), tags -> onTagsLoaded(tags));
    }

    /**
     * 横竖屏切换时调用
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the header group and locks swiping, and portrait restores both; nothing
        // happens while there is no binding.
        if(binding != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
              binding.headerGroup.setVisibility(View.GONE);
              binding.pager.setCanHorizontalScroll(false);
            } else {
              binding.headerGroup.setVisibility(View.VISIBLE);
              binding.pager.setCanHorizontalScroll(true);
            }
        }
    }


    /**
     * Moves the tab strip along with pager swipes; the TabLayout is held weakly so this listener
     * does not keep it alive.
     */
    public static class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Current and previous ViewPager scroll states (0 idle, 1 dragging, 2 settling); together
         * they tell a finger drag from a programmatic settle.
         */
        private int scrollState;
        private int previousScrollState;
        private int selectedPosition;
        @NonNull
        private final WeakReference<TabLayout> tabLayout;

        public TabPageChangeListener(TabLayout tabLayout) {
            this.tabLayout = new WeakReference<>(tabLayout);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            previousScrollState = scrollState;
            scrollState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            TabLayout tabLayout = this.tabLayout.get();
            if (tabLayout != null) {
                // During a tab tap the pager goes idle to settling, so prev 0 and state 2 give
                // updateIndicator false and updateText false; during a drag, prev 1 and state 2
                // make both true.
                boolean updateIndicator = scrollState != 2 || previousScrollState == 1;
                boolean updateText = scrollState != 2 || previousScrollState != 0;
                tabLayout.setScrollPosition(position, positionOffset, updateIndicator, updateText);
                // An offset of 0 means the page has come to rest, so the tab of the last selected
                // page is selected, which restyles it through the tab listener.
                if (positionOffset == 0.0F) {
                    tabLayout.selectTab(tabLayout.getTabAt(selectedPosition), updateText);
                }
            }
        }

        @Override
        public void onPageSelected(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }
    }

}
