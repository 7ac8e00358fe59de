/*
 * Turns each tracked step of the app into one StatisticsManager.trackEvent call. Every public
 * method builds a fresh HashMap of one to three parameters keyed by ParamKeys constants and sends
 * it under an EventNames constant. No state is kept between calls and no argument is checked, so a
 * null argument goes into the map as a null value. The only translation happens in reportShare,
 * whose SharePlatform argument goes through channelName to become one of four channel strings.
 */
package com.melritec.manying.analytics;

import com.melritec.manying.manager.share.SharePlatform;
import com.vellalio.thirdplatform.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点发送入口。
 * 对外提供语义化静态方法，内部统一调用 {@code StatisticsManager.trackEvent}。
 */
public class EventReporter {

    // ---------------------------------------------------------------------
    //{ region Active Window

    /** {@code isManga_active_window} */
    public static void reportActiveWindow(String fromWindow) {
        Map<String, Object> params = new HashMap<>();
        // The argument is sent under the enter_source key, the same key reportShare uses for its
        // source.
        params.put(ParamKeys.ENTER_SOURCE, fromWindow);
        StatisticsManager.getInstance().trackEvent(EventNames.ACTIVE_WINDOW, params);
    }
    //} endregion

    // ---------------------------------------------------------------------
    //{ region Pic Task

    /** {@code pic_task01} */
    public static void reportPicTask01(String source) {
        Map<String, Object> params = new HashMap<>();
        // The picture events use the plain source and type keys, while the video events use the
        // prefixed task_source and task_type.
        params.put(ParamKeys.SOURCE, source);
        StatisticsManager.getInstance().trackEvent(EventNames.PIC_TASK_01, params);
    }

    /** {@code pic_task02} */
    public static void reportPicTask02(String index) {
        Map<String, Object> params = new HashMap<>();
        // The index argument is stored under the source key; ParamKeys.INDEX is not used here.
        params.put(ParamKeys.SOURCE, index);
        StatisticsManager.getInstance().trackEvent(EventNames.PIC_TASK_02, params);
    }

    /** {@code pic_task03} */
    public static void reportPicTask03(String source, String shareList) {
        Map<String, Object> params = new HashMap<>();
        params.put(ParamKeys.SOURCE, source);
        // The shareList argument is sent under the type key, alongside source.
        params.put(ParamKeys.TYPE, shareList);
        StatisticsManager.getInstance().trackEvent(EventNames.PIC_TASK_03, params);
    }

    /** {@code pic_task_save} */
    public static void reportPicTaskSave(String type) {
        Map<String, Object> params = new HashMap<>();
        // Only one parameter is sent, under the same type key that pic_task03 uses for its share
        // list.
        params.put(ParamKeys.TYPE, type);
        StatisticsManager.getInstance().trackEvent(EventNames.PIC_TASK_SAVE, params);
    }
    //} endregion

    // ---------------------------------------------------------------------
    //{ region Membership Purchase

    /** {@code membership_01} */
    public static void reportMembershipEnterSource(String enterSource) {
        Map<String, Object> params = new HashMap<>();
        // The membership and duration entry events use separate keys, membership_enter_source and
        // duration_enter_source, so their sources never share a key name.
        params.put(ParamKeys.MEMBERSHIP_ENTER_SOURCE, enterSource);
        StatisticsManager.getInstance().trackEvent(EventNames.MEMBERSHIP_01, params);
    }

    /** {@code duration_01} */
    public static void reportDurationEnterSource(String enterSource) {
        Map<String, Object> params = new HashMap<>();
        params.put(ParamKeys.DURATION_ENTER_SOURCE, enterSource);
        StatisticsManager.getInstance().trackEvent(EventNames.DURATION_01, params);
    }

    /** {@code membership_pageloading} */
    public static void reportMembershipPageLoading(String skuDuration) {
        Map<String, Object> params = new HashMap<>();
        // Both page-loading events send the same sku_duration key, so only the event name tells
        // the membership flow from the duration flow.
        params.put(ParamKeys.SKU_DURATION, skuDuration);
        StatisticsManager.getInstance().trackEvent(EventNames.MEMBERSHIP_PAGELOADING, params);
    }

    /** {@code membership_error_pageloading} */
    public static void reportMembershipErrorSku(String errorSku) {
        Map<String, Object> params = new HashMap<>();
        // reportDurationErrorSku sends the same error_sku key under the duration event name.
        params.put(ParamKeys.ERROR_SKU, errorSku);
        StatisticsManager.getInstance().trackEvent(EventNames.MEMBERSHIP_ERROR_PAGELOADING, params);
    }

    /** {@code duration_pageloading} */
    public static void reportDurationPageLoading(String skuDuration) {
        Map<String, Object> params = new HashMap<>();
        params.put(ParamKeys.SKU_DURATION, skuDuration);
        StatisticsManager.getInstance().trackEvent(EventNames.DURATION_PAGELOADING, params);
    }

