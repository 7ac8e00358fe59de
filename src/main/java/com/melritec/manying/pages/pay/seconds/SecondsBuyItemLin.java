/*
 * Row view for one seconds product. At construction it inflates its layout into itself, sizes the
 * price background and strikes through the original price. setData fills the count, title and
 * price, plus the optional original price and the optional badge icon. setItemSelected swaps the
 * background and text colours. The badge needs an image loader, so setImageLoader must come before
 * setData, as the adapter's convert does. Selection styling does not depend on the data and can be
 * applied in either order.
 */
package com.melritec.manying.pages.pay.seconds;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.melritec.manying.R;
import com.melritec.manying.binding.SecondsItemBinding;
import com.melritec.manying.pages.pay.ProductItem;
import com.melritec.manying.shareopen.library.utils.MathUtils;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.melritec.manying.shareopen.library.utils.ViewUtils;
import com.vellalio.base.common.ActivityDelegate;

public class SecondsBuyItemLin extends RelativeLayout {

    private SecondsItemBinding mBinding;
    private ActivityDelegate mImageLoader;


    public SecondsBuyItemLin(Context context) {
        this(context, null);
    }

    public SecondsBuyItemLin(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, and the four-argument one calls init itself, so each
     * construction path inflates once.
     */
    public SecondsBuyItemLin(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API level 21.
     */
    public SecondsBuyItemLin(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The strike-through below uses setFlags, which sets the paint's whole flag set to that one
     * flag rather than adding it to the existing flags.
     */
    private void init() {
        // Attaching to this layout makes the bound views its children.
        mBinding = SecondsItemBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // The width is the screen width minus twice ScreenUtils.dp2px(20); for example, if
        // dp2px(20) gives 60 on a 1080-pixel screen, 960 is passed with the fixed ratio.
        ViewUtils.setSizeByRatio(mBinding.rlSecondsPriceBgLin, ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(20.0f) * 2, 4.1358023f);
        // Strike through the original price
        mBinding.tvSecondsDiscountPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void setData(ProductItem data) {
        mBinding.tvSecondCount.setText(String.valueOf(data.count));
        mBinding.tvSecondsName.setText(String.valueOf(data.title));
        mBinding.tvSecondsPrice.setText(String.valueOf(MathUtils.formatDecimal(data.price, 1)));
        // The original price is shown only when it is positive, with the pay_money_unit string
        // appended to the formatted value.
        if (data.originalPrice > 0) {
            mBinding.tvSecondsDiscountPrice.setVisibility(VISIBLE);
            mBinding.tvSecondsDiscountPrice.setText(MathUtils.formatDecimal(data.originalPrice, 1) + getContext().getString(R.string.pay_money_unit));
        }
        if (data.config != null) {
            // The badge needs config, a non-empty icon and an image loader; without any of them
            // the badge view is left as it was.
            if (!TextUtils.isEmpty(data.config.icon) && mImageLoader != null) {
                mBinding.ivPricePreferentialFlag.setVisibility(VISIBLE);
                mImageLoader.loadImage(data.config.icon, 0, mBinding.ivPricePreferentialFlag);
            }
        }
    }

    public void setImageLoader(ActivityDelegate imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setItemSelected(boolean selected) {
        // Selected rows use c_2D4EFF for the count, the price and their units, and
        // controller_bg_dark for the name; unselected rows use color_text_3 for all five. The
        // texts themselves are untouched.
        if (selected) {
            mBinding.rlSecondsPriceBgLin.setBackgroundResource(R.drawable.seconds_buy_price_bg);
            mBinding.tvSecondCount.setTextColor(getContext().getResources().getColor(R.color.c_2D4EFF));
            mBinding.tvSecondCountUnit.setTextColor(getContext().getResources().getColor(R.color.c_2D4EFF));
            mBinding.tvSecondsName.setTextColor(getContext().getResources().getColor(R.color.controller_bg_dark));
            mBinding.tvSecondsPrice.setTextColor(getContext().getResources().getColor(R.color.c_2D4EFF));
            mBinding.tvSecondsUnit.setTextColor(getContext().getResources().getColor(R.color.c_2D4EFF));
        } else {
            mBinding.rlSecondsPriceBgLin.setBackgroundResource(R.drawable.seconds_buy_price_bg_unselected);
            mBinding.tvSecondCount.setTextColor(getContext().getResources().getColor(R.color.color_text_3));
            mBinding.tvSecondCountUnit.setTextColor(getContext().getResources().getColor(R.color.color_text_3));
            mBinding.tvSecondsName.setTextColor(getContext().getResources().getColor(R.color.color_text_3));
            mBinding.tvSecondsPrice.setTextColor(getContext().getResources().getColor(R.color.color_text_3));
            mBinding.tvSecondsUnit.setTextColor(getContext().getResources().getColor(R.color.color_text_3));
        }
    }
}
