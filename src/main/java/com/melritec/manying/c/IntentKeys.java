/*
 * IntentKeys holds the string names of extras passed between screens, grouped by use: navigation
 * and web pages, output file location, video sharing, task data, story and comment ids, and
 * search. Sender and receiver must read the same constant, so changing a value affects both ends
 * at once.
 */
package com.melritec.manying.c;

public interface IntentKeys {
    String AGAIN_TYPE_KEY = "again_type";
    String HOME_ACTION_KEY = "home_action";
    String WEB_URL_KEY = "web_url";
    String REDIRECT_H5_KEY = "redirect_h5";
    String ACTION_DATA_KEY = "action_data";
    String DESC_URL_KEY = "desc_url";
    String PURCHASE_TAB_TYPE_KEY = "purchase_tab_type";
    String GO_MAIN_KEY = "go_main";

    /**
     * These three keys give an output location as a URL, a Uri or a file path.
     */
    String OUTPUT_URL_KEY = "output_url";
    String OUTPUT_URI_KEY = "output_uri";
    String OUTPUT_PATH_KEY = "output_path";


    /**
     * These keys carry a shared video's web and download URLs, thumbnail, share id and reward
     * count.
     */
    String SHARE_VIDEO_WEB_URL_KEY = "share_video_web_url";
    String SHARE_VIDEO_DOWNLOAD_URL_KEY = "share_video_download_url";
    String SHARE_VIDEO_THUMB_URL_KEY = "share_video_thumburl";
    String SHARE_VIDEO_SHARE_ID_KEY = "share_video_share_id";
    String SHARE_VIDEO_REWARD_COUNT_KEY = "share_video_reward_count";

    String CONTENT_DATA_KEY = "content_data";
    String PURCHASE_SUB_SHOW_COUNT_KEY = "purchase_sub_show_count";
    String POSITION_KEY = "position";


    String TITLE_KEY = "title";
    String TASK_ID_KEY = "task_id";
    String TASK_TAG_KEY = "task_tag";
    String TASK_SOURCE_KEY = "task_source";
    String TASK_PICTURE_KEY = "task_picture";
    String TEMPLATE_LIST_KEY = "template_list";
    String INDEX_KEY = "index";
    String TASK_INFO_KEY = "task_info";
    String SOURCE_FROM_KEY = "source_from";
    String TASK_PHOTO_KEY = "task_photo";
    String TASK_VIDEO_KEY = "task_video";
    String TASK_TYPE_KEY = "task_type";
    /**
     * The key name marks a task flag for whether an ad is shown.
     */
    String TASK_NEED_SHOW_AD_KEY = "task_need_show_ad";
    String TASK_VIDEO_PRO_COUNT_KEY = "task_video_pro_count";

    String TASK_FILE_KEY = "task_file";
    String TASK_ITEM_KEY = "task_item";
    String THUMB_KEY = "thumb";
    String STORY_ID_KEY = "story_id";
    String COMMENT_ID_KEY = "comment_id";

    String SEARCH_KEY_KEY = "search_key";
    String FROM_RESOURCE_KEY = "from_resource";
    String IS_MY_COMMENT_KEY = "is_my_comment";

    String FRUITS_KEY = "fruits";
}
