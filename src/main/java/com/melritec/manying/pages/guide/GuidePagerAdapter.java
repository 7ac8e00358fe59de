/*
 * A PagerAdapter that turns GuideItems into full-page images. instantiateItem inflates a fresh
 * page, sets its image, adds the page to the container and returns that root view as the page key.
 * For that reason isViewFromObject compares by identity, and destroyItem removes the same view. A
 * null list becomes an empty one, giving a count of zero.
 */
package com.melritec.manying.pages.guide;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.melritec.manying.binding.ViewGuidePageItemBinding;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    private List<GuideItem> items;
    private Activity activity;
    /**
     * Only the most recently inflated page is held here, because each instantiateItem call
     * replaces it.
     */
    private ViewGuidePageItemBinding itemBinding;
    private int selectedPosition = -1;

    /**
     * The list passed in is kept by reference, not copied. Changing it without calling
     * notifyDataSetChanged leaves getCount out of step with the pager.
     */
    public GuidePagerAdapter(Activity activity, List<GuideItem> items){
        this.items = new ArrayList<>();
        this.activity = activity;
        if(items != null)
            this.items = items;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {

        itemBinding = ViewGuidePageItemBinding.inflate(activity.getLayoutInflater(), container, false);

        GuideItem item = items.get(position);
        itemBinding.guideImage.setImageResource(item.getImageRes());

        container.addView(itemBinding.getRoot());

        return itemBinding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }



    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (position != selectedPosition) {
            selectedPosition = position;
        }
    }
}
