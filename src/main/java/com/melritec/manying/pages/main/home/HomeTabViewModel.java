/*
 * Fetches the home tab configuration through the per-instance ApiClient and publishes its tag list
 * in a LiveData that HomeTabFragment observes. A failure shows a dialog, an error shows a toast,
 * and a success with tags posts them and shows a dialog with code 10003.
 */
package com.melritec.manying.pages.main.home;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.melritec.manying.network.ApiClient;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;

import java.util.ArrayList;

public class HomeTabViewModel extends AppViewModel {

    /**
     * Set with postValue, which delivers the list on the main thread whatever thread the callback
     * runs on.
     */
    private MutableLiveData<ArrayList<ConfigHomeTabPageResp.HomePageTag>> tagsLiveData;

    public HomeTabViewModel() {
        tagsLiveData = new MutableLiveData<>();
    }

    public void loadHomeTabs(String instanceId) {
        ApiClient apiClient = ApiClient.getInstance(instanceId);
        apiClient.switchConfigHomepage(new ResponseCallback<ConfigHomeTabPageResp>() {
            @Override
            public void onFailure(String instanceId, int pageError, String err) {
                super.onFailure(instanceId, pageError, err);
                showDialog(instanceId, 10001, err);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                showToast(errorMsg);
            }


            @Override
            public void onSuccess(String instanceId, int code, String message, @NonNull ConfigHomeTabPageResp resp) {
                // Tags are posted only when resp, paramsConfig and homepageTag are all present;
                // otherwise nothing is posted and no dialog is shown.
                if (null != resp && null != resp.paramsConfig && null != resp.paramsConfig.homepageTag) {
                    tagsLiveData.postValue(resp.paramsConfig.homepageTag);
                    //显示主体界面
                    showDialog(instanceId, 10003, null);
                }
            }
        });
    }

    public MutableLiveData<ArrayList<ConfigHomeTabPageResp.HomePageTag>> getTagsLiveData() {
        return tagsLiveData;
    }

}
