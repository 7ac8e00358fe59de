/*
 * A full-width, wrap-height popup that shows one preview image with an arrow pointing at an anchor
 * view. The constructor inflates the layout, caches its views and sets a transparent window
 * background. Callers load the image with loadImage and show the popup with showAboveAnchor,
 * showBelowAnchor or showCenteredAbove. Every show path ends by posting updateArrowPosition 10 ms
 * later. That step caps the content at 70% of the screen width, puts the arrows under the anchor's
 * center and shifts the content horizontally to keep it on screen. hasRoomAbove and getTotalHeight
 * let a caller choose between showing the popup above or below the anchor.
 */
package com.melritec.manying.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melritec.manying.R;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.melritec.manying.shareopen.library.utils.DensityUtils;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.common.ActivityDelegate;

// 可复用的PopupWindow类
public class ImagePopWindow extends PopupWindow {

    private Activity activity;
    private ImageView bottomArrow, topArrow;
    private ImageView previewImage;
    private LinearLayout contentLayout;

    public ImagePopWindow( Activity activity) {
        super(activity);
        View popView = LayoutInflater.from(activity).inflate(R.layout.custom_image_pop, null);
        setContentView(popView);
        this.activity = activity;

        // Views must be found before any show method runs, because the arrow and layout fields are
        // used there without null checks.
        initViews(popView);
        initWindow();
    }

