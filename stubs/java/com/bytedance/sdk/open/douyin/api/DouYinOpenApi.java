/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.open, an outside service no registry serves).
 */
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.ShareToContact;

/** Talks to the Douyin app: absent, unless a test made it present. */
public class DouYinOpenApi {
    private static final String EXTRA_TYPE = "_aweme_open_sdk_params_type";
    private static final String EXTRA_ERROR_CODE = "_aweme_open_sdk_params_error_code";
    private static final String ENTRY = ".douyinapi.DouYinEntryActivity";
    private final Activity activity;
    private final boolean present;

    public DouYinOpenApi(Activity activity, DouYinOpenConfig config, boolean present) {
        this.activity = activity;
        this.present = present && config != null;
    }

    /**
     * The SDK checks the device for the Douyin app; here this is only the test flag, and only when
     * a config was given to the factory.
     */
    public boolean isAppInstalled() {
        return present;
    }

    public boolean isAppSupportShare() {
        return present;
    }

    public boolean isSupportShareToPublish() {
        return present;
    }

    /** Shares media; the answer arrives at the app's entry activity. False when Douyin is absent. */
    public boolean share(Share.Request request) {
        return answer(request);
    }

    /** Sends a page to a contact (no answer comes back). False when Douyin is absent. */
    public boolean shareToContacts(ShareToContact.Request request) {
        return present && request != null;
    }

    private boolean answer(BaseReq request) {
        if (!present || request == null) {
            return false;
        }
        String pkg = activity.getPackageName();
        Intent intent = new Intent().setClassName(pkg, pkg + ENTRY)
                .putExtra(EXTRA_TYPE, request.getType())
                .putExtra(EXTRA_ERROR_CODE, 0);
        // Starts the app's own entry activity at once with error code 0, instead of opening
        // Douyin.
        activity.startActivity(intent);
        return true;
    }

    /** Reads Douyin's answer from the entry activity's Intent and passes it to the handler. */
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        if (handler == null) {
            return false;
        }
        if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
            handler.onErrorIntent(intent);
            return false;
        }
        if (intent.getIntExtra(EXTRA_TYPE, 0) == Share.TYPE_SHARE) {
            Share.Response response = new Share.Response();
            response.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
            handler.onResp(response);
            return true;
        }
        handler.onErrorIntent(intent);
        return false;
    }
}
