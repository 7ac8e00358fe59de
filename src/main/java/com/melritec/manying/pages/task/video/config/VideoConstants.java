/*
 * Holds shared timing, retry, paging and mode constants, plus two pixel sizes that are converted
 * from dp once, when the class first loads.
 */
package com.melritec.manying.pages.task.video.config;

import com.melritec.manying.shareopen.library.utils.DensityUtils;

public class VideoConstants {

    private static final String TAG = "b";
    public static final long TIMEOUT_MS = 10000;
    public static final long INTERVAL_MS = 1000;
    public static final int MAX_RETRY = 10;
    public static final int PAGE_SIZE = 10;
    public static final int DEFAULT_MODE = 0;

    public static final int ICON_SIZE = DensityUtils.dp2px(35.0F);
    private static final int MARGIN = DensityUtils.dp2px(50.0F);

}
