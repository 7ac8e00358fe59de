/*
 * Shows a bottom sheet asking the user to confirm a video task, offering subscribers a confirm
 * button with a "don't show again" box and everyone else a route to the subscription page. The
 * caller creates it, sets a VipDialogListener, calls show() so onCreate inflates the binding and
 * wires the buttons, and only then calls setAlert to pick the layout and message. Confirm clicks
 * report the box's selected state through onConfirm and leave dismissing to the listener, while
 * close and subscribe dismiss the dialog themselves.
 */
package com.melritec.manying.pages.task.create;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melritec.manying.R;
import com.melritec.manying.analytics.EventReporter;
import com.melritec.manying.binding.VideoConfirmUploadBinding;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.shareopen.library.widget.decorator.ClickSpanDecorator;
import com.melritec.manying.shareopen.library.widget.decorator.OnClickSpanListener;
import com.melritec.manying.shareopen.library.widget.decorator.SpanDecoratorItem;
import com.vellalio.base.MVVM.application.AppContextProvider;

import java.util.ArrayList;
import java.util.List;

public class VideoVipDialog extends Dialog {
    /**
     * Preference key shared with the caller, which stores true under it when the box was ticked on
     * confirm and then skips this dialog for subscribed accounts.
     */
    public final static String NOT_TO_SHOW_KEY = "video_select_not_to_show";
    private VipDialogListener listener;
    private VideoConfirmUploadBinding binding;
    /**
     * Text that buildSpans decorates link by link and applySpanText puts into tvConfirmTip.
     */
    private SpannableStringBuilder spanText;
    private ArrayList<SpanDecoratorItem> spanDecorators = new ArrayList<>();
    /**
     * Set by setAlert: true when the account is not subscribed, and only then does the close
     * button report a membership_cancel event.
     */
    private boolean isVip;

    public VideoVipDialog(@NonNull Context context) {
        super(context);
    }

    public VideoVipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VideoVipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Each entry with a non-empty link wraps the current spanText in a ClickSpanDecorator and the
     * built result replaces spanText, so later links decorate the text produced by earlier ones;
     * null entries and blank links are skipped. A click on any of these spans opens the
     * subscription page and reports the same events as btnSubscribe, but does not dismiss the
     * dialog.
     */
    private void buildSpans(List<ReplaceTip> replaceTipList){
        for(ReplaceTip replaceTip: replaceTipList){
            if (replaceTip == null || TextUtils.isEmpty(replaceTip.link)) {
                continue;
            }
            final String link = replaceTip.link;
            final ClickSpanDecorator d = new ClickSpanDecorator(spanText, link, true);
            d.setOnClickSpanListener(new OnClickSpanListener() {
                @Override
                public void onClick(String text) {
                    RouterUtils.openNative(getContext(), "/pay/vipsubpage");
                    EventReporter.reportMembershipEnterSource("videoenhance");
                    EventReporter.reportVideoTask03("membership");
                }
            });
            spanText = d.build();
            if (d.getSpanItem() != null) {
                spanDecorators.add(d.getSpanItem());
            }

        }
    }

    private void bindListeners() {
        binding.dialogTitle.setText(R.string.segment_select_confirm_dialog_title);
        // btnConfirm and subscribeConfirm both pass the checkbox's selected state to onConfirm and
        // neither dismisses, so the listener must close the dialog.
        binding.btnConfirm.setOnClickListener(this::onConfirmClicked);
        binding.subscribeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm(binding.videoCheckbox.isSelected());
                }
            }
        });

        // Subscribing dismisses and routes to the subscription page without calling the listener,
        // so the caller gets neither onConfirm nor onClose.
        binding.btnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                RouterUtils.openNative(getContext(), "/pay/vipsubpage");
                EventReporter.reportMembershipEnterSource("videoenhance");
                EventReporter.reportVideoTask03("membership");
            }
        });
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onClose();
                }

                if(isVip){
                    EventReporter.reportVideoTask03("membership_cancel");
                }
            }
        });
        // The checkbox is a plain view toggled through its selected state, reset to unticked each
        // time the dialog is created.
        binding.videoCheckbox.setSelected(false);
        binding.videoCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.videoCheckbox.setSelected(!binding.videoCheckbox.isSelected());
            }
        });
    }

    private void onConfirmClicked(View view) {
        if (listener != null) {
            listener.onConfirm(binding.videoCheckbox.isSelected());
        }
    }

    /**
     * A transparent highlight stops tapped spans from flashing a background color, and
     * LinkMovementMethod is what lets the click spans receive taps at all.
     */
    private void applySpanText() {
        binding.tvConfirmTip.setHighlightColor(AppContextProvider.getContext().getColor(android.R.color.transparent));
        binding.tvConfirmTip.setText(spanText);
        binding.tvConfirmTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VideoConfirmUploadBinding.inflate(getLayoutInflater());
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setContentView(binding.getRoot());
        setCancelable(false);
        bindListeners();
    }

    public void setClickListener(VipDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Needs the binding from onCreate, so it must follow show(); a null alert leaves the layout
     * and isVip unchanged.
     */
    public void setAlert(TaskAlert alert){
        if(alert == null){
            return;
        }

        // Subscribers get the confirm button and the "don't show again" box, others the subscribe offer
        if(AccountManager.getInstance().isSubscribed()){
            binding.checkContainer.setVisibility(View.VISIBLE);
            binding.shareFriendsAction.setVisibility(View.GONE);
            binding.subscribeConfirm.setVisibility(View.VISIBLE);
            isVip = false;
        }
        else{
            binding.checkContainer.setVisibility(View.GONE);
            binding.shareFriendsAction.setVisibility(View.VISIBLE);
            binding.subscribeConfirm.setVisibility(View.GONE);
            isVip = true;
        }

        // Without contentData the tip keeps whatever text the layout already had.
        if(alert.contentData != null){
            binding.tvConfirmTip.setText(alert.contentData.content);
        }
    }

    public void setTips(List<String> tips, String text) {}

    /**
     * onConfirm gets true when the box is ticked; onClose runs after the dialog has already
     * dismissed itself.
     */
    public interface VipDialogListener {
        void onConfirm(boolean notToShow);

        void onClose();
    }
}
