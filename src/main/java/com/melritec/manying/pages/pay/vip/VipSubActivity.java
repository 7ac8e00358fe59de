/*
 * Subscription purchase screen, reached through the router path below and started by launch with a
 * countdown length. onCreate reads that length. initViews then sets up the header, the pay button
 * and three PayViewModel observers, and loads the detail with true; the first listed product is
 * shown and paid for. With a positive countdown, a CountDownTimer keeps canClose false and leaves
 * the header without a back listener until it finishes. A true pay result shows PayTipDialog and
 * finishes the screen on dismiss, and onDestroy closes one ad callback when a countdown was used.
 */
package com.melritec.manying.pages.pay.vip;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.melritec.manying.R;
import com.melritec.manying.b.AdManager;
import com.melritec.manying.analytics.EventReporter;
import com.melritec.manying.binding.VipSubBinding;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.pages.pay.PayTipDialog;
import com.melritec.manying.pages.pay.PayViewModel;
import com.melritec.manying.pages.pay.ProductDetailResp;
import com.melritec.manying.pages.pay.ProductItem;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;

@RouterUri(path = "/pay/vipsubpage")
public class VipSubActivity extends AppBaseActivity<PayViewModel, VipSubBinding> {

    /**
     * Seconds from the "purchase_sub_show_count" extra; 0, the default, means no countdown and a
     * screen that can be closed at once.
     */
    private int countdownSeconds;
    private CountDownTimer countDownTimer;
    private TextView countdownView;
    /**
     * Read by the back listener and by shouldHandleBack; false during the countdown, true once it
     * ends or when there is none.
     */
    private boolean canClose = false;

    private String payTip;
    /**
     * First product of the latest detail; null until one arrives, which makes pay clicks do
     * nothing.
     */
    private ProductItem product;

    private void initViews() {
        layoutBinding.header.setVisibility(View.VISIBLE);
        layoutBinding.header.setRightMenuIconVisible(false);
        layoutBinding.header.setTitle(R.string.pay_vip_title);
        layoutBinding.header.setHeaderBackground(R.color.c_transparent);
        setOverlayBackground(R.drawable.vip_sub_header_bg);

        // The countdown must be known here, so onCreate reads the extra before calling initViews.
        if (countdownSeconds > 0) {
            layoutBinding.header.setOnClickBackListener(null);
            startCountdown();
        } else {
            canClose = true;
            bindBackListener();
        }

        binding.vipBuyItem.setImageLoader(getPresenterDelegate());

        // The button state is decided once, from the subscription status at setup; onPayClick
        // checks the status again on each click.
        if (AccountManager.getInstance().isSubscribed()) {
            binding.button.setText(AppContextProvider.getString(R.string.pay_vip_payed_2));
            binding.button.setEnabled(false);
        } else {
            binding.button.setText(AppContextProvider.getString(R.string.pay_vip_pay_action));
            binding.button.setEnabled(true);
        }
        binding.button.setOnClickListener(this::onPayClick);

        viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    showWarning(getString(R.string.loading_tip));
                } else {
                    dismissLoading();
                }
            }
        });
        viewModel.productDetailResult.observe(this, new Observer<ProductDetailResp>() {
            @Override
            public void onChanged(ProductDetailResp productDetailResp) {
                // Loads an empty path into vipRights before bindProduct loads the detail's desc
                // image into it.
                getPresenterDelegate().loadImage("", 0, binding.vipRights);
                bindProduct(productDetailResp);
            }
        });
        viewModel.payResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean payResult) {
                if (payResult) {
                    Dialog dialog = new PayTipDialog(VipSubActivity.this, true);
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            VipSubActivity.this.finish();
                        }
                    });
                }
            }
        });
        viewModel.loadProductDetail(true);
    }

    private void onPayClick(View view) {
        if (product == null) {
            return;
        }
        // An account that is already subscribed gets the pay_vip_payed message instead of a new
        // payment.
        if (AccountManager.getInstance().isSubscribed()) {
            showSuccess(getString(R.string.pay_vip_payed));
        } else {
            viewModel.pay(this, product, payTip);
            EventReporter.reportMembership02(String.valueOf(product.id));
        }
    }

    private void bindProduct(ProductDetailResp productDetailResp) {
        // Only the first list entry is used; the screen shows a single product.
        product = productDetailResp.list.get(0);
        binding.vipBuyItem.setData(product);
        getPresenterDelegate().loadImage(productDetailResp.desc, 0, binding.vipRights);
        payTip = productDetailResp.payTip;
    }

    @Override
    protected VipSubBinding inflateBinding(LayoutInflater inflater) {
        return VipSubBinding.inflate(inflater);
    }

    @Override
    public boolean shouldHandleBack() {
        // With a countdown this returns canClose, which stays false until onFinish; without one
        // the base class decides.
        if (countdownSeconds > 0) {
            return canClose;
        }
        return super.shouldHandleBack();
    }

    private void bindBackListener() {
        // Restores the left icon before setting a listener that finishes the screen only when
        // canClose is true.
        layoutBinding.header.restoreLeftIcon();
        layoutBinding.header.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClose) {
                    finish();
                }
            }
        });

    }

    @Override
    protected Class getViewModelClass() {
        return PayViewModel.class;
    }

    @Override
    protected void onEmptyClick() {
        super.onEmptyClick();
        viewModel.loadProductDetail(true);
    }

    @Override
    protected void onErrorClick() {
        super.onErrorClick();
        viewModel.loadProductDetail(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        countdownSeconds = intent.getIntExtra("purchase_sub_show_count", 0);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, with false and 0, as on the seconds screen.
        viewModel.registerWxResultReceiver(this, false, 0);
        // Ad callbacks are closed only when a countdown was requested. The interstitial callback
        // takes precedence; the getMangaCallback one is closed only when the interstitial callback
        // or its inner callback is null. Each level is null-checked before close().
        if (countdownSeconds > 0 && AdManager.getInstance().getInterstitialCallback() != null && AdManager
                .getInstance().getInterstitialCallback().getCallback() != null) {
            AdManager.getInstance().getInterstitialCallback().getCallback().close();
        }
        else if (countdownSeconds > 0 && AdManager.getInstance().getMangaCallback() != null && AdManager
                .getInstance().getMangaCallback().getCallback() != null) {
            AdManager.getInstance().getMangaCallback().getCallback().close();
        }
    }

    private void startCountdown() {
        View leftCustomer = layoutBinding.header.addCustomerLeft(R.layout.custom_left_purchase_sub);
        countdownView = leftCustomer.findViewById(R.id.tv_countdown);
        // Example: 5 seconds gives a 5000 ms timer ticking every 1000 ms; the label uses integer
        // division, so 3999 ms left shows "3s".
        countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownView.setText(millisUntilFinished / 1000 + "s");
                // Each tick keeps canClose false until onFinish sets it true.
                canClose = false;
            }

            @Override
            public void onFinish() {
                // The listener checks canClose at click time, so binding it just before the flag
                // is set still lets the header close the screen.
                bindBackListener();
                canClose = true;
            }
        };
        countDownTimer.start();

    }

    public static void launch(Activity context, int duration) {
        // The path matches this class's @RouterUri, and duration is stored under the extra key
        // that onCreate reads.
        DefaultUriRequest request = new DefaultUriRequest(context, "/pay/vipsubpage");
        request.putExtra("purchase_sub_show_count", duration).start();
    }
}