    /** {@code duration_error_pageloading} */
    public static void reportDurationErrorSku(String errorSku) {
        Map<String, Object> params = new HashMap<>();
        params.put(ParamKeys.ERROR_SKU, errorSku);
        StatisticsManager.getInstance().trackEvent(EventNames.DURATION_ERROR_PAGELOADING, params);
    }

    /** {@code membership_02} */
    public static void reportMembership02(String membershipType) {
        Map<String, Object> params = new HashMap<>();
        // From here on, each membership event sends membership_type and each duration twin sends
        // duration_type. The fail pair is the exception: both of its events send error_type.
        params.put(ParamKeys.MEMBERSHIP_TYPE, membershipType);
        StatisticsManager.getInstance().trackEvent(EventNames.MEMBERSHIP_02, params);
    }

    /** {@code duration_02} */
    public static void reportDuration02(String durationType) {
        Map<String, Object> params = new HashMap<>();
        params.put(ParamKeys.DURATION_TYPE, durationType);
        StatisticsManager.getInstance().trackEvent(EventNames.DURATION_02, params);
    }

    /** {@code membership_cancel} */
    public static void reportMembershipCancel(String membershipType) {
        Map<String, Object> params = new HashMap<>();
        params.put(ParamKeys.MEMBERSHIP_TYPE, membershipType);
        StatisticsManager.getInstance().trackEvent(EventNames.MEMBERSHIP_CANCEL, params);
    }

    /** {@code duration_cancel} */
    public static void reportDurationCancel(String durationType) {
        Map<String, Object> params = new HashMap<>();
        params.put(ParamKeys.DURATION_TYPE, durationType);
        StatisticsManager.getInstance().trackEvent(EventNames.DURATION_CANCEL, params);
    }

    /** {@code membership_fail} */
    public static void reportMembershipFail(String errorType) {
        Map<String, Object> params = new HashMap<>();
        // ERROR_TYPE_KEY holds the same string as ERROR_TYPE, error_type, so these fail events and
        // the video failure events send an identically named parameter.
        params.put(ParamKeys.ERROR_TYPE_KEY, errorType);
        StatisticsManager.getInstance().trackEvent(EventNames.MEMBERSHIP_FAIL, params);
    }

    /** {@code duration_fail} */
    public static void reportDurationFail(String errorType) {
        Map<String, Object> params = new HashMap<>();
        params.put(ParamKeys.ERROR_TYPE_KEY, errorType);
        StatisticsManager.getInstance().trackEvent(EventNames.DURATION_FAIL, params);
    }

    /** {@code membership_03} */
    public static void reportMembership03(String membershipType) {
        Map<String, Object> params = new HashMap<>();
        params.put(ParamKeys.MEMBERSHIP_TYPE, membershipType);
        StatisticsManager.getInstance().trackEvent(EventNames.MEMBERSHIP_03, params);
    }

    /** {@code duration_03} */
    public static void reportDuration03(String durationType) {
        Map<String, Object> params = new HashMap<>();
        params.put(ParamKeys.DURATION_TYPE, durationType);
        StatisticsManager.getInstance().trackEvent(EventNames.DURATION_03, params);
    }

    /** {@code membership_04} */
    public static void reportMembership04(String membershipType) {
        Map<String, Object> params = new HashMap<>();
        params.put(ParamKeys.MEMBERSHIP_TYPE, membershipType);
        StatisticsManager.getInstance().trackEvent(EventNames.MEMBERSHIP_04, params);
    }

    /** {@code duration_04} */
    public static void reportDuration04(String durationType) {
        Map<String, Object> params = new HashMap<>();
        params.put(ParamKeys.DURATION_TYPE, durationType);
        StatisticsManager.getInstance().trackEvent(EventNames.DURATION_04, params);
    }
    //} endregion

    // ---------------------------------------------------------------------
    //{ region Video Task

    /** {@code video_task_01} */
    public static void reportVideoTask01(String taskType, String source) {
        Map<String, Object> params = new HashMap<>();
        // TASK_TYPE_KEY has the same value as TASK_TYPE, which reportShare uses, so both events
        // send a key named task_type.
        params.put(ParamKeys.TASK_TYPE_KEY, taskType);
        params.put(ParamKeys.TASK_SOURCE, source);
        StatisticsManager.getInstance().trackEvent(EventNames.VIDEO_TASK_01, params);
    }

    /** {@code video_task_02} */
    public static void reportVideoSpecs(String videoDuration, String videoFilesize) {
        Map<String, Object> params = new HashMap<>();
        // Both values arrive already formatted as strings and go under video_duration and
        // video_filesize. reportVideoUploadSuccess uses the shorter size and duration keys
        // instead.
        params.put(ParamKeys.VIDEO_DURATION, videoDuration);
        params.put(ParamKeys.VIDEO_FILESIZE, videoFilesize);
        StatisticsManager.getInstance().trackEvent(EventNames.VIDEO_TASK_02, params);
    }

