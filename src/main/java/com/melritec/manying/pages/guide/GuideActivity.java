package com.melritec.manying.pages.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.melritec.manying.binding.GuideBinding;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.router.RouterUtils;
import com.sankuai.waimai.router.annotation.RouterUri;

import java.util.List;

@RouterUri(path = "/guide/page")
public class GuideActivity extends AppBaseActivity<GuideViewModel, GuideBinding> {
    private GuidePagerAdapter pagerAdapter;
    public static String showGuideKey = "show_guide";

    private void loadGuidePages() {
        ((GuideViewModel) viewModel).loadGuideImages();
    }
    @Override
    protected GuideBinding inflateBinding(LayoutInflater layoutInflater) {
        return GuideBinding.inflate(layoutInflater);
    }

    @Override
    protected Class<GuideViewModel> getViewModelClass() {
        return GuideViewModel.class;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding.btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RouterUtils.openNative(GuideActivity.this, "/home/page");
                finish();
            }
        });

        binding.btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(binding.btnAction.getTag() == "signin"){
                    RouterUtils.openNative(GuideActivity.this, "/home/page");
                    finish();
                }else{

                    binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1,true);
                }
            }
        });

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if(position == pagerAdapter.getCount() -1){

                    binding.btnAction.setVisibility(View.VISIBLE);
                    binding.btnAction.setTag("signin");
                }else{
                    binding.btnAction.setVisibility(View.INVISIBLE);
                    binding.btnAction.setTag("next");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ((GuideViewModel) viewModel).getGuideImages().observe(getActivity(), new Observer<List<GuideItem>>() {
            @Override
            public void onChanged(List<GuideItem> guideItems) {

                if(pagerAdapter == null)
                    pagerAdapter = new GuidePagerAdapter(getActivity(), guideItems);
                binding.viewPager.setAdapter(pagerAdapter);
                binding.tabIndicator.setupWithViewPager(binding.viewPager);
            }
        });

        loadGuidePages();
    }
}
