/*
 * Sends share requests through the API client for a given instance id and turns the results into
 * LiveData updates and alerts. submitShare drives the loading flag and shareFinished, which the
 * share screen observes. requestShareReward and requestShareTip both feed shareTip. Every update
 * uses postValue, which can be called from a background thread.
 */
package com.melritec.manying.pages.share;

import androidx.annotation.NonNull;

import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.share.ShareTipResp;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.vellalio.base.MVVM.BaseLiveData;

public class ShareViewModel extends AppViewModel {
    /**
     * Posted true only after a submission that returns code 0.
     */
    public BaseLiveData<Boolean> shareFinished = new BaseLiveData<>();
    /**
     * Written by both the reward and the tip requests; whichever responds last sets the value.
     */
    public BaseLiveData<String> shareTip = new BaseLiveData<>();

    public void submitShare(String iid, ShareReq req) {
        // Loading is set before the call and cleared in both the response and the failure path.
        getLoading().postValue(true);
        ApiClient.getInstance(iid).shareCreate(req, new ResponseCallback<ShareRewardResp>() {
            @Override
            public void onResponse(String iid, int code, String message, @NonNull ShareRewardResp data) {
                getLoading().postValue(false);
                // On code 0 the screen is told to finish first. With reward info, the user info is
                // refreshed and the reward tip is shown; otherwise the server message is shown.
                if (code == 0) {
                    shareFinished.postValue(true);

                    if (data != null && data.rewardInfo != null) {
                        AccountManager.getInstance().updateUserInfo(data.userInfo);
                        showAlert(iid, 10004, String.valueOf(data.rewardInfo.tip));
                    } else {
                        showAlert(iid, 10004, message);
                    }
                } else {
                    // A non-zero code and a request failure both show the message with alert code
                    // 10005.
                    showAlert(iid, 10005, message);
                }
            }

            @Override
            public void onFailure(String iid, int code, String message) {
                super.onFailure(iid, code, message);
                getLoading().postValue(false);
                showAlert(iid, 10005, message);
            }
        });
    }

    /**
     * Asks for the reward of a task with the source "task"; no loading flag is set, and non-zero
     * codes produce no alert.
     */
    public void requestShareReward(String iid, int taskId) {
        ApiClient.getInstance(iid).shareReward(taskId, "task", new ResponseCallback<ShareRewardResp>() {
            @Override
            public void onResponse(String iid, int code, String message, @NonNull ShareRewardResp data) {
                if (code == 0) {
                    if (data != null && data.rewardInfo != null) {
                        AccountManager.getInstance().updateUserInfo(data.userInfo);
                        showAlert(iid, 10004, String.valueOf(data.rewardInfo.tip));
                        shareTip.postValue(data.returnShareTip);
                    } else {
                        showAlert(iid, 10004, message);
                    }
                }
            }
        });
    }

    /**
     * Fetches the share image tip and posts it only when the code is 0 and data is present.
     */
    public void requestShareTip(String iid) {
        ApiClient.getInstance(iid).shareImageInfo(new ResponseCallback<ShareTipResp>() {
            @Override
            public void onResponse(String iid, int code, String message, @NonNull ShareTipResp data) {
                if (code == 0 && data != null) {
                    shareTip.postValue(data.shareImageTip);
                }
            }
        });
    }
}