    /** {@code video_task_03} */
    public static void reportVideoTask03(String taskType) {
        Map<String, Object> params = new HashMap<>();
        params.put(ParamKeys.TASK_TYPE_KEY, taskType);
        StatisticsManager.getInstance().trackEvent(EventNames.VIDEO_TASK_03, params);
    }

    /** {@code video_task_upload} */
    public static void reportVideoUploadFailed(String taskType, String errorType) {
        Map<String, Object> params = new HashMap<>();
        // In the shown code this is the only sender of video_task_upload, and it always adds an
        // error type, so every video_task_upload event records a failure.
        params.put(ParamKeys.TASK_TYPE_KEY, taskType);
        params.put(ParamKeys.ERROR_TYPE, errorType);
        StatisticsManager.getInstance().trackEvent(EventNames.VIDEO_TASK_UPLOAD, params);
    }

    /** {@code video_upload_success} */
    public static void reportVideoUploadSuccess(String size, String duration) {
        Map<String, Object> params = new HashMap<>();
        // Size and duration are both plain strings, so swapping the arguments at a call site
        // compiles and silently sends each value under the other key.
        params.put(ParamKeys.SIZE, size);
        params.put(ParamKeys.DURATION, duration);
        StatisticsManager.getInstance().trackEvent(EventNames.VIDEO_UPLOAD_SUCCESS, params);
    }

    /** {@code video_task_cancel} */
    public static void reportVideoTaskCancel(String taskType) {
        Map<String, Object> params = new HashMap<>();
        params.put(ParamKeys.TASK_TYPE_KEY, taskType);
        StatisticsManager.getInstance().trackEvent(EventNames.VIDEO_TASK_CANCEL, params);
    }

    /** {@code video_task_download} */
    public static void reportVideoDownloadFailed(String taskType, String errorType) {
        Map<String, Object> params = new HashMap<>();
        // Same two keys as reportVideoUploadFailed, sent under the video_task_download name.
        params.put(ParamKeys.TASK_TYPE_KEY, taskType);
        params.put(ParamKeys.ERROR_TYPE, errorType);
        StatisticsManager.getInstance().trackEvent(EventNames.VIDEO_TASK_DOWNLOAD, params);
    }

    /** {@code home_video_see_01} */
    public static void reportHomeVideoSee(String videoIdNumber, String duration) {
        Map<String, Object> params = new HashMap<>();
        // DURATION_VALUE and DURATION share the string duration, so watch time here uses the same
        // key name as the upload duration in reportVideoUploadSuccess.
        params.put(ParamKeys.VIDEO_ID_NUMBER, videoIdNumber);
        params.put(ParamKeys.DURATION_VALUE, duration);
        StatisticsManager.getInstance().trackEvent(EventNames.HOME_VIDEO_SEE_01, params);
    }

    /** {@code home_see_time_01} */
    public static void reportHomeSeeTime(String labelId, String duration) {
        Map<String, Object> params = new HashMap<>();
        // label_ID is the only key with uppercase letters, and it is sent exactly as written.
        params.put(ParamKeys.LABEL_ID, labelId);
        params.put(ParamKeys.DURATION_VALUE, duration);
        StatisticsManager.getInstance().trackEvent(EventNames.HOME_SEE_TIME_01, params);
    }
    //} endregion

    // ---------------------------------------------------------------------
    //{ region Share

    /** {@code share_01}
     */
    public static void reportShare(String source,
                                   SharePlatform channel,
                                   String taskType) {
        Map<String, Object> params = new HashMap<>();
        params.put(ParamKeys.ENTER_SOURCE, source);
        // The platform is not sent as is: channelName reduces it to one of four strings before it
        // goes under channel_source.
        params.put(ParamKeys.CHANNEL_SOURCE, channelName(channel));
        params.put(ParamKeys.TASK_TYPE, taskType);

        StatisticsManager.getInstance().trackEvent(EventNames.SHARE_01, params);
    }
    //} endregion

    // ---------------------------------------------------------------------
    //{ region Helpers

    private static String channelName(SharePlatform platform) {
        // The constants stand on the left of equals, so a null platform never throws; the branches
        // are tried in order, and the first match wins.
        if (SharePlatform.SHARE_WEIXIN.equals(platform)) {
            return ParamKeys.WEIXIN;
        }
        if (SharePlatform.SHARE_WEIXIN_CICLE.equals(platform)) {
            return ParamKeys.WXCIRCLE;
        }
        if (SharePlatform.SHARE_DOUYIN.equals(platform)) {
            return ParamKeys.DOUYIN;
        }
        // Any other platform, including null, falls through to xitong. A new SharePlatform value
        // is therefore reported as xitong until a branch is added above.
        return ParamKeys.XITONG;
    }

    //} endregion
}
