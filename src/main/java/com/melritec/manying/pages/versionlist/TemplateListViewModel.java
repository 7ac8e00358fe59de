/*
 * Fetches the template list and exposes the result through a single LiveData. loadTemplates sends
 * the request through the ApiClient instance for the given tag. For a non-empty list it first
 * records the first item's version as selected in TemplateManager, then posts the list, so the
 * adapter's stroke and auto-play both start at item 0. A missing or empty list raises a dialog
 * with code 10002 and a no-data message; a failure raises one with code 10001 and no text. Server
 * messages are shown as toasts.
 */
package com.melritec.manying.pages.versionlist;

import androidx.annotation.NonNull;

import com.melritec.manying.R;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.vellalio.base.MVVM.LiveData;
import com.vellalio.base.MVVM.application.AppContextProvider;

import java.util.ArrayList;

public class TemplateListViewModel extends AppViewModel {
    /**
     * Created once in the constructor and returned as is, so observers keep the same instance
     * across loads.
     */
    private LiveData<ArrayList<TemplateListResp.TemplateItem>> templatesLiveData;

    public TemplateListViewModel() {
        templatesLiveData = new LiveData<>();
    }

    public void loadTemplates(String tag, TemplateListReq videoTemplateListReq) {
        ApiClient.getInstance(tag)
                .taskTemplate(videoTemplateListReq, new ResponseCallback<TemplateListResp>() {
                    @Override
                    public void onSuccess(String tag, int code, String message,
                                  @NonNull TemplateListResp response) {
                        if (response != null && response.templates != null && response.templates.size() > 0) {
                            // Set before posting, so the first bind already highlights item 0's
                            // version.
                            TemplateManager.getInstance().setSelectedVersion(response.templates.get(0).version);
                            templatesLiveData.postValue(response.templates);
                        } else {
                            showDialog(tag, 10002, AppContextProvider.getString(R.string.share_list_no_data));
                        }
                    }

                    @Override
                    public void onFailure(String tag, int code, String message) {
                        super.onFailure(tag, code, message);
                        showDialog(tag, 10001, null);
                    }

                    @Override
                    public void onMessage(String message) {
                        super.onMessage(message);
                        showToast(message);
                    }
                });
    }

    public LiveData<ArrayList<TemplateListResp.TemplateItem>> getTemplatesLiveData() {
        return templatesLiveData;
    }
}