    private void initWindow() {
        // 设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置透明背景
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));

        // 设置窗口背景透明度
        setBackgroundAlpha(activity, 1f);

    }

    private void initViews(View contentView) {
        contentLayout = contentView.findViewById(R.id.ll_content);
        previewImage = contentView.findViewById(R.id.iv_pre);
        topArrow = contentView.findViewById(R.id.iv_remark_arrow_top);
        bottomArrow = contentView.findViewById(R.id.iv_remark_arrow_bottom);
    }

    // 当PopupWindow显示在View上方且三角形在底部，下方且三角形在顶部时，动态调整三角形的位置
    private void updateArrowPosition(View anchor) {
        // Relies on contentLayout already having been laid out; a width of 0 is kept as 0.
        float screenWidth = ScreenUtils.getScreenWidth();
        float targetContentWidth = screenWidth * 0.7f;
        // Caps the content width, e.g. 900 px on a 1080 px screen becomes 756.
        float contentWidth = Math.min(contentLayout.getWidth(), targetContentWidth);
        setContentWidth((int) contentWidth);
        int pop_arrow_width = AppContextProvider.getDimensionPixelSize(R.dimen.pop_arrow_width);
        // 获取anchor view的位置和宽度
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        int anchorWidth = anchor.getWidth();

        // 计算三角形的新位置
        float arrowLeft = anchorLocation[0] + (anchorWidth - pop_arrow_width) / 2;
        // 更新三角形的位置
        setViewMargins(topArrow, (int) arrowLeft, 0, 0, DensityUtils.dp2px(-2f));
        // Both arrows get the same start margin, which centers them on the anchor using integer
        // halving: an anchor at x 900 with width 100 and a 24 px arrow gives 938. The bottom
        // margin is -2dp, so the four-value branch of setViewMargins runs.
        setViewMargins(bottomArrow, (int) arrowLeft, 0, 0, DensityUtils.dp2px(-2f));

        float centenXPosition;
        float circularXPosition = anchorLocation[0] + anchorWidth / 2;
        // 内容居中对齐锚点中心线，超出屏幕时向内收回
        float margin = circularXPosition - contentWidth / 2f;
        // Example: a 1080 px screen, 756 px content and anchor center 950 give a left start of 572
        // and rightD of -248, so the content is pulled in to 324 and its right edge lands at 1080.
        float rightD = screenWidth - (circularXPosition + contentWidth / 2f);
        // Left overflow is checked first and pins the content to the left edge.
        if (margin < 0) {
            centenXPosition = 0;
        } else if (rightD < 0) {
            centenXPosition = margin + rightD;
        } else {
            centenXPosition = margin;
        }
        setViewMargins(contentLayout, (int) centenXPosition, 0, 0, 0);
    }

    private void postArrowUpdate(View anchor){
        // The update runs after the show call returns, so the popup has a chance to lay out before
        // widths are read.
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateArrowPosition(anchor);
            }
        }, 10);
    }

    private void setContentWidth(int contentWidth) {
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        layoutParams.width = contentWidth;
        contentLayout.setLayoutParams(layoutParams);
    }

    private void setViewMargins(View view, int startOrLeft, int top, int endOrRight, int bottom) {
        if (view == null){
            return;
        }
        // The cast requires the parent to supply margin-capable params. When top and bottom are
        // both 0, only the start margin changes and the other margins are kept.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (top == 0 && bottom == 0){
            layoutParams.setMarginStart(startOrLeft);
        } else {
            layoutParams.setMargins(startOrLeft, top, endOrRight, bottom);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * 使背景变亮或变暗
     */
    public void setBackgroundAlpha(Activity activity, float bgAlpha) {
        // Sets the alpha of the activity's own window and adds FLAG_DIM_BEHIND to it; initWindow
        // passes 1, which leaves the window fully opaque.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * True when the anchor's top on screen is at least getTotalHeight() below the screen top, e.g.
     * an anchor at y 300 and a total height of 250 leave room.
     */
    public boolean hasRoomAbove(View anchor) {
        float totalHeight = getTotalHeight();
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        int pop_arrow_height = AppContextProvider.getDimensionPixelSize(R.dimen.pop_arrow_height);
        return !(anchorLocation[1] - totalHeight < 0);
    }

    public int getTotalHeight() {
        // Before the content has been laid out, its height is 0, so 179dp is used instead; in both
        // branches the arrow height is added.
        if (contentLayout.getHeight() == 0) {
            int listHeight = ScreenUtils.dp2px(179f);
            int pop_arrow_height = AppContextProvider.getDimensionPixelSize(R.dimen.pop_arrow_height);
            return listHeight + pop_arrow_height;
        } else {
            int listHeight = contentLayout.getHeight();
            int pop_arrow_height = AppContextProvider.getDimensionPixelSize(R.dimen.pop_arrow_height);
            return listHeight + pop_arrow_height;
        }
    }

    public void loadImage(ActivityDelegate delegate, String url) {
        // The request goes through the given delegate's request manager and targets previewImage.
        delegate.getRequestManager().load(url).into(previewImage);
    }

    public void showAboveAnchor(View anchor, int xOffset, int yOffset) {
        // Only the bottom arrow shows. Placement relative to the anchor comes solely from
        // showAsDropDown and the given offsets.
        topArrow.setVisibility(View.GONE);
        bottomArrow.setVisibility(View.VISIBLE);

        showAsDropDown(anchor, xOffset, yOffset);
    }

    public void showBelowAnchor(View anchor, int xOffset, int yOffset) {
        topArrow.setVisibility(View.VISIBLE);
        bottomArrow.setVisibility(View.GONE);

        showAsDropDown(anchor, xOffset, yOffset);
    }

    public void showCenteredAbove(View anchor, int yOffset) {
        // 获取锚点（button）的位置
        int[] pos = new int[2];
        anchor.getLocationOnScreen(pos);

        // 获取popupWindow的高度
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the content's natural size. The popup is then centered
        // on the anchor and raised by its full height plus yOffset.
        int popupHeight = getContentView().getMeasuredHeight();
        int popupWidth = getContentView().getMeasuredWidth();

        // 显示popupWindow
        showAtLocation(anchor, Gravity.NO_GRAVITY, pos[0] + anchor.getWidth() / 2 - popupWidth / 2, pos[1] - popupHeight - yOffset);
        // Unlike the drop-down paths, this leaves arrow visibility as it was.
        postArrowUpdate(anchor);
    }

    @Override
    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff) {
        super.showAsDropDown(anchor, xOff, yOff);
        // Every drop-down show, including the no-offset overload, schedules the repositioning.
        postArrowUpdate(anchor);
    }
}
