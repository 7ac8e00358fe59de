/*
 * Holds the event name strings that EventReporter passes as the first argument of
 * StatisticsManager.trackEvent. The string values are what gets recorded, so a constant can be
 * renamed freely but changing its value changes the event that is sent. There is no logic and no
 * platform dependency here.
 */
package com.melritec.manying.analytics;

/**
 * 应用内埋点事件标识。
 * 仅包含常量，不包含 Android 依赖。
 */
public class EventNames {

    // Active Window
    public static final String ACTIVE_WINDOW = "isManga_active_window";

    // Pic Task
    public static final String PIC_TASK_01 = "pic_task01";
    public static final String PIC_TASK_02 = "pic_task02";
    public static final String PIC_TASK_03 = "pic_task03";
    /**
     * Sent by reportPicTaskSave with a single type parameter.
     */
    public static final String PIC_TASK_SAVE = "pic_task_save";

    // Membership Purchase
    public static final String MEMBERSHIP_01 = "membership_01";
    /**
     * From here to DURATION_04 each membership name has a duration twin. Each name has its own
     * reporter method, and the pairs mostly differ only in the event name and in the
     * membership_type or duration_type key.
     */
    public static final String DURATION_01 = "duration_01";
    public static final String MEMBERSHIP_PAGELOADING = "membership_pageloading";
    public static final String MEMBERSHIP_ERROR_PAGELOADING = "membership_error_pageloading";
    public static final String DURATION_PAGELOADING = "duration_pageloading";
    public static final String DURATION_ERROR_PAGELOADING = "duration_error_pageloading";
    public static final String MEMBERSHIP_02 = "membership_02";
    public static final String DURATION_02 = "duration_02";
    public static final String MEMBERSHIP_CANCEL = "membership_cancel";
    public static final String DURATION_CANCEL = "duration_cancel";
    public static final String MEMBERSHIP_FAIL = "membership_fail";
    public static final String DURATION_FAIL = "duration_fail";
    public static final String MEMBERSHIP_03 = "membership_03";
    public static final String DURATION_03 = "duration_03";
    public static final String MEMBERSHIP_04 = "membership_04";
    public static final String DURATION_04 = "duration_04";

    // Video Task
    public static final String VIDEO_TASK_01 = "video_task_01";
    /**
     * VIDEO_TASK_UPLOAD and VIDEO_TASK_DOWNLOAD are only sent by the reporter's failure methods,
     * together with an error type. A successful upload is recorded under its own name,
     * VIDEO_UPLOAD_SUCCESS.
     */
    public static final String VIDEO_TASK_02 = "video_task_02";
    public static final String VIDEO_TASK_03 = "video_task_03";
    public static final String VIDEO_TASK_UPLOAD = "video_task_upload";
    public static final String VIDEO_UPLOAD_SUCCESS = "video_upload_success";
    public static final String VIDEO_TASK_CANCEL = "video_task_cancel";
    /**
     * Both home events carry a duration value, paired with a video id for the first and a label id
     * for the second.
     */
    public static final String HOME_VIDEO_SEE_01 = "home_video_see_01";
    public static final String HOME_SEE_TIME_01 = "home_see_time_01";
    public static final String VIDEO_TASK_DOWNLOAD = "video_task_download";

    // Share
    public static final String SHARE_01 = "share_01";
}
