/*
 * Asks the server for an upgrade and, when the reply carries one, shows a bottom dialog whose
 * download button opens the link in a browser. Nothing is shown when code is non-zero, when data
 * or upgrade is null, or when forceUpdate matches neither constant. The request is asynchronous,
 * so the callback can run after the activity has already gone away.
 */
package com.melritec.manying.manager.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.melritec.manying.R;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.melritec.manying.widget.dialog.DialogBuilder;
import com.vellalio.base.MVVM.application.AppContextProvider;

public class UpgradeChecker {

    private static final String TAG = "UpgradeManager";

    public static void checkForUpdate(Activity activity) {
        ApiClient.getInstance(TAG).upgrade(new ResponseCallback<VersionUpgradeInfoResp>() {
            @Override
            public void onResponse(String msg, int code, String debugMessage, @NonNull VersionUpgradeInfoResp data) {
                if (code == 0 && data != null && data.upgrade != null) {
                    // A recommended upgrade can be dismissed or postponed; a forced one cannot
                    boolean recommendedUpdate = data.upgrade.forceUpdate == VersionUpgradeInfoResp.UPGRADE_RECOMMEND;
                    // For example, forceUpdate 5 gives both buttons, 6 gives only the download
                    // button, and 0 gives no dialog.
                    if (recommendedUpdate || data.upgrade.forceUpdate == VersionUpgradeInfoResp.UPGRADE_FORCED) {
                        DialogBuilder builder = new DialogBuilder();
                        builder.setPosition(DialogBuilder.DialogPosition.POSITION_BOTTOM)
                                .setTitle(data.upgrade.title)
                                .setContent(data.upgrade.updateInfo)
                                .setContentGravity(Gravity.LEFT)
                                .setPositiveButton(AppContextProvider.getString(R.string.version_upgrade_action), (dialog, view, extra) -> {
                                    // In the forced case the dialog is not dismissed here, so it
                                    // is still showing after the browser opens.
                                    if (recommendedUpdate) {
                                        dialog.dismiss();
                                    }
                                    // String.valueOf turns a null downloadUrl into the text "null"
                                    // rather than passing null.
                                    RouterUtils.openBrowser(activity, String.valueOf(data.upgrade.downloadUrl));
                                });
                        if (recommendedUpdate) {
                            builder.setNegativeButton(AppContextProvider.getString(R.string.version_upgrade_later), (dialog, view, extra) -> {
                                dialog.dismiss();
                            });
                        }
                        // The reply can arrive after the activity has finished, and showing a
                        // dialog on a finished or destroyed activity fails, so this check sits
                        // just before build.
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        Dialog dialog = builder.build(activity);
                        dialog.show();
                    }
                }
            }
        });
    }
}
