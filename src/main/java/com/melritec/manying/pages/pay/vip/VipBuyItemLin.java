/*
 * Row view for the single subscription product shown by VipSubActivity. At construction it
 * inflates its layout into itself, sizes the price background and strikes through the original
 * price. setData then fills the title, the price, the optional original price and the optional
 * badge. It has no selection styling, and the badge loads only if setImageLoader was called before
 * setData.
 */
package com.melritec.manying.pages.pay.vip;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.melritec.manying.R;
import com.melritec.manying.binding.LayoutVipItemBinding;
import com.melritec.manying.pages.pay.ProductItem;
import com.melritec.manying.shareopen.library.utils.MathUtils;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.melritec.manying.shareopen.library.utils.ViewUtils;
import com.vellalio.base.common.ActivityDelegate;

public class VipBuyItemLin extends RelativeLayout {


    private LayoutVipItemBinding mBinding;
    private ActivityDelegate mImageLoader;

    public VipBuyItemLin(Context context) {
        this(context, null);
    }

    public VipBuyItemLin(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here; the four-argument one calls init itself, so init runs
     * once per construction.
     */
    public VipBuyItemLin(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VipBuyItemLin(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mBinding = LayoutVipItemBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // Same sizing as the seconds row: the screen width minus twice ScreenUtils.dp2px(20), with
        // the same fixed ratio.
        ViewUtils.setSizeByRatio(mBinding.vipPriceBgLin, ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(20.0f) * 2, 4.1358023f);
        // Strike through the original price
        mBinding.tvVipDiscountPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void setData(ProductItem data) {
        mBinding.tvVipName.setText(data.title);
        mBinding.tvVipPrice.setText(String.valueOf(MathUtils.formatDecimal(data.price, 1)));
        // Shown only for a positive original price, followed by the pay_money_unit string.
        if (data.originalPrice > 0) {
            mBinding.tvVipDiscountPrice.setVisibility(VISIBLE);
            mBinding.tvVipDiscountPrice.setText(MathUtils.formatDecimal(data.originalPrice, 1) + getContext().getString(R.string.pay_money_unit));
        }
        if (data.config != null) {
            // Requires config, a non-empty icon and an image loader; otherwise the badge view
            // keeps its current state.
            if (!TextUtils.isEmpty(data.config.icon) && mImageLoader != null) {
                mBinding.ivPricePreferentialFlag.setVisibility(VISIBLE);
                mImageLoader.loadImage(data.config.icon, 0, mBinding.ivPricePreferentialFlag);
            }
        }
    }

    public void setImageLoader(ActivityDelegate imageLoader) {
        mImageLoader = imageLoader;
    }
}
