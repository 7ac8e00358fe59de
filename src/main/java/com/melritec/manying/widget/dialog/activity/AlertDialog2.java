/*
 * Shows a server-described alert as a non-cancelable dialog with a header image loaded by URL,
 * optional text and button label with optional colors, a close icon and an action button. The
 * binding is inflated in the constructor, attached in onCreate and then filled by bindContent.
 * onStart sizes the window, and show returns early for a destroyed or finishing activity. The
 * action button opens the login route for guests; for everyone else it opens the alert's web URL,
 * reports an event and dismisses the dialog.
 */
package com.melritec.manying.widget.dialog.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.melritec.manying.R;
import com.melritec.manying.analytics.EventReporter;
import com.melritec.manying.binding.DialogActivityBinding;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.router.RouterUtils;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.StringUtils;

public class AlertDialog2 extends Dialog {
    private DialogActivityBinding binding;
    private AlertResp alert;
    private AppBaseActivity activity;

    public AlertDialog2(AppBaseActivity activity, AlertResp alert) {
        // Passing false for cancelable means Back and outside touches do not close the dialog.
        // Only the close icon or the action path dismisses it.
        super(activity, false, (DialogInterface.OnCancelListener) null);
        this.activity = activity;
        this.alert = alert;
        // The binding is inflated here so it exists before onCreate attaches its root as the
        // content view.
        binding = DialogActivityBinding.inflate(getLayoutInflater());
    }

    private void bindContent() {
        // With a null alert, every view stays as inflated and no click handlers are registered.
        if (alert == null) {
            return;
        }
        binding.ivClose.setOnClickListener(this::dismissOnClick);
        // The header image is always loaded, even when imageUrl is empty.
        activity.getPresenterDelegate().loadImage(alert.imageUrl, 0, binding.ivHeader);

        if (StringUtils.isNotEmpty(alert.contentText)) {
            binding.tvContent.setText(alert.contentText);
        }
        // getContentColor gives null for an empty color, and otherwise adds a missing "#", so
        // "aa00ff" is parsed as "#aa00ff". Color.parseColor throws IllegalArgumentException for a
        // string it cannot parse.
        if (alert.getContentColor() != null) {
            binding.tvContent.setTextColor(Color.parseColor(alert.getContentColor()));
        }
        if (StringUtils.isNotEmpty(alert.buttonText)) {
            binding.tvBtn.setText(alert.buttonText);
        }
        if (alert.getButtonColor() != null) {
            binding.tvBtn.setTextColor(Color.parseColor(alert.getButtonColor()));
        }
        // The action button only becomes clickable when a web URL is present.
        if (StringUtils.isNotEmpty(alert.h5Url)) {
            binding.tvBtn.setOnClickListener(this::onActionClick);
        }
    }

    private void initViews() {
        bindContent();
    }

    private void dismissOnClick(View view) {
        if (isShowing()) {
            dismiss();
        }
    }

    private void onActionClick(View view) {
        // A guest is sent to the "/user/login" route and the dialog stays open.
        if (AccountManager.getInstance().isGuest()) {
            RouterUtils.openNative(activity, "/user/login");
            return;
        }
        // The web page is opened first, then the event is reported, and then the dialog is
        // dismissed if it is still showing.
        RouterUtils.openWeb(activity, alert.h5Url, false);
        EventReporter.reportActiveWindow("from_window");
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.4f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void show() {
        // Showing a dialog whose activity is finishing or destroyed fails in the window manager,
        // so show returns without doing anything in that case.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        super.show();
        // Applied after super.show. It gives size_40 padding on the left and right and none top or
        // bottom.
        getWindow().getDecorView().setPadding(AppContextProvider.getDimensionPixelSize(R.dimen.size_40), 0, AppContextProvider.getDimensionPixelSize(R.dimen.size_40), 0);
    }
}
