/*
 * Onboarding pager registered at /guide/page. onCreate wires the skip button, the next button, a
 * page listener and an observer on the guide list, then asks for the list to be loaded. The
 * observer builds the adapter and links the slide indicator to the pager. The next button's tag,
 * set in onPageSelected, decides whether a tap moves forward one page or opens /home/page.
 */
package com.melritec.manying.pages.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.melritec.manying.binding.ActivityGuideBinding;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.router.RouterUtils;
import com.sankuai.waimai.router.annotation.RouterUri;

import java.util.List;

@RouterUri(path = "/guide/page")
public class GuideActivity extends AppBaseActivity<GuideViewModel, ActivityGuideBinding> {
    private GuidePagerAdapter pagerAdapter;
    public static String showGuideKey = "show_guide";

    private void loadGuidePages() {
        viewModel.loadGuideImages();
    }
    @Override
    protected ActivityGuideBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityGuideBinding.inflate(layoutInflater);
    }

    @Override
    protected Class<GuideViewModel> getViewModelClass() {
        return GuideViewModel.class;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Skip always goes to /home/page and finishes, whatever page is showing.
        binding.tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RouterUtils.openNative(GuideActivity.this, "/home/page");
                finish();
            }
        });

        binding.guideNextLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is "signin" only after the last page has been selected. Any other tag
                // moves the pager forward by one page with a smooth scroll.
                if(binding.guideNextLogin.getTag() == "signin"){
                    RouterUtils.openNative(GuideActivity.this, "/home/page");
                    finish();
                }else{

                    binding.guideViewPager.setCurrentItem(binding.guideViewPager.getCurrentItem() + 1,true);
                }
            }
        });

        binding.guideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // With three items, selecting position 2 shows the button and tags it "signin",
                // while positions 0 and 1 hide it and tag it "next".
                if(position == pagerAdapter.getCount() -1){

                    binding.guideNextLogin.setVisibility(View.VISIBLE);
                    binding.guideNextLogin.setTag("signin");
                }else{
                    binding.guideNextLogin.setVisibility(View.INVISIBLE);
                    binding.guideNextLogin.setTag("next");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewModel.getGuideImages().observe(GuideActivity.this, new Observer<List<GuideItem>>() {
            @Override
            public void onChanged(List<GuideItem> guideItems) {

                // The adapter is built only on the first emission, so later emissions keep the
                // first list. setAdapter and setupWithViewPager still run on every emission.
                if(pagerAdapter == null)
                    pagerAdapter = new GuidePagerAdapter(GuideActivity.this, guideItems);
                binding.guideViewPager.setAdapter(pagerAdapter);
                binding.guideSlideIndicator.setupWithViewPager(binding.guideViewPager);
            }
        });

        // The observer is registered before loading is requested.
        loadGuidePages();
    }
}
