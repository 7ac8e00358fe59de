/*
 * Shows a modal loading dialog for one Activity and status toasts through ToastUtil. The dialog is
 * created on the first showLoading and reused after that; dismissLoading hides it only while it is
 * showing.
 */
package com.melritec.manying.shareopen.library.loading;

import android.app.Activity;

import com.melritec.manying.shareopen.library.dialog.MessageDialog;
import com.melritec.manying.shareopen.library.toast.ToastUtil;
import com.melritec.manying.shareopen.library.utils.DialogUtils;

public class LoadingHelper {
    private Activity activity;
    private MessageDialog dialog;

    public LoadingHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Leaves activity null, so the dialog is later built with a null Activity.
     */
    public LoadingHelper() {
    }

    /**
     * 加载框
     */
    public void showLoading(String msg) {
        // msg only takes effect when the dialog is first created; later calls show the same dialog
        // again with its original message.
        if (dialog == null) {
            dialog = new MessageDialog(activity);
            dialog.setMessage(msg);
        }
        DialogUtils.showDialog(dialog, activity);
    }

    /**
     * 隐藏加载框
     */
    public void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            DialogUtils.dismissDialog(dialog, activity);
        }
    }

    public void showInfo(String msg) {
        ToastUtil.showWithIcon(msg, ToastUtil.ToastIcon.TIP);
    }

    public void showSuccess(String msg) {
        ToastUtil.showWithIcon(msg, ToastUtil.ToastIcon.SUCCESS);
    }

    public void showError(String msg) {
        ToastUtil.showWithIcon(msg, ToastUtil.ToastIcon.ERROR);
    }

    public void showToast(String msg ,@ToastUtil.IconType int type ) {
        ToastUtil.showCenteredWithIcon(msg, type);
    }
}
