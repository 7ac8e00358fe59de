/*
 * Shows a bottom-anchored, full-width sheet that reports upload progress as a bar plus a
 * percentage, and can switch to a finish panel with its own message. The binding is created in
 * onCreate, which Dialog runs on the first show(), so setMessage, setProgress and showFailure need
 * show() to have been called first. Each button dismisses the dialog before passing the click to
 * the single ProgressDialogListener, if one is set.
 */
package com.melritec.manying.pages.task.create;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melritec.manying.binding.VideoUploadBinding;

public class TaskProgressDialog extends Dialog {
    private VideoUploadBinding binding;
    private ProgressDialogListener listener;

    public TaskProgressDialog(@NonNull Context context) {
        super(context);
    }

    public TaskProgressDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TaskProgressDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Every handler dismisses before notifying, so a listener that opens another screen or resumes
     * playback runs with the sheet already gone; with no listener set a click only closes the
     * dialog.
     */
    private void bindListeners() {
        binding.tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        binding.backHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onHome();
                }
            }
        });

        binding.backAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onTemplate();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VideoUploadBinding.inflate(getLayoutInflater());
        // Bottom gravity, a transparent window background, zero decor padding and MATCH_PARENT
        // width make the layout sit flush along the lower edge of the screen instead of as a
        // padded, centered box.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // Back presses and outside taps cannot close it, so the buttons are the only way out.
        setCancelable(false);
        setContentView(binding.getRoot());
        bindListeners();
    }

    public void setClickListener(ProgressDialogListener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        binding.tvUploadTip.setText(message);
    }

    /**
     * The Integer is unboxed for the bar, so null throws; the label shows the same number, e.g. 42
     * becomes "42%".
     */
    public void setProgress(Integer progress) {
        binding.pbUploading.setProgress(progress);
        binding.tvUploading.setText(progress + "%");
    }

    /**
     * Hides the progress row, the tip and the cancel button, then shows the finish containers and
     * puts message in tvSuccessTip; an empty message leaves that line blank but visible.
     */
    public void showFailure(String message) {
        binding.llProcessContainer.setVisibility(View.GONE);
        binding.tvUploadTip.setVisibility(View.GONE);
        binding.tvBtn.setVisibility(View.GONE);
        binding.llUploadSuccess.setVisibility(View.VISIBLE);
        binding.tvSuccessTip.setVisibility(View.VISIBLE);
        binding.successFinishContainer.setVisibility(View.VISIBLE);
        binding.tvSuccessTip.setText(message);
    }

    /**
     * Each callback matches one button: tvBtn calls onCancel, backHome calls onHome, backAlbum
     * calls onTemplate.
     */
    public interface ProgressDialogListener {
        void onCancel();

        void onHome();

        void onTemplate();
    }
}
