/*
 * A refresh header that inflates a layout holding an icon and a tip text. The tip is set from a
 * string resource, and the icon spins endlessly in one-second turns from construction until the
 * view is detached. Setters can swap or hide the icon and can replace or hide the tip.
 */
package com.melritec.manying.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.melritec.manying.R;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.StringUtils;

public class CustomRefreshHeader extends LinearLayout {
    private ObjectAnimator mLoadingAnimation;
    private String mRefreshTitle;
    private ImageView refreshBgLoading;
    private TextView mTitleView;

    public CustomRefreshHeader(@NonNull Context context) {
        // The shorter constructors chain down to the three-argument one, so initView runs exactly
        // once per instance.
        this(context, null);
    }

    public CustomRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflating with this as the root attaches the layout, so findViewById finds its children. The
     * animator turns the icon 0 to 360 degrees each second, easing in and out, and repeats with no
     * end.
     */
    private void initView(Context context) {
        mRefreshTitle = AppContextProvider.getString(R.string.refresher_header_title);
        inflate(context, R.layout.custom_refresh_header, this);
        refreshBgLoading = findViewById(R.id.refresh_bg_loading);
        mTitleView = findViewById(R.id.refresh_tip);
        mTitleView.setText(mRefreshTitle);
        mLoadingAnimation = ObjectAnimator.ofFloat(refreshBgLoading, "rotation", 0, 360);
        mLoadingAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        mLoadingAnimation.setDuration(1000);
        mLoadingAnimation.setRepeatCount(Animation.INFINITE);
        // A freshly built animator is not yet running, so this always starts it here.
        if (!mLoadingAnimation.isRunning()) {
            mLoadingAnimation.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only initView starts the spin, so a header that is detached and then reattached stays
        // still.
        if (mLoadingAnimation != null && mLoadingAnimation.isRunning()) {
            mLoadingAnimation.cancel();
        }
    }

    public void setRefreshIcon(@DrawableRes int refreshIcon) {
        // A positive id sets the icon background; zero or below hides the icon. A later positive
        // id does not make it visible again.
        if (refreshIcon > 0) {
            refreshBgLoading.setBackgroundResource(refreshIcon);
        } else {
            refreshBgLoading.setVisibility(GONE);
        }
    }

    public void setRefreshTitle(String refreshTitle) {
        // If StringUtils finds the title empty, the tip is hidden and the old title is kept. A
        // valid title later sets the text but does not make a hidden tip visible again.
        if (StringUtils.isNotEmpty(refreshTitle)) {
            mRefreshTitle = refreshTitle;
            mTitleView.setText(refreshTitle);
        } else {
            mTitleView.setVisibility(GONE);
        }
    }
}
