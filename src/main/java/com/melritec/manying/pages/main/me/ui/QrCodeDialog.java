/*
 * Bottom dialog that shows a QR code image and saves it to the device when its button is tapped.
 * The binding and image loader are built in the constructor, so setQrCodeUrl can load the image
 * before show; onCreate then styles the window, sets the content view and attaches the save
 * listener. A saving flag keeps a second tap from starting another download while one is running.
 */
package com.melritec.manying.pages.main.me.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.melritec.manying.R;
import com.melritec.manying.binding.WechatKfDialogBinding;
import com.melritec.manying.download.DownloadCallback;
import com.melritec.manying.download.DownloadTask;
import com.melritec.manying.download.MediaType2;
import com.melritec.manying.shareopen.library.toast.ToastUtil;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.common.ActivityDelegate;

public class QrCodeDialog extends Dialog {
    private Activity activity;
    private WechatKfDialogBinding binding;
    private ActivityDelegate imageLoader;
    private String qrCodeUrl;
    /**
     * Set from startDownload's return value and cleared by the success, failure and cancel
     * callbacks.
     */
    private boolean saving = false;

    public QrCodeDialog(Activity activity) {
        // Created non-cancelable; onCreate later calls setCancelable(true).
        super(activity, false, (DialogInterface.OnCancelListener) null);
        this.activity = activity;
        binding = WechatKfDialogBinding.inflate(getLayoutInflater());
        imageLoader = new ActivityDelegate(activity);
    }

    private void setupListeners(){
        binding.btn.setOnClickListener(this::onSaveClick);
    }

    /**
     * qrCodeUrl must have been set through setQrCodeUrl before the tap, since it goes straight
     * into the DownloadTask.
     */
    private void onSaveClick(View v){
        if(saving) return;
        DownloadTask task = new DownloadTask("qr_code_download", qrCodeUrl, MediaType2.IMAGE, new DownloadCallback() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(String savePath, String savePathId) {
                ToastUtil.showSuccess(AppContextProvider.getString(R.string.pic_result_save_success));
                saving = false;
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.showTip(AppContextProvider.getString(R.string.video_result_save_failed));
                saving = false;
            }

            @Override
            public void onCancel() {
                saving = false;
            }

            @Override
            public void onFileSize(String totalBytes) {

            }
        });
        task.setImageLoader(imageLoader);
        saving = task.startDownload(activity, true);
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
        imageLoader.loadImage(qrCodeUrl, 0, binding.qrcode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bottom gravity, transparent background, no decor padding and full width with wrapped
        // height make the dialog an edge-to-edge panel at the screen's bottom.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        setContentView(binding.getRoot());
        setCancelable(true);
        // The listener is attached after setContentView, once the binding root belongs to the
        // dialog.
        setupListeners();
    }

    @Override
    public void show() {
        super.show();
    }
}
