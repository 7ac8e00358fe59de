/*
 * Shows a full-width popup under an anchor view, with one text item and an arrow image that points
 * at the anchor. The constructor inflates the layout, checks the builder, looks up the views and
 * binds the title, then configures the window from the builder's flags. Both showAsDropDown
 * overloads show the window first and then post layoutArrow. layoutArrow reads the laid-out
 * content width and the anchor's screen position, then sets margins on the arrow and the content
 * inside their RelativeLayout parent. The centered field, taken from the builder in setupWindow,
 * chooses between centering the content on screen and centering it under the anchor.
 */
package com.melritec.manying.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melritec.manying.R;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.melritec.manying.shareopen.library.utils.DensityUtils;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.StringUtils;

import java.util.Objects;

public class ArrowPopupWindow extends PopupWindow {
    private LinearLayout contentLayout;
    private TextView contentText;
    private ImageView arrowImage;
    private PopBuilder builder;
    private Activity activity;
    /**
     * Read only by layoutArrow, and set from builder.isAnimated() in setupWindow.
     */
    private boolean centered = false;

    public ArrowPopupWindow(Activity context, PopBuilder builder) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.custom_pop, null);
        this.setContentView(contentView);
        this.builder = builder;
        this.activity = context;
        // Must run before initViews and setupWindow, which both read builder; a null builder
        // throws NullPointerException with this message.
        checkBuilder();
        initViews(contentView);
        setupWindow();
    }

    private void checkBuilder() {
        Objects.requireNonNull(builder, "builder must be not null!");
    }

    private void bindContent() {
        // An empty title hides the text view entirely, so the popup shows no text.
        if (StringUtils.isEmpty(builder.getTitle())) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(builder.getTitle());
        }
        // The listener is attached even without a title; onContentClick decides what a click does.
        contentText.setOnClickListener(this::onContentClick);
    }

    private void setupWindow() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(builder.isFocusable());
        // Outside touches follow builder.isFocusable() as well; builder.isOutsideTouchable() is
        // read only in initViews, where it selects the drawables.
        this.setOutsideTouchable(builder.isFocusable());
        centered = builder.isAnimated();
        this.setBackgroundDrawable(new ColorDrawable(0x00ffffff));

        // Resets the host activity window to full opacity each time a popup is built.
        setWindowAlpha(activity, 1f);
    }

    private void initViews(View contentView) {
        contentLayout = contentView.findViewById(R.id.ll_content);
        contentText = contentView.findViewById(R.id.tv_content);
        arrowImage = contentView.findViewById(R.id.iv_remark_arrow);
        // Hidden until layoutArrow has positioned it, so the arrow is not drawn before its margins
        // are set.
        arrowImage.setVisibility(View.GONE);
        // When the flag is set, the white arrow and rounded background replace the drawables the
        // layout defines.
        if (builder.isOutsideTouchable()) {
            arrowImage.setImageResource(R.drawable.pic_poptriangle_story_white);
            contentLayout.setBackgroundResource(R.drawable.bg_whiter_round_4);
        }
        bindContent();
    }

    private void onContentClick(View v) {
        // Without a listener a click does nothing and the popup stays open; with one, the listener
        // runs before the window is dismissed.
        if (builder.getClickListener() != null) {
            builder.getClickListener().onClick(v);
            dismiss();
        }
    }

    private void layoutArrow(View anchor) {
        final float screenWidth = ScreenUtils.getScreenWidth();

        final float maxWidth = screenWidth * 0.7f;
        // This is zero until the content has been laid out, which is why this method runs from a
        // delayed post after the window is shown.
        final float contentWidth = contentLayout.getWidth();
        final float finalContentWidth = Math.min(contentWidth, maxWidth);
        final int arrowWidth = AppContextProvider.getDimensionPixelSize(R.dimen.pop_arrow_width);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        final int anchorWidth = anchor.getWidth();
        // Centers the arrow on the anchor using integer division; e.g. anchor x 100, width 200 and
        // arrow 20 give 100 + 180 / 2 = 190.
        float startLeft = location[0] + (anchorWidth - arrowWidth) / 2;
        // The top margin is 10dp and the bottom is -2dp, so setViewMargins takes its four-margin
        // branch for the arrow.
        setViewMargins(arrowImage, (int) startLeft, ScreenUtils.dp2px(10f), 0,
                DensityUtils.dp2px(-2f));
        arrowImage.setVisibility(View.VISIBLE);

        if (centered) {
            // The width read on the next line is still the current laid-out width, not the new
            // minimum. With screen 1080 and width 900, contentLeft is 90; a width of 1060 would
            // give 10, which is raised to the 15dp floor.
            contentLayout.setMinimumWidth((int) maxWidth);
            float contentLeft = (screenWidth - contentLayout.getWidth()) / 2f;
            final float align = ScreenUtils.dp2px(15f);
            if (contentLeft < align) {
                contentLeft = align;
            }
            setViewMargins(contentLayout, (int) contentLeft, 0, (int) contentLeft, 0);
        } else {
            setContentWidth((int) finalContentWidth);
            final float anchorMiddle = location[0] + anchorWidth / 2;
            final float halfContentWidth = finalContentWidth / 2f;
            // Centers the content under the anchor, then shifts it back inside the screen.
            // Example: screen 1080, content capped at 756, anchor at 900 with width 100 gives
            // middle 950, start 572 and end 1080 - 1328 = -248, so start becomes 324 and the right
            // edge lands on 1080. A negative start is clamped to 0 instead.
            float contentStart = anchorMiddle - halfContentWidth;
            float contentEnd = screenWidth - (anchorMiddle + halfContentWidth);
            if (contentStart < 0) {
                contentStart = 0f;
            } else if (contentEnd < 0) {
                contentStart += contentEnd;
            }
            // The start margin is pulled 3dp left and the end margin is 3dp; zero top and bottom
            // select the start/end branch of setViewMargins.
            setViewMargins(contentLayout, (int) contentStart - ScreenUtils.dp2px(3f), 0,
                    ScreenUtils.dp2px(3f), 0);
        }
    }

    private void postArrowLayout(View anchor) {
        // layoutArrow needs a finished layout pass for getWidth(), so it is posted on the anchor
        // with a 10 ms delay instead of running inline.
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutArrow(anchor);
            }
        }, 10);
    }

    private void setContentWidth(int contentWidth) {
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        params.width = contentWidth;
        contentLayout.setLayoutParams(params);
    }

    private void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        // The cast requires RelativeLayout.LayoutParams on the view; any other type throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // With zero top and bottom, only the relative start and end margins change and the
        // existing vertical margins are kept; otherwise all four absolute margins are replaced.
        if (top == 0 && bottom == 0) {
            params.setMarginStart(left);
            params.setMarginEnd(right);
        } else {
            params.setMargins(left, top, right, bottom);
        }
        view.setLayoutParams(params);
    }

    public void setWindowAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        // FLAG_DIM_BEHIND is added on every call and is not cleared here.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void showAsDropDown(final View anchor) {
        // Routes through the three-argument overload, so this show path also positions the arrow.
        showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(final View anchor, int offsetX, int offsetY) {
        super.showAsDropDown(anchor, offsetX, offsetY);
        postArrowLayout(anchor);
    }
}
