/*
 * Builds a page's title bar in code as a RelativeLayout with three areas: a left container at the
 * start, a right row at the end, and a title container centred on the whole bar. Each area is a
 * FrameLayout, so the addCustomer methods can swap in an inflated layout while click listeners and
 * visibility set on the container keep working. The back icon and the title text stay in fields
 * even after a custom view replaces them, which lets restoreLeftIcon put the icon back.
 */
package com.melritec.manying.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.melritec.manying.R;

/**
 * Title bar of a page: a back area on the left, the title in the middle and a menu on the right
 * (text and/or icon). Each area can take a custom layout in place of its default view.
 */
public class CustomerHeader extends RelativeLayout {
    /**
     * Used both for the minimum height and for the height of every area, so each area fills the
     * whole bar.
     */
    private static final int HEIGHT_DP = 48;
    /**
     * Shared by the constructor and restoreLeftIcon, so both show the same default.
     */
    private static final int DEFAULT_LEFT_ICON = R.drawable.icon_nav_back;

    /**
     * Holds the back icon or a custom left view and carries the back click listener.
     */
    private final FrameLayout leftLayout;
    /**
     * Kept as a field so restoreLeftIcon can re-add it after a custom view took its place.
     */
    private final ImageView backIcon;
    private final FrameLayout titleLayout;
    /**
     * Once addCustomerTitle has run, this view is out of the layout, and setTitle still writes to
     * it.
     */
    private final TextView titleText;
    private final TextView rightMenuText;
    /**
     * Wraps the right icon or its custom replacement. It is visible from the start, even with no
     * image set.
     */
    private final FrameLayout rightIconLayout;
    private final ImageView rightMenuIcon;

    public CustomerHeader(@NonNull Context context) {
        this(context, null);
    }

    public CustomerHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int height = dp(HEIGHT_DP);
        int padding = dp(16);
        setMinimumHeight(height);

