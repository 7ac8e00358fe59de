/*
 * Holds the parameter key strings that EventReporter puts into its maps, together with value
 * strings (sources, pages and channels) that callers pass as those parameters' values. Several
 * constants share one string. TASK_TYPE and TASK_TYPE_KEY are both task_type, DURATION and
 * DURATION_VALUE are both duration, and ERROR_TYPE and ERROR_TYPE_KEY are both error_type, so
 * either name of a pair sends the same key.
 */
package com.melritec.manying.analytics;

/**
 * 埋点参数 key 和常用取值常量。
 */
public class ParamKeys {

    // 通用参数枚举
    public static final String ENTER_SOURCE = "enter_source";
    public static final String PLATFORM = "platform";
    public static final String SHARE_LIST = "share_list";
    public static final String TASK_LIST = "task_list";
    public static final String FROM_WINDOW = "from_window";
    public static final String FROM_MY = "from_my";
    public static final String CHANNEL_SOURCE = "channel_source";
    /**
     * These four are the only strings that EventReporter.channelName returns for channel_source;
     * xitong is its fallback.
     */
    public static final String DOUYIN = "douyin";
    public static final String WEIXIN = "weixin";
    public static final String WXCIRCLE = "wxcircle";
    public static final String XITONG = "xitong";
    public static final String TASK_TYPE = "task_type";
    public static final String SHARE_YES = "share_yes";
    public static final String SHARE_NO = "share_no";
    public static final String INDEX = "index";
    public static final String AGAIN = "again";
    public static final String AD = "ad";
    public static final String MEMBER = "member";
    public static final String MEMBERSHIP_ENTER_SOURCE = "membership_enter_source";
    public static final String DURATION_ENTER_SOURCE = "duration_enter_source";
    /**
     * Page and purchase values are case-sensitive as sent. taskList, Ad2buy, noAd2buy and
     * noWatermark keep their mixed case.
     */
    public static final String HOMEPAGE = "homepage";
    public static final String MEPAGE = "mepage";
    public static final String VIDEOENHANCE = "videoenhance";
    public static final String TASK_LIST_PAGE = "taskList";
    public static final String AD2BUY = "Ad2buy";
    public static final String NO_AD2BUY = "noAd2buy";
    public static final String NO_WATERMARK = "noWatermark";

    // Membership/Duration
    public static final String SKU_DURATION = "sku_duration";
    public static final String ERROR_SKU = "error_sku";
    public static final String MEMBERSHIP_TYPE = "membership_type";
    public static final String DURATION_TYPE = "duration_type";
    public static final String TASK_TYPE_KEY = "task_type";
    public static final String TASK_SOURCE = "task_source";
    public static final String ERROR_TYPE = "error_type";
    public static final String VIDEO_DURATION = "video_duration";
    public static final String VIDEO_FILESIZE = "video_filesize";
    public static final String DURATION = "duration";
    public static final String SIZE = "size";
    public static final String VIDEO_ID_NUMBER = "video_id_number";
    public static final String DURATION_VALUE = "duration";

    public static final String LABEL_ID = "label_ID";
    public static final String ERROR_TYPE_KEY = "error_type";
    public static final String SOURCE = "source";
    public static final String TYPE = "type";
}
