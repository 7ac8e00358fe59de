/*
 * Seconds purchase screen, reached through the router path below, that lists products and pays for
 * the chosen one. onCreate sets up the header, the list and the buy button, observes three
 * PayViewModel streams and calls loadProductDetail(false). Each product detail refills
 * SecondsBuyAdapter, and its selection callback updates selectedItem and the tip text. The buy
 * button passes selectedItem and payTip to viewModel.pay. A true pay result shows PayTipDialog and
 * finishes the screen when the dialog is dismissed, and onDestroy may report a cancel event.
 */
package com.melritec.manying.pages.pay.seconds;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.manying.R;
import com.melritec.manying.analytics.EventReporter;
import com.melritec.manying.binding.ActivitySecondsbuyBinding;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.pages.pay.PayTipDialog;
import com.melritec.manying.pages.pay.PayViewModel;
import com.melritec.manying.pages.pay.ProductDetailResp;
import com.melritec.manying.pages.pay.ProductItem;
import com.melritec.manying.shareopen.library.utils.MathUtils;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.view.ListDividerDecoration;
import com.sankuai.waimai.router.annotation.RouterUri;

@RouterUri(path = "/pay/secondsbuypage")
public class SecondsBuyActivity extends AppBaseActivity<PayViewModel, ActivitySecondsbuyBinding> {

    private SecondsBuyAdapter adapter;
    /**
     * Last item reported by the adapter's selection callback; stays null until a non-empty list
     * has been shown.
     */
    private ProductItem selectedItem;
    /**
     * Pay tip from the latest product detail, handed to viewModel.pay together with the selected
     * item.
     */
    private String payTip;
    /**
     * Intent extra "source_from"; null when the extra is absent, which onDestroy treats as not
     * coming from a task.
     */
    private String sourceFrom;
    /**
     * Mirrors the latest pay result, so a later false result clears it again; onDestroy reads it
     * to decide on the cancel report.
     */
    private boolean payDialogShown;

    @Override
    protected void onEmptyClick() {
        super.onEmptyClick();
        viewModel.loadProductDetail(false);
    }

    @Override
    protected void onErrorClick() {
        super.onErrorClick();
        viewModel.loadProductDetail(false);
    }

    @Override
    protected ActivitySecondsbuyBinding inflateBinding(LayoutInflater inflater) {
        return ActivitySecondsbuyBinding.inflate(inflater);
    }

    @Override
    protected Class<PayViewModel> getViewModelClass() {
        return PayViewModel.class;
    }

    private void initViews() {
        layoutBinding.header.setVisibility(View.VISIBLE);
        layoutBinding.header.setRightMenuIconVisible(false);
        layoutBinding.header.setTitle(getString(R.string.pay_seconds_buy_title));
        layoutBinding.header.setOnClickBackListener(this::onBackClick);
        layoutBinding.header.setHeaderBackground(R.color.c_transparent);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.skusList.setLayoutManager(layoutManager);
        ListDividerDecoration dividerItemDecoration = new ListDividerDecoration(this);
        dividerItemDecoration.setDrawable(AppContextProvider.getDrawable(R.drawable.list_divider_space));
        binding.skusList.addItemDecoration(dividerItemDecoration);
        adapter = new SecondsBuyAdapter(R.layout.item_seconds_buy_skus_lin);
        // The image loader must reach the adapter before rows bind, because convert passes it to
        // each row view for the badge icon.
        adapter.setImageLoader(getPresenterDelegate());
        binding.skusList.setAdapter(adapter);

        binding.actionButton.setOnClickListener(this::onBuyClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onBuyClick(View v) {
        // Relies on selectedItem having been set by the adapter's selection callback; the event
        // reports its id as a string.
        viewModel.pay(this, selectedItem, payTip);
        EventReporter.reportDuration02(String.valueOf(selectedItem.id));
    }

    public void showProductDetail(ProductDetailResp data) {
        // The listener must be set after adapter.setList(data.list), because setting it selects
        // position 0 and reports that item at once. With an empty list nothing is reported, and
        // selectedItem keeps its previous value.
        adapter.setList(data.list);
        adapter.setOnSelectedListener(new SecondsBuyAdapter.OnSelectedListener() {
            @Override
            public void onSelected(ProductItem item) {
                selectedItem = item;
                binding.buySelectedTitleContainer.setVisibility(View.VISIBLE);
                // Fills the tip template with the price, formatted by MathUtils.formatDecimal with
                // argument 1, and the item's count, both as strings.
                String message = String.format(AppContextProvider.getString(R.string.pay_seconds_buy_selected_tip_3), String.valueOf(MathUtils.formatDecimal(selectedItem.price, 1)), String.valueOf(selectedItem.count));
                binding.buySelectedTitle.setText(message);
            }
        });
        getPresenterDelegate().loadImage(data.topSec, 0, binding.rightsIcon);
        payTip = data.payTip;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            sourceFrom = getIntent().getStringExtra("source_from");
        }
        initViews();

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
                // Loads an empty path into the rights icon before showProductDetail loads
                // data.topSec into the same view.
                getPresenterDelegate().loadImage("", 0, binding.rightsIcon);
                showProductDetail(productDetailResp);
                // The buy button is enabled only here, after the list and its selection listener
                // are in place.
                binding.actionButton.setEnabled(true);
            }
        });
        viewModel.payResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean payResult) {
                payDialogShown = payResult;
                if (payResult) {
                    Dialog dialog = new PayTipDialog(SecondsBuyActivity.this, false);
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            SecondsBuyActivity.this.finish();
                        }
                    });
                }
            }
        });
        // Initial load; the retry hooks onEmptyClick and onErrorClick call the same method with
        // the same false argument.
        viewModel.loadProductDetail(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calling equals on the constant keeps a null sourceFrom from throwing. Example: the
        // source is "from_task" and the user leaves before a true pay result, so the cancel event
        // is reported; after a true result it is not.
        if ("from_task".equals(sourceFrom) && !payDialogShown) {
            EventReporter.reportVideoTask03("time_cancel");
        }
        // Called with false and 0 on every destroy, whatever the pay outcome.
        viewModel.registerWxResultReceiver(this, false, 0);
    }
}
