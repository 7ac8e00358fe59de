/*
 * Loads the me-page data and claims share rewards through ApiClient, publishing the page data
 * through a LiveData the page observes. A successful claim with a positive reward amount calls
 * loadMeInfo again, so the counts shown are refreshed from the server.
 */
package com.melritec.manying.pages.main.me.model;

import androidx.annotation.NonNull;

import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.pages.share.ShareRewardResp;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.vellalio.base.MVVM.LiveData;

public class MeViewModel extends AppViewModel {
    private LiveData<MeInfoResp> meInfo;

    public MeViewModel() {
        if (meInfo == null) {
            meInfo = new LiveData<>();
        }
    }

    public LiveData<MeInfoResp> getMeInfo() {
        return meInfo;
    }

    /**
     * Only code 0 with data posts a value; any failure leaves the last posted value in place, so
     * observers see no change.
     */
    public void loadMeInfo(String requestId) {
        ApiClient.getInstance(requestId).meHome(new ResponseCallback<MeInfoResp>() {
            @Override
            public void onResult(String requestId, int code, String message, @NonNull MeInfoResp data) {
                if (code == 0 && data != null) {
                    meInfo.postValue(data);
                }
            }
        });
    }

    /**
     * For code 0 with rewardInfo, stores the returned user info and shows the tip in alert 10004,
     * where String.valueOf turns a null tip into the text "null"; code 0 without rewardInfo shows
     * the server message, and non-zero codes show nothing.
     */
    public void claimShareReward(String requestId, int claimNum) {
        ApiClient.getInstance(requestId).shareReward(claimNum, new ResponseCallback<ShareRewardResp>() {
            @Override
            public void onResult(String tag, int code, String message, @NonNull ShareRewardResp data) {
                if (code == 0) {
                    // 10004: share reward request
                    if (data != null && data.rewardInfo != null) {
                        AccountManager.getInstance().updateUserInfo(data.userInfo);
                        showAlert(tag, 10004, String.valueOf(data.rewardInfo.tip));
                        if (data.rewardInfo.num > 0) {
                            loadMeInfo(requestId);
                        }
                    } else {
                        showAlert(tag, 10004, message);
                    }
                }
            }
        });
    }
}
