/*
 * Caches the splash-screen settings for the launcher. fetchSwitchConfig requests the switch
 * configuration and, on a usable reply, stores its startFlash part as JSON in PreferenceStore.
 * loadFlashData reads that JSON back and parses it, so each launch shows what the previous fetch
 * saved.
 */
package com.melritec.manying.pages.launcher;

import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.melritec.manying.shareopen.library.utils.JsonUtil;
import com.melritec.manying.shareopen.library.utils.preference.PreferenceStore;
import com.vellalio.base.utils.Logger;

public class LauncherViewModel extends AppViewModel {
    private static final String TAG = "LauncherViewModel";
    /**
     * Preference key that the splash JSON is stored under.
     */
    private static final String KEY_STARTFLASH_DATA = "mmkv_key_launcher";

    private void saveFlashData(StartFlashData data) {
        String json = JsonUtil.toJson(data);
        // A null JSON result is stored as an empty string instead.
        PreferenceStore.getInstance().put(KEY_STARTFLASH_DATA, json != null ? json : "", false);
    }

    public StartFlashData loadFlashData() {
        // Returns null when nothing has ever been stored under the key.
        String json = PreferenceStore.getInstance().getString(KEY_STARTFLASH_DATA, false);
        if (json != null) {
            return JsonUtil.fromJson(json, StartFlashData.class);
        }
        return null;
    }

    public void fetchSwitchConfig(String instanceId) {
        ApiClient.getInstance(instanceId).switchConfigStart(new ResponseCallback<SwichConfigStartFlashResp>() {
            @Override
            public void onSuccess(String tag, int code, String msg, SwichConfigStartFlashResp data) {
                // Replies with a non-zero code, no data or no switchConfig leave the existing
                // cache untouched.
                if (code != 0 || data == null || data.switchConfig == null) return;
                StartFlashData flash = data.switchConfig.startFlash;
                if (flash != null) {
                    Logger.d(TAG, flash.toString());
                    // Only a present startFlash overwrites the cache; an absent one keeps the
                    // older value.
                    saveFlashData(flash);
                }
            }
        });
    }
}
