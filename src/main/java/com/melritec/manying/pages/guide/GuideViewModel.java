/*
 * Builds the three guide pages and publishes them through guideImages. For each page,
 * ScreenRatio.pick chooses between a short and a long drawable. Every call builds and posts a new
 * list.
 */
package com.melritec.manying.pages.guide;

import com.melritec.manying.R;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.util.ScreenRatio;
import com.vellalio.base.MVVM.LiveData;

import java.util.ArrayList;
import java.util.List;

public class GuideViewModel extends AppViewModel {

    private LiveData<List<GuideItem>> guideImages;

    public GuideViewModel(){
        // The field has no initializer, so this check always creates the LiveData during
        // construction.
        if(guideImages == null)
            guideImages = new LiveData<>();
    }

    public void loadGuideImages(){

        List<GuideItem> its = new ArrayList<>();

        // Each page keeps its own order: one, two, three. Only the short or long variant depends
        // on ScreenRatio.
        int g1 = ScreenRatio.pick(R.drawable.guide_one_short, R.drawable.guide_one_long);
        int g2 = ScreenRatio.pick(R.drawable.guide_two_short, R.drawable.guide_two_long);
        int g3 = ScreenRatio.pick(R.drawable.guide_three_short, R.drawable.guide_three_long);

        its.add(new GuideItem(g1));
        its.add(new GuideItem(g2));
        its.add(new GuideItem(g3));

        guideImages.postValue(its);
    }

    public LiveData<List<GuideItem>> getGuideImages() {
        return guideImages;
    }
}
