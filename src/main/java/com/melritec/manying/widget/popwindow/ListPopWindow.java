/*
 * A full-width popup that lists text items in a vertical RecyclerView, with one arrow pointing at
 * the anchor. All settings come from a PopBuilder, which must be non-null and is read only during
 * construction. The builder's items and item click listener go to a PopTextAdapter, and its
 * focusable flag controls both focus and outside touch. Showing through showAsDropDown posts a
 * repositioning step 10 ms later. That step caps the list at 70% of the screen width, centers the
 * arrow on the anchor and shifts the list so it stays within the screen.
 */
package com.melritec.manying.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.R;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.melritec.manying.shareopen.library.utils.DensityUtils;
import com.vellalio.base.MVVM.application.AppContextProvider;

import java.util.Objects;

public class ListPopWindow extends PopupWindow {
    private Activity activity;
    private RecyclerView recyclerView;
    private ImageView arrowView;
    private PopBuilder builder;

    public ListPopWindow(Activity activity, PopBuilder builder) {
        super(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.custom_list_pop, null);
        setContentView(contentView);

        this.builder = builder;
        this.activity = activity;

        // The null check must come before initViews and initWindow, because both read the builder.
        requireBuilder();
        initViews(contentView);
        initWindow();
    }

    private void requireBuilder() {
        Objects.requireNonNull(builder, "builder must be not null!");
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        PopTextAdapter adapter = new PopTextAdapter(activity);
        // The listener and items are passed on as stored in the builder, so they are null if they
        // were never set.
        adapter.setOnItemTextClickListener(builder.getItemClickListener());
        adapter.setItems(builder.getItems());
        recyclerView.setAdapter(adapter);
    }

    private void initWindow() {
        // 设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置是否可聚焦（点击外部能否关闭）
        setFocusable(builder.isFocusable());
        // Outside touch follows isFocusable, not the builder's outsideTouchable flag.
        setOutsideTouchable(builder.isFocusable());

        // 设置透明背景
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));

        // 设置窗口背景透明度
        setBackgroundAlpha(activity, 1f);

    }

    private void initViews(View contentView) {
        recyclerView = contentView.findViewById(R.id.rv_contents);
        arrowView = contentView.findViewById(R.id.iv_remark_arrow);

        setupRecyclerView();
    }

    // 当PopupWindow显示在View上方且三角形在底部，下方且三角形在顶部时，动态调整三角形的位置
    private void updateArrowPosition(View anchor) {
        float screenWidth = ScreenUtils.getScreenWidth();
        float targetContentWidth = screenWidth * 0.7f;
        // Uses the list's laid-out width; e.g. a 1000 px list on a 1080 px screen is cut to 756.
        float contentWidth = Math.min(recyclerView.getWidth(), targetContentWidth);
        setContentWidth((int) contentWidth);
        int pop_arrow_width = AppContextProvider.getDimensionPixelSize(R.dimen.pop_arrow_width);
        // 获取anchor view的位置和宽度
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        int anchorWidth = anchor.getWidth();

        // 计算三角形的新位置
        float arrowLeft = anchorLocation[0] + (anchorWidth - pop_arrow_width) / 2;
        // The start margin centers the arrow on the anchor: an anchor at x 100 with width 60 and a
        // 24 px arrow gives 118. The -2dp bottom margin selects the four-value branch.
        setViewMargins(arrowView, (int) arrowLeft, 0, 0, DensityUtils.dp2px(-2f));

        float centenXPosition;
        float circularXPosition = anchorLocation[0] + anchorWidth / 2;
        // 内容居中对齐锚点中心线，超出屏幕时向内收回
        float margin = circularXPosition - contentWidth / 2f;
        // Example: anchor center 130 and width 756 give a left start of -248, so the list is
        // pinned at 0; otherwise a negative rightD shifts the list left by that amount.
        float rightD = screenWidth - (circularXPosition + contentWidth / 2f);
        if (margin < 0) {
            centenXPosition = 0;
        } else if (rightD < 0) {
            centenXPosition = margin + rightD;
        } else {
            centenXPosition = margin;
        }
        setViewMargins(recyclerView, (int) centenXPosition, 0, 0, 0);
    }

    private void postArrowUpdate(View anchor) {
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateArrowPosition(anchor);
            }
        }, 10);
    }

    private void setContentWidth(int contentWidth) {
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.width = contentWidth;
        recyclerView.setLayoutParams(layoutParams);
    }

    private void setViewMargins(View view, int startOrLeft, int top, int endOrRight, int bottom) {
        if (view == null) {
            return;
        }
        // The cast requires the view to sit in a RelativeLayout. Zero top and bottom change only
        // the start margin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (top == 0 && bottom == 0) {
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

    @Override
    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff) {
        super.showAsDropDown(anchor, xOff, yOff);
        // Each show, including the no-offset overload, schedules the repositioning.
        postArrowUpdate(anchor);
    }
}
