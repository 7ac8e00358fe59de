/*
 * Bottom-anchored, full-width dialog that shows the share tip text with one confirm button and
 * cannot be cancelled. The binding is inflated in the constructor, while the window layout,
 * content and click handling are set in onCreate. setConfirmListener can therefore be called at
 * any point before the button is tapped.
 */
package com.melritec.manying.pages.main.home;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.melritec.manying.R;
import com.melritec.manying.binding.DialogShareTipSysBinding;

public class ShareTipDialog extends Dialog {
  public static final String TAG = "share_tip_dialog_tag";

  private Activity activity;
  private OnShareTipConfirmListener listener;
  private DialogShareTipSysBinding binding;

  public ShareTipDialog(Activity activity) {
    // Passing false here and calling setCancelable(false) in onCreate mean back presses and
    // outside taps do not close the dialog.
    super(activity, false, (OnCancelListener) null);
    this.activity = activity;
    binding = DialogShareTipSysBinding.inflate(getLayoutInflater());
  }

  private void bindContent() {
    binding.tvContent.setText(R.string.share_dialog_content);
    binding.tvBtn1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Dismissal sits inside the null check, so a tap without a listener leaves the dialog
        // open.
        if (listener != null) {
          listener.onConfirm();
          ShareTipDialog.this.dismiss();
        }
      }
    });
  }

  public void setConfirmListener(OnShareTipConfirmListener l) {
    this.listener = l;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A transparent background and zero decor padding let the content span the width at the
    // bottom; setAttributes must be called for the MATCH_PARENT width to take effect.
    getWindow().setGravity(Gravity.BOTTOM);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    getWindow().setAttributes(lp);
    setContentView(binding.getRoot());
    setCancelable(false);
    bindContent();
  }

  public interface OnShareTipConfirmListener {
    void onConfirm();
  }
}