        leftLayout = new FrameLayout(context);
        leftLayout.setPadding(padding, 0, padding, 0);
        backIcon = new ImageView(context);
        backIcon.setImageResource(DEFAULT_LEFT_ICON);
        // A 24 dp icon centred vertically within the full bar height.
        leftLayout.addView(backIcon, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER_VERTICAL));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        // START and END rules mirror the areas in right-to-left languages.
        leftParams.addRule(ALIGN_PARENT_START);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftLayout, leftParams);

        // Text first, then the icon, so the icon sits at the very end with the text to its left.
        LinearLayout rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightLayout.setPadding(0, 0, padding, 0);
        rightMenuText = new TextView(context);
        rightMenuText.setTextColor(ContextCompat.getColor(context, R.color.color_text_1));
        rightMenuText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Hidden until setRightMenuText or setRightMenuTextVisible shows it.
        rightMenuText.setVisibility(GONE);
        rightLayout.addView(rightMenuText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rightIconLayout = new FrameLayout(context);
        // An 8 dp gap between the text and the icon.
        rightIconLayout.setPadding(dp(8), 0, 0, 0);
        rightMenuIcon = new ImageView(context);
        rightIconLayout.addView(rightMenuIcon, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER_VERTICAL));
        rightLayout.addView(rightIconLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightLayout, rightParams);

        // Added last, so it draws above the side areas wherever they overlap.
        titleLayout = new FrameLayout(context);
        titleText = new TextView(context);
        titleText.setTextColor(ContextCompat.getColor(context, R.color.color_text_1));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // One line only, so a long title cannot push the bar taller than the areas' fixed height.
        titleText.setSingleLine(true);
        titleLayout.addView(titleText, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        // Centred on the whole bar regardless of how wide the side areas are, so hiding the back
        // area does not move the title.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleLayout, titleParams);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitle(@StringRes int title) {
        titleText.setText(title);
    }

    public void setTitleColor(@ColorRes int color) {
        titleText.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    /** Replaces the back icon's image. */
    public void setLeftIcon(@DrawableRes int icon) {
        // Changes only the image. While a custom left view is installed the icon is not shown, and
        // restoreLeftIcon resets it to the default.
        backIcon.setImageResource(icon);
    }

    /** Puts the default back icon back, in place of any custom left view. */
    public void restoreLeftIcon() {
        leftLayout.removeAllViews();
        backIcon.setImageResource(DEFAULT_LEFT_ICON);
        // addView without params reuses the 24 dp centred params the icon kept from the
        // constructor.
        leftLayout.addView(backIcon);
        // Also undoes hideBackLayout.
        leftLayout.setVisibility(VISIBLE);
    }

    public void setHeaderBackground(@ColorRes int color) {
        setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }

    /** Inflates the layout in place of the title text and returns its view. */
    public View addCustomerTitle(@LayoutRes int layout) {
        return replaceContent(titleLayout, layout);
    }

    /** Inflates the layout in place of the right menu icon and returns its view. */
    public View addCustomerRight(@LayoutRes int layout) {
        // Made visible first, in case setRightMenuIconVisible(false) had hidden the container.
        rightIconLayout.setVisibility(VISIBLE);
        return replaceContent(rightIconLayout, layout);
    }

    /** Inflates the layout in place of the back icon and returns its view. */
    public View addCustomerLeft(@LayoutRes int layout) {
        // Undoes hideBackLayout, so the new view is seen.
        leftLayout.setVisibility(VISIBLE);
        return replaceContent(leftLayout, layout);
    }

    public void hideBackLayout() {
        // GONE takes no space, and the title stays centred because it is centred on the parent.
        leftLayout.setVisibility(GONE);
    }

    /** Called when the back area is tapped; null leaves it without action. */
    public void setOnClickBackListener(@Nullable OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
        if (listener == null) {
            // View.setOnClickListener marks the view clickable even for null, so this turns that
            // off and the area stops taking touches and showing press feedback.
            leftLayout.setClickable(false);
        }
    }

    /** Shows the text as the right menu. */
    public void setRightMenuText(String text) {
        rightMenuText.setText(text);
        // Setting text also reveals the view, so no separate visibility call is needed.
        rightMenuText.setVisibility(VISIBLE);
    }

    public void setRightMenuTextVisible(boolean visible) {
        rightMenuText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightMenuTextOnClickListener(@Nullable OnClickListener listener) {
        rightMenuText.setOnClickListener(listener);
    }

    /** Shows or hides the right icon, or the custom right view that took its place. */
    public void setRightMenuIconVisible(boolean visible) {
        rightIconLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightMenuIconDrawable(@DrawableRes int icon) {
        // Seen only while no custom right view has replaced the icon.
        rightMenuIcon.setImageResource(icon);
    }

    /** Called when the right icon, or the custom right view, is tapped. */
    public void setRightMenuIconOnClickListener(@Nullable OnClickListener listener) {
        // Set on the container, so the same listener covers the default icon and any custom right
        // view.
        rightIconLayout.setOnClickListener(listener);
    }

    private View replaceContent(FrameLayout container, @LayoutRes int layout) {
        // Drops the current content, whether the default view or an earlier custom one, so
        // repeated calls never stack views.
        container.removeAllViews();
        // Inflated against the container without attaching, so the XML's layout_width and
        // layout_height are parsed into params.
        View view = LayoutInflater.from(getContext()).inflate(layout, container, false);
        // Keeps only the width and height from the XML and centres the view, e.g. a 32 dp wide
        // layout stays 32 dp wide, while its margins and gravity are replaced.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                view.getLayoutParams() != null ? view.getLayoutParams().width : LayoutParams.WRAP_CONTENT,
                view.getLayoutParams() != null ? view.getLayoutParams().height : LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        container.addView(view, params);
        return view;
    }

    private int dp(float value) {
        // Truncates toward zero after converting dp to pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
