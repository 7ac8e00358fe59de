/*
 * Holds parameter value strings with no sending logic. MEMBERSHIP_CANCEL and DURATION repeat
 * strings that elsewhere serve as an event name and a parameter key, but here they are values.
 */
package com.melritec.manying.analytics;

/**
 * 埋点业务枚举值。
 * 仅声明常用取值，不包含发送逻辑。
 */
public class ReportValues {

    public static final String CONTINUE_MAKE_VIDEO = "continue_make_video";
    public static final String HOME_VIDEO = "home_video";
    public static final String TIME_CANCEL = "time_cancel";
    public static final String MEMBERSHIP_CANCEL = "membership_cancel";
    public static final String DURATION = "duration";
    public static final String MEMBERSHIP = "membership";
    public static final String UPLOAD_CANCEL = "upload_cancel";
    public static final String TOO_LONG = "Too_long";
    public static final String VIDEO_BIG = "video_big";
}
