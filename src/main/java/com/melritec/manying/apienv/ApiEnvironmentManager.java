/*
 * Keeps one process-wide choice of API environment, which defaults to test. In debug builds the
 * constructor restores the index that setEnvironment last saved to PreferenceStore, so a switch
 * made in one run survives a restart. In other builds the saved index is never read and the
 * default stays.
 */
package com.melritec.manying.apienv;

import com.melritec.manying.shareopen.library.utils.preference.PreferenceStore;
import com.vellalio.base.MVVM.application.AppContextProvider;

public class ApiEnvironmentManager {

    private static final String API_INDEX_KEY = "api_index";

    private ApiEnvironment currentEnvironment = ApiEnvironment.apiTest;

    private static final class InstanceHolder {
        private static final ApiEnvironmentManager INSTANCE = new ApiEnvironmentManager();
    }

    public static ApiEnvironmentManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ApiEnvironmentManager() {
        if(AppContextProvider.getInstance().isDebug()) {
            int index = PreferenceStore.getInstance().getInt(API_INDEX_KEY, false); //0 - test; 1 - prepro; 2 - produce;
            setEnvironmentFromIndex(index);
        }
    }

    private void setEnvironmentFromIndex(int index) {
        // An index outside 0 to 2 matches no case and leaves the current environment unchanged.
        switch (index) {
            case 0:
                currentEnvironment = ApiEnvironment.apiTest;
                break;

            case 1:
                currentEnvironment = ApiEnvironment.apiPrePro;
                break;

            case 2:
                currentEnvironment = ApiEnvironment.apiProduce;
                break;
        }
    }

    public ApiEnvironment getEnvironment() {
        return currentEnvironment;
    }

    public void setEnvironment(int index) {
        setEnvironmentFromIndex(index);
        // The index is saved even when it matched no case, so an out-of-range value is read back
        // on the next debug start and again changes nothing.
        PreferenceStore.getInstance().putInt(API_INDEX_KEY, index,false);

    }

}
