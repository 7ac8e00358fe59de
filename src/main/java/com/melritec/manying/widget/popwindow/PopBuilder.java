/*
 * Holds the display settings and callbacks for a popup and builds it. Setters store values and
 * return this for chaining, getters hand the values back, and buildListPop or buildPopWindow pass
 * the builder itself to the new window. ListPopWindow reads the builder only in its constructor,
 * so all settings must be made before buildListPop is called.
 */
package com.melritec.manying.widget.popwindow;

import android.app.Activity;
import android.view.View;

import androidx.annotation.StringRes;

import com.vellalio.base.MVVM.application.AppContextProvider;

import java.io.Serializable;
import java.util.List;

public class PopBuilder implements Serializable {
    private String title;
    private List<String> items;
    private OnCancelListener cancelListener;

    public interface OnCancelListener {
        // 关闭回调
        void onCancel();
    }

    // 是否获取焦点（点击外部是否关闭PopupWindow）
    private boolean focusable = true;

    /**
     * Defaults to false, like outsideTouchable; ListPopWindow reads neither flag.
     */
    private boolean animated;

    private boolean outsideTouchable;

    private View.OnClickListener clickListener;

    private PopTextAdapter.ItemClickListener itemClickListener;

    /**
     * Each call creates a new window that shares this same builder.
     */
    public ListPopWindow buildListPop(Activity activity) {
        return new ListPopWindow(activity, this);
    }

    public ArrowPopupWindow buildPopWindow(Activity activity) {
        return new ArrowPopupWindow(activity, this);
    }

    // Getters
    public String getTitle() { return title; }

    public List<String> getItems() { return items; }

    public OnCancelListener getCancelListener() { return cancelListener; }

    public View.OnClickListener getClickListener() { return clickListener; }

    public PopTextAdapter.ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public boolean isFocusable() { return focusable; }

    public boolean isAnimated() { return animated; }

    public boolean isOutsideTouchable() { return outsideTouchable; }

    // Builder 方法
    public PopBuilder setTitleRes(@StringRes int titleRes) {
        // The string is resolved through AppContextProvider when this method is called, not when
        // the popup is built.
        return setTitle(AppContextProvider.getString(titleRes));
    }

    public PopBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public PopBuilder setItems(List<String> items) {
        // Keeps the given list reference; the list is not copied here.
        this.items = items;
        return this;
    }

    public PopBuilder setFocusable(boolean focusable) {
        this.focusable = focusable;
        return this;
    }

    public PopBuilder setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    public PopBuilder setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public PopBuilder setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public PopBuilder setItemClickListener(PopTextAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public PopBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }


}
