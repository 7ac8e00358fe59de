/*
 * Shows a full-width dialog anchored to the bottom of the screen and forwards taps on two of its
 * views to a caller-supplied listener. The binding is inflated in the constructor, so the setters
 * can change text before the dialog is shown. The window layout and click handlers are applied in
 * onCreate, which Dialog runs when the dialog is first shown. A caller registers a
 * BalanceDialogListener, then calls updateBalance to choose the balance text and whether the
 * tappable container is enabled.
 */
package com.melritec.manying.pages.picture;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.melritec.manying.R;
import com.melritec.manying.binding.DialogPictureAdTaskBinding;
import com.melritec.manying.manager.account.AccountManager;

public class BalanceDialog extends Dialog {
  private DialogPictureAdTaskBinding binding;
  private BalanceDialogListener listener;
  private Activity activity;


  public BalanceDialog(Activity ctx) {
    // Passes cancelable false to the superclass, but onCreate later calls setCancelable(true), so
    // once created the dialog can be cancelled.
    super(ctx, false, (DialogInterface.OnCancelListener) null);
    this.activity = ctx;
    binding = DialogPictureAdTaskBinding.inflate(getLayoutInflater());
  }

  /**
   * Called only from onCreate, so the handlers exist only after the dialog is created; taps made
   * before a listener is set are ignored by the null checks.
   */
  private void bindListeners() {
    binding.adContainer.setOnClickListener(v -> {
      if (listener != null) {
        listener.onUseBalance();
      }
    });
    binding.subtitleText.setOnClickListener(v -> {
      if (listener != null) {
        listener.onAdClick();
      }

    });

    binding.closeButton.setOnClickListener(v -> {
      dismiss();
    });
  }

  public void setBalanceText(int balance) {
    binding.balanceText.setText(getContext().getString(R.string.picture_balance_left, String.valueOf(balance)));
  }

  /**
   * The text first shows the passed balance. With showBalance and a balance above zero, it is
   * replaced by the AccountManager free balance: balance 3 with a stored free balance of 5 shows
   * 5. A balance of 0 or below disables the container, dims it to half opacity and shows
   * noBalanceText.
   */
  public void updateBalance(String noBalanceText, int balance, boolean showBalance) {
    binding.balanceText.setText(getContext().getString(R.string.picture_balance_left, String.valueOf(balance)));
    if (showBalance) {
      binding.balanceText.setVisibility(View.VISIBLE);
      if (balance > 0) {
        binding.adContainer.setEnabled(true);
        binding.adContainer.setAlpha(1.0f);
        binding.balanceText.setText(getContext().getString(R.string.picture_balance_left, String.valueOf(AccountManager.getInstance().getBalanceFree())));
      } else {
        binding.adContainer.setEnabled(false);
        binding.adContainer.setAlpha(0.5f);
        binding.balanceText.setText(noBalanceText);

      }
    } else {
      binding.balanceText.setVisibility(View.GONE);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getWindow().setGravity(Gravity.BOTTOM);
    // The transparent background and zero decor padding let the content fill the full window width
    // set below.
    getWindow().setBackgroundDrawable(new ColorDrawable(0));
    getWindow().getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    getWindow().setAttributes(lp);
    setContentView(binding.getRoot());
    setCancelable(true);

    bindListeners();

  }

  public void setOnItemClickListener(BalanceDialogListener listener) {
    this.listener = listener;
  }

  @Override
  public void show() {
    super.show();

  }

  public interface BalanceDialogListener {
    void onUseBalance();

    void onAdClick();

  }
}
