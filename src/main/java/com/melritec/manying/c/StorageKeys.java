package com.melritec.manying.c;

/**
 * Storage keys. Changing a value leaves data stored under the old one unread.
 */
public interface StorageKeys {
    String STORY_GUIDE_KEY = "story_guide";
    String MMKV_LAUNCHER_KEY ="mmkv_key_launcher";
    String MMKV_USER_INFO_KEY ="mmkv_key_user_info";
    String MMKV_USER_PHONE_KEY ="mmkv_key_user_phone";
    String MMKV_USER_PASSWORD_KEY ="mmkv_key_user_password";
    String MMKV_USER_BALANCE_ALERT_KEY ="mmkv_key_user_balance_alert";
    /** Base URL of the backend (ends with "/"); when set, ApiClient uses it in every build. */
    String API_BASE_URL_KEY = "api_base_url";
}
