/*
 * A settings row that inflates its own layout into itself and offers setters for the title, the
 * arrow and the right-hand icon. All four constructors call init, so mBinding exists before any
 * setter can run. The right icon is loaded through an ActivityDelegate passed in by the caller.
 */
package com.melritec.manying.pages.account.setting;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.melritec.manying.binding.SettingTabItemBinding;
import com.vellalio.base.common.ActivityDelegate;

public class SettingTabItemView extends RelativeLayout {
    private SettingTabItemBinding mBinding;

    public SettingTabItemView(Context context) {
        super(context);
        init();
    }

    public SettingTabItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SettingTabItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SettingTabItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Passing this as the parent puts the inflated row content under this RelativeLayout.
        mBinding = SettingTabItemBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    public void hideRightIcon() {
        // GONE frees the icon's layout space, while showArrow(false) uses INVISIBLE, which keeps
        // the arrow's space.
        mBinding.btnRightIcon.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        mBinding.tvTitle.setText(title);
    }

    public void showArrow(boolean show) {
        mBinding.btnArrow.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The icon is made visible before loading starts, so a hideRightIcon call made earlier is
     * undone here.
     */
    public void showRightIcon(String icon, ActivityDelegate delegate) {
        mBinding.btnRightIcon.setVisibility(View.VISIBLE);
        delegate.loadImage(icon, 0, mBinding.btnRightIcon);
    }
}
