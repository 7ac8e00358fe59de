/*
 * Serves two password flows, chosen by an int intent extra. TYPE_CHANGE is the default and is for
 * a signed-in user; the stored mobile is filled in and locked. TYPE_FORGOT also shows a
 * verification-code field with a countdown button. onCreate reads the mode before setupViews, so
 * the code row and its listener are wired only in forgot mode. Submitting checks the form and
 * calls changePassword, passing the code or null in change mode. A true changeSuccess opens the
 * home page in forgot mode and closes the page in change mode, each after a short delay.
 */
package com.melritec.manying.pages.account.changPW;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.melritec.manying.R;
import com.melritec.manying.binding.ChangeBinding;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.util.PasswordValidator;
import com.melritec.manying.widget.CountDownView;
import com.vellalio.base.utils.RegexUtils;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.annotation.RouterUri;

@RouterUri(path = "/user/change/pw")
public class ChangePWActivity extends AppBaseActivity<ChangePWViewModel, ChangeBinding> {
    private static final long COUNTDOWN_SECONDS = 120;
    private static final long FINISH_DELAY_MS = 1500;
    /**
     * Intent extra key that onCreate reads and start() writes.
     */
    public static final String EXTRA_TYPE_KEY = "type_change_psw_key";
    public static final int TYPE_CHANGE = 0;
    public static final int TYPE_FORGOT = 1;
    /**
     * Stays TYPE_CHANGE when the extra is absent, because onCreate passes the current value as the
     * default.
     */
    private int pageType = TYPE_CHANGE;

    @Override
    protected Class<ChangePWViewModel> getViewModelClass() {
        return ChangePWViewModel.class;
    }

    private String getMobile() {
        return binding.phoneNumber.getText().toString().replaceAll(" ", "");
    }

    private void setupViews() {
        // Only forgot mode shows the code row and hooks up the countdown; in change mode
        // vercodeButton gets no listener.
        if (isForgotMode()) {
            binding.vercodeLayout.setVisibility(View.VISIBLE);
            binding.vercodeButton.setSecondsInFuture(COUNTDOWN_SECONDS);
            binding.vercodeButton.setOnGetCodeListener(new CountDownView.OnGetCodeListener() {
                @Override
                public void onStart() {
                    // The number checks from submit also run when the countdown starts; a failure
                    // cancels it and sends nothing.
                    String mobile = getMobile();
                    if (StringUtils.isEmpty(mobile)) {
                        showSuccess(getString(R.string.bind_mobile_binding_mobile_hint));
                        binding.vercodeButton.cancel();
                        return;
                    }

                    if (!RegexUtils.isMobile(mobile)) {
                        showSuccess(getString(R.string.bind_mobile_binding_mobile_error_hint));
                        binding.vercodeButton.cancel();
                        return;
                    }

                    viewModel.sendVerifyCode(getInstanceId(), getMobile());
                }

                @Override
                public void onFinish() {

                }
            });
        }
        binding.button.setOnClickListener(v -> submit(v));
    }

    private boolean isForgotMode() {
        return TYPE_FORGOT == pageType;
    }

    /**
     * Checks stop at the first failure with a hint: empty number, number format, empty code
     * (forgot mode only), empty password, PasswordValidator rule, empty confirmation, mismatch.
     * For example, "abc123" then "abc124" fails only at the last check, if PasswordValidator
     * accepts "abc123".
     */
    private void submit(View view) {
        String mobile = getMobile();
        if (StringUtils.isEmpty(mobile)) {
            showSuccess(getString(R.string.bind_mobile_binding_mobile_hint));
            return;
        }

        if (!RegexUtils.isMobile(mobile)) {
            showSuccess(getString(R.string.bind_mobile_binding_mobile_error_hint));
            return;
        }

        if (isForgotMode() && StringUtils.isEmpty(binding.vercode.getText().toString())) {
            showSuccess(getString(R.string.bind_mobile_binding_vercode_hint));
            return;
        }

        if (StringUtils.isEmpty(binding.password.getText().toString())) {
            showSuccess(getString(R.string.register_input_psd_tip));
            return;
        }

        if (!PasswordValidator.isValidPassword(binding.password.getText().toString())) {
            showSuccess(getString(R.string.bind_mobile_binding_error_psd_2));
            return;
        }

        if (StringUtils.isEmpty(binding.passwordAgain.getText().toString())) {
            showSuccess(getString(R.string.register_input_psd_tip));
            return;
        }

        if (!binding.passwordAgain.getText().toString().equals(binding.password.getText().toString())) {
            showSuccess(getString(R.string.register_input_psd_tip_again_wrong));
            return;
        }

        // The code argument is null in change mode; ChangePWViewModel uses that to decide whether
        // to replace the cached user info.
        viewModel.changePassword(getInstanceId(), getMobile(), isForgotMode() ? binding.vercode.getText().toString() : null, binding.password.getText().toString());
    }

    /**
     * Opens this page through the router with the mode, for example start(activity, TYPE_FORGOT)
     * for the forgot flow.
     */
    public static void start(Activity activity, int type) {
        RouterUtils.create(activity, "/user/change/pw").putExtra(EXTRA_TYPE_KEY, type).start();
    }

    @Override
    protected ChangeBinding inflateBinding(LayoutInflater inflater) {
        return ChangeBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Makes the window pan instead of resizing when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        layoutBinding.header.setVisibility(View.VISIBLE);
        layoutBinding.header.setHeaderBackground(R.color.c_transparent);
        // Must come before the title choice and setupViews below, which both branch on the mode.
        pageType = getIntent().getIntExtra(EXTRA_TYPE_KEY, pageType);
        if (isForgotMode()) {
            layoutBinding.header.setTitle(getString(R.string.forgot_password_title));
        } else {
            layoutBinding.header.setTitle(getString(R.string.change_password_title));
            // Change mode expects a signed-in user, since getUserInfo() is read here without a
            // null check.
            binding.phoneNumber.setText(AccountManager.getInstance().getUserInfo().mobile);
            // The number is locked, so change mode always submits the account's own mobile.
            binding.phoneNumber.setEnabled(false);
            binding.passwordAgain.setHint(getString(R.string.register_input_psd_tip_change));
        }
        layoutBinding.header.setRightMenuIconVisible(false);
        setupViews();
        viewModel.getLoading().observe(this, isLoading -> {
            if (isLoading) {
                showWarning(getString(R.string.loading_tip));
            } else {
                dismissLoading();
            }
        });
        viewModel.codeSentState.observe(this, isSuccess -> {
            // Only failures arrive here; a running countdown exists only in forgot mode.
            if (!isSuccess) binding.vercodeButton.cancel();
        });
        viewModel.changeSuccess.observe(this, isSuccess -> {
            if (isSuccess) postDelayedOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Forgot-mode users go to the home page; change-mode users return to the
                    // previous screen.
                    if (isForgotMode()) {
                        RouterUtils.openNative(ChangePWActivity.this, "/home/page");
                    } else finish();
                }
            }, FINISH_DELAY_MS);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // vercodeButton is only started in forgot mode, so only that mode cancels it.
        if (isForgotMode() && binding.vercodeButton != null) binding.vercodeButton.cancel();
    }
}
