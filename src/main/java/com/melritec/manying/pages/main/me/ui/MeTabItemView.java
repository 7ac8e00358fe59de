/*
 * Row view for the me page: init inflates MeTabItemBinding into this RelativeLayout, and the
 * setters change its title, icon, arrow and right-hand image. Each constructor calls init, so the
 * binding exists before any setter runs.
 */
package com.melritec.manying.pages.main.me.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.melritec.manying.binding.MeTabItemBinding;
import com.vellalio.base.common.ActivityDelegate;

public class MeTabItemView extends RelativeLayout {

    private MeTabItemBinding mBinding;

    public MeTabItemView(Context context) {
        super(context);
        init();
    }

    public MeTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MeTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = 21)
    public MeTabItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mBinding = MeTabItemBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    public void hideRightIcon() {
        mBinding.btnRightIcon.setVisibility(View.GONE);
    }

    /**
     * Hiding uses INVISIBLE, so the arrow still takes its space and the row keeps its layout,
     * while hideRightIcon uses GONE.
     */
    public void showArrow(boolean show) {
        mBinding.btnArrow.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shows the icon first, then loads imageUrl into it with 0 passed as the placeholder resource.
     */
    public void showRightIcon(String imageUrl, ActivityDelegate imageLoader) {
        mBinding.btnRightIcon.setVisibility(View.VISIBLE);
        imageLoader.loadImage(imageUrl, 0, mBinding.btnRightIcon);
    }

    public void setTitle(String title) {
        mBinding.tvTitle.setText(title);
    }

    /**
     * Sets the icon as the view's background, not its image source.
     */
    public void setIcon(int resId) {
        mBinding.ivIcon.setBackgroundResource(resId);
    }
}
