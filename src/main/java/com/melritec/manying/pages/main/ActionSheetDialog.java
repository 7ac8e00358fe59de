/*
 * Shows a bottom sheet with three creation actions and a close button. The constructor inflates
 * the layout, and onCreate docks the window at the bottom at full width before binding the clicks.
 * Each click is passed to the ActionListener set by the caller if one is set. The dialog does not
 * dismiss itself on an action click, so the listener has to dismiss it.
 */
package com.melritec.manying.pages.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.melritec.manying.binding.DialogSelectTaskBinding;

public class ActionSheetDialog extends Dialog {
    private DialogSelectTaskBinding binding;
    private ActionListener listener;
    private Activity activity;

    public void setTitle(String title) {
    }

    @Override
    public void show() {
        super.show();
    }

    public ActionSheetDialog(Activity activity) {
        // Created as not cancelable; onCreate later turns cancelling on.
        super(activity, false, (DialogInterface.OnCancelListener) null);
        this.activity = activity;
        // Inflated in the constructor so the binding exists before show() runs onCreate.
        binding = DialogSelectTaskBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.BOTTOM);
        // The transparent background and zero decor padding let the sheet's own layout reach the
        // screen edges.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full width with height fitted to content, docked by the bottom gravity set above.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(lp);

        setContentView(binding.getRoot());

        setCancelable(true);

        bindClickListeners();
    }

    private void bindClickListeners() {
        // videoBtn maps to onTemplateClick, pictureAI to onAiPictureClick and pictureBtn to
        // onCameraClick; clicks before a listener is set are ignored.
        binding.videoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTemplateClick();
                }
            }
        });

        binding.pictureAI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAiPictureClick();
                }
            }
        });

        binding.pictureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCameraClick();
                }
            }
        });

        // Close is the only button that dismisses the sheet itself.
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A later call replaces the earlier listener.
     */
    public void setOnItemClickListener(final ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onAiPictureClick();

        void onCameraClick();

        void onTemplateClick();
    }

}
