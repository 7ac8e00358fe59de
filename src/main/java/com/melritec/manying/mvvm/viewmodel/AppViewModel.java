/*
 * Base view model that routes UI requests through four LiveValue channels: toast text, a loading
 * flag, and two UiEvent streams for dialogs and alerts. Subclasses call the show and setLoading
 * methods, and the view observes the matching getters.
 */
package com.melritec.manying.mvvm.viewmodel;

import com.vellalio.base.MVVM.LiveValue;
import com.vellalio.base.MVVM.viewmodel.BaseViewModel;

public abstract class AppViewModel extends BaseViewModel {
    private LiveValue<UiEvent> dialog = new LiveValue<>();
    private LiveValue<Boolean> loading = new LiveValue<>();
    private LiveValue<String> toast = new LiveValue<>();
    private LiveValue<UiEvent> alert = new LiveValue<>();

    public void showToast(String msg) {
        toast.postValue(msg);
    }

    /**
     * Dialog and alert carry identical UiEvent data but use separate channels, so the view can
     * present the two differently.
     */
    public void showDialog(String title, int code, String msg) {
        dialog.postValue(new UiEvent(title, code, msg));
    }

    public void showAlert(String title, int code, String msg) {
        alert.postValue(new UiEvent(title, code, msg));
    }

    public void setLoading(boolean isLoading) {
        loading.postValue(isLoading);
    }

    public LiveValue<String> getToast() {
        return toast;
    }

    public LiveValue<Boolean> getLoading() {
        return loading;
    }

    public LiveValue<UiEvent> getDialog() {
        return dialog;
    }

    public LiveValue<UiEvent> getAlert() {
        return alert;
    }
}
