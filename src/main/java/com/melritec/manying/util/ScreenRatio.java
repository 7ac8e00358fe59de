/*
 * Decides once, when the class is first used, whether the screen is long, meaning height divided
 * by width is above 1.9. Callers then pick between two values by that result, so
 * AppContextProvider must be ready before first use.
 */
package com.melritec.manying.util;

import com.melritec.manying.shareopen.library.utils.DensityUtils;
import com.vellalio.base.MVVM.application.AppContextProvider;

public class ScreenRatio {

    private static boolean longScreen = true;

    static {
        // 宽
        float width = DensityUtils.getScreenWidth(AppContextProvider.getInstance());
        // 高
        float height = DensityUtils.getScreenHeight(AppContextProvider.getInstance());
        float ratio = height / width;
        // Both sizes must be positive, otherwise the screen counts as normal. For example, 1080 by
        // 2340 gives about 2.17 and is long, while 1080 by 1920 gives about 1.78 and is normal.
        longScreen = width > 0 && height > 0 && ratio > 1.9f;
    }

    private static final class InstanceHolder {
        private static final ScreenRatio INSTANCE = new ScreenRatio();
    }

    private ScreenRatio() {

    }

    public static <T> T pick(T normalRatio, T longRatio) {
        return longScreen ? longRatio : normalRatio;
    }

    public static boolean isLongScreen() {
        return longScreen;
    }


    public static final String VALUE_30 = "30";
    public static final String VALUE_20 = "20";
}
