/*
 * Bottom sheet for choosing a payment method. It shows the given title and price and reports the
 * choice through OnPayTypeListener. Each method button dismisses the dialog and then calls back
 * with 0 for the alipay button or 1 for the wechat button. The close button only dismisses.
 * onStart styles the window, and show adds padding once the window exists.
 */
package com.melritec.manying.pages.pay;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.melritec.manying.R;
import com.melritec.manying.binding.DialogPaySelectBinding;
import com.vellalio.base.MVVM.application.AppContextProvider;

public class PayTypeDialog extends Dialog {
    private Activity activity;
    private String title;
    private String price;
    private OnPayTypeListener listener;
    private DialogPaySelectBinding binding;

    public PayTypeDialog(Activity activity, String title, String price, OnPayTypeListener listener) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.price = price;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPaySelectBinding.inflate(LayoutInflater.from(activity));
        binding.titleText.setText(title);
        binding.priceText.setText(price);
        binding.alipayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means the dialog is already gone when the listener starts its
                // request; with a null listener the button just closes the dialog.
                dismiss();
                if(listener != null) {
                    listener.onSelect(0);
                }
            }
        });
        binding.wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(listener != null) {
                    listener.onSelect(1);
                }
            }
        });
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(binding.getRoot());
        // Back press and outside touch are disabled, so the close button is the only way to leave
        // without choosing.
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = this.getWindow();
        // Full width, content height and anchored to the bottom, so it appears as a sheet over a
        // 40% dim.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.4f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void show() {
        super.show();
        // The padding goes on the decor view after super.show(), once the window exists. It insets
        // the left, right and bottom edges but not the top.
        getWindow().getDecorView().setPadding(AppContextProvider.getDimensionPixelSize(R.dimen.size_10),0,
                AppContextProvider.getDimensionPixelSize(R.dimen.dp_10),AppContextProvider.getDimensionPixelSize(R.dimen.size_20));
    }

    /**
     * type is 0 for the alipay button and 1 for the wechat button.
     */
    public interface OnPayTypeListener {
        void onSelect(int type);
    }
}
