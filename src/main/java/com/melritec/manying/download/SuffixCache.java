/*
 * Persistent map from download URL to the local path of its saved file, held in memory and
 * mirrored as JSON in the preference store. The map is loaded once when the singleton is first
 * used, and every put rewrites the whole JSON entry.
 */
package com.melritec.manying.download;

import android.text.TextUtils;

import com.melritec.manying.shareopen.library.utils.JsonUtil;
import com.melritec.manying.shareopen.library.utils.preference.PreferenceStore;

import java.util.HashMap;

public class SuffixCache {

    private static final String PREF_KEY = "download_k_v";
    private static final String SUFFIX_PREFIX = "cache_suffix_";
    private HashMap<String, String> cacheMap;

    private SuffixCache() {
        //初始化时从文件加载并缓存到map，提高效率
        String sjons = PreferenceStore.getInstance().getString(PREF_KEY, false);
        if (!TextUtils.isEmpty(sjons)) {
            cacheMap = JsonUtil.fromJson(sjons, HashMap.class);
        }
    }

    /**
     * The holder's class initialization builds the single instance on the first getInstance call.
     */
    private static final class InstanceHolder {
        private static final SuffixCache INSTANCE = new SuffixCache();
    }

    private void save() {
        if (cacheMap != null) {
            String json = JsonUtil.toJson(cacheMap);
            PreferenceStore.getInstance().putString(PREF_KEY, json, false);
        }
    }

    public static SuffixCache getInstance() {
        return SuffixCache.InstanceHolder.INSTANCE;
    }

    public void put(String url,String v) {
        if (cacheMap == null) {
            cacheMap = new HashMap<String, String>();
        }
        // Keys carry the prefix, e.g. URL u is stored under "cache_suffix_" + u; a null value is
        // stored as the text "null".
        cacheMap.put(SUFFIX_PREFIX+url, String.valueOf(v));
        save();
    }

    public String get(String url) {
        if (cacheMap == null || cacheMap.isEmpty()) {
            // Missing entries and an unloaded map both yield an empty string, never null.
            return "";
        }
        Object nValue = cacheMap.get(SUFFIX_PREFIX+url);
        String nData = nValue == null ? "" : String.valueOf(nValue);
        return nData;
    }
}
