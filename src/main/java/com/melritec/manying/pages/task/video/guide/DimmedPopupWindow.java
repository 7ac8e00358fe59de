/*
 * Shows an inflated guide layout in a full-width popup and dims the host activity's whole window
 * while the popup lives. The dimming happens in the constructor, not when the popup is shown.
 * Dismissing restores full opacity through the dismiss listener, and the close icon is the
 * in-popup way to trigger that.
 */
package com.melritec.manying.pages.task.video.guide;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.melritec.manying.binding.CustomVideoGuidePopBinding;

public class DimmedPopupWindow extends PopupWindow {
    private Activity activity;
    private final CustomVideoGuidePopBinding binding;

    public DimmedPopupWindow(Activity context) {
        super(context);
        binding = CustomVideoGuidePopBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // Must be assigned before setupWindow, which dims this activity and captures it in the
        // dismiss listener.
        activity = context;
        bindClicks();
        setupWindow();
    }

    private void setupWindow() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable and not outside-touchable, so touches outside the popup do not close it.
        setFocusable(false);
        setOutsideTouchable(false);
        // 0xFFFFFF has no alpha bits set, so this background drawable is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        // Dim the host activity while the popup exists; restore on dismiss.
        setActivityAlpha(activity,0.3f);
        setOnDismissListener(new OnDismissListener() {
            @Override public void onDismiss() {
                setActivityAlpha(activity,1.0f);
            }
        });
    }


    private void bindClicks() {
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { dismiss(); }
        });
    }

    /**
     * Reads the window attributes, changes alpha and writes them back, because the change only
     * takes effect on setAttributes; 0.3 dims the window and 1.0 restores it.
     */
    public void setActivityAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = alpha;
        context.getWindow().setAttributes(params);
    }
}
