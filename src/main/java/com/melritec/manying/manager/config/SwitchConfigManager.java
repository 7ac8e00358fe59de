/*
 * Keeps the latest cloud switch and parameter config in one process-wide instance and answers
 * lookups from it. fetchSwitchConfig requests the config through ApiClient and, on a zero result
 * code, replaces the stored SwitchConfigResp. Each getter walks that object field by field and
 * returns null, or an empty list for hot words, as soon as a link in its chain is missing. Until
 * the first successful fetch, all getters fall back to these defaults, and a failed fetch leaves
 * the previously stored config in place.
 */
package com.melritec.manying.manager.config;

import androidx.annotation.NonNull;

import com.melritec.manying.network.ApiClient;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.vellalio.base.common.ActivityDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取云端配置的类
 */
public class SwitchConfigManager {
    private static final String TAG = "SwitchConfigManager";
    private static final String KEY_HOME_TAB_ICONS = "home_tab_icons_";
    private static final String KEY_USER_LOCATION = "key_user_location";
    private static final String KEY_SPLASH_TYPE = "key_splash_type";
    private static final String KEY_SPLASH_CLOSE = "key_splash_close";

    /**
     * Written only by the fetch callback; it stays null until a response with code 0 arrives.
     */
    private SwitchConfigResp switchConfigResp;
    private ActivityDelegate requestTag = new ActivityDelegate();

    public static SwitchConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns the agreement url without looking at the switch state, or null when any step of the
     * path is absent.
     */
    public String getAgreementUrl() {
        if (switchConfigResp != null &&
                switchConfigResp.switchConfig != null &&
                switchConfigResp.switchConfig.agreement != null &&
                switchConfigResp.switchConfig.agreement.configData != null) {
            return switchConfigResp.switchConfig.agreement.configData.url;
        }
        return null;
    }

    public String getCustomerServiceImageUrl() {
        if (switchConfigResp != null &&
                switchConfigResp.switchConfig != null &&
                switchConfigResp.switchConfig.customerService != null &&
                switchConfigResp.switchConfig.customerService.configData != null) {
            return switchConfigResp.switchConfig.customerService.configData.imageUrl;
        }
        return null;
    }

    /**
     * Delegates the splitting to HotWords.ContentData, so a config string "x,y" comes back as
     * ["x","y"].
     */
    public List<String> getHotWords() {
        if (switchConfigResp != null &&
                switchConfigResp.paramsConfig != null &&
                switchConfigResp.paramsConfig.hotWords != null &&
                switchConfigResp.paramsConfig.hotWords.contentData != null) {
            return switchConfigResp.paramsConfig.hotWords.contentData.getHotWords();
        }
        return new ArrayList<>();
    }

    /**
     * Requires contentData to be present but returns the whole LogOffInfo, so callers can read
     * name as well as the content fields.
     */
    public LogOffInfo getLogOffInfo() {
        if (switchConfigResp != null &&
                switchConfigResp.paramsConfig != null &&
                switchConfigResp.paramsConfig.logOffInfo != null &&
                switchConfigResp.paramsConfig.logOffInfo.contentData != null) {
            return switchConfigResp.paramsConfig.logOffInfo;
        }
        return null;
    }

    public String getPolicyUrl() {
        if (switchConfigResp != null &&
                switchConfigResp.switchConfig != null &&
                switchConfigResp.switchConfig.policy != null &&
                switchConfigResp.switchConfig.policy.configData != null) {
            return switchConfigResp.switchConfig.policy.configData.url;
        }
        return null;
    }

    /**
     * Returns the item itself, leaving state and a possibly null configData for the caller to
     * check.
     */
    public SwitchConfigItem<H5ConfigData> getShareCodeItem() {
        if (switchConfigResp != null &&
                switchConfigResp.switchConfig != null &&
                switchConfigResp.switchConfig.shareCode != null) {
            return switchConfigResp.switchConfig.shareCode;
        }
        return null;
    }

    /**
     * Only getter that checks state: with state 0 (off) it returns null even when limits were
     * sent, and any other value returns configData, which can still be null.
     */
    public VideoUploadConfigData getVideoUploadConfig() {
        if (switchConfigResp != null &&
                switchConfigResp.switchConfig != null &&
                switchConfigResp.switchConfig.videoUploadConfig != null &&
                switchConfigResp.switchConfig.videoUploadConfig.state != 0) {
            return switchConfigResp.switchConfig.videoUploadConfig.configData;
        }
        return null;
    }

    /**
     * Asynchronous; nothing is stored until the callback runs, so getters called right after this
     * still see the old config.
     */
    public void fetchSwitchConfig() {
        ApiClient.getInstance(TAG).switchConfig(new ResponseCallback<SwitchConfigResp>() {
            @Override
            public void onResult(String errorMessage, int code, String message, @NonNull SwitchConfigResp switchConfigResp) {
                // Other codes drop the delivered object and keep the previous config.
                if (code == 0) {
                    SwitchConfigManager.this.switchConfigResp = switchConfigResp;
                }
            }
        });
    }

    private SwitchConfigManager() {

    }

    /**
     * The JVM initialises INSTANCE once, the first time getInstance touches this holder class.
     */
    private static final class SingletonHolder {
        private static final SwitchConfigManager INSTANCE = new SwitchConfigManager();
    }
}
