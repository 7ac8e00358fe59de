/*
 * Contract shared by BaseActivity and BaseFragment: the presenter delegate, message display and
 * loading dismissal, hooks for data, message and state updates, and the instance id that keys a
 * screen's cancellable work.
 */
package com.melritec.manying.shareopen.library.mvvm.view;

import com.vellalio.base.common.ActivityDelegate;

public interface BaseView {
    ActivityDelegate getPresenterDelegate();

    void dismissLoading();

    void showSuccess(String message);

    /**
     * 显示警告
     *
     * @param text
     */
    void showWarning(String text);

    /**
     * 显示错误
     *
     * @param text
     */
    void showError(String text);

    void onDataUpdated(String message, String data);

    void onMessageReceived(String message);

    void onStateChanged(String state, String stateData);

    String getInstanceId();

    BaseActivity getBaseActivity();

}
