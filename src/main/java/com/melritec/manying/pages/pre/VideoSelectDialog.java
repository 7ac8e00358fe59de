/*
 * A confirm-or-cancel dialog that sits at the bottom of the screen and spans its full width.
 * onCreate inflates the view binding, adjusts the window and then wires both buttons to an
 * optional DialogClickListener. Neither button dismisses the dialog here; what happens on confirm
 * or cancel is up to the listener. The user can also close it with back or by tapping outside,
 * because it is cancelable.
 */
package com.melritec.manying.pages.pre;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melritec.manying.binding.DialogAiConfirmBinding;
import com.melritec.manying.shareopen.library.widget.decorator.SpanDecoratorItem;

import java.util.ArrayList;
import java.util.List;

public class VideoSelectDialog extends Dialog {
    private DialogAiConfirmBinding binding;
    private SpannableStringBuilder messageText;
    private ArrayList<SpanDecoratorItem> decorators = new ArrayList<>();

    private DialogClickListener clickListener;
    private boolean showAgain;

    public static final String NOT_TO_SHOW_KEY = "video_select_not_to_show";

    public VideoSelectDialog(@NonNull Context context) {
        super(context);
    }

    public VideoSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VideoSelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Must run after onCreate has inflated the binding, since binding is null before then.
     */
    private void bindClicks() {
        binding.btnConfirm.setOnClickListener(this::onConfirmClick);
        binding.btnCancel.setOnClickListener(this::onCancelClick);
    }

    private void onConfirmClick(View view) {
        // The listener is read at click time, so it may be set before or after the dialog is
        // shown, and with none set a click does nothing.
        if (clickListener != null) {
            clickListener.onConfirm();
        }
    }

    private void onCancelClick(View view) {
        if (clickListener != null) {
            clickListener.onCancel();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogAiConfirmBinding.inflate(getLayoutInflater());
        getWindow().setGravity(Gravity.BOTTOM);
        // The transparent background and zero decor padding remove the default dialog frame and
        // insets. That lets the MATCH_PARENT width reach both screen edges.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setContentView(binding.getRoot());
        setCancelable(true);
        bindClicks();
    }

    public void onPreviewStart() {
    }

    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onVideoSelected(List<String> uriList, String first) {

    }

    /**
     * Receives the two button presses; the dialog itself takes no further action on either.
     */
    public interface DialogClickListener {
        void onConfirm();

        void onCancel();
    }
}
