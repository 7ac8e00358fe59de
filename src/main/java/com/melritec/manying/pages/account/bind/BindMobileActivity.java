/*
 * Lets a signed-in user attach a mobile number to the account, showing the current account id and
 * nickname. A countdown button checks the typed number and asks the view model to send a
 * verification code. If sending fails, codeSentState posts false and the countdown is cancelled.
 * The submit button checks the number and the code again before calling bindMobile. A true
 * bindSuccess closes the page after a short delay.
 */
package com.melritec.manying.pages.account.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.melritec.manying.R;
import com.melritec.manying.binding.BindMobileBinding;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.account.UserInfo;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.widget.CountDownView;
import com.vellalio.base.utils.RegexUtils;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.annotation.RouterUri;

@RouterUri(path = "/user/bindmobile")
public class BindMobileActivity extends AppBaseActivity<BindMobileViewModel, BindMobileBinding> {
    /**
     * Length of the resend countdown in seconds, handed to the button in initUserInfo.
     */
    private static final long COUNTDOWN_SECONDS = 120;
    /**
     * Pause in milliseconds between a successful bind and closing the page.
     */
    private static final long FINISH_DELAY_MS = 1500;

    @Override
    protected Class<BindMobileViewModel> getViewModelClass() {
        return BindMobileViewModel.class;
    }

    private void initUserInfo() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        if (null != userInfo) {
            binding.tvAccount.setText(userInfo.id);
            // A null or blank nickname shows as "--" rather than an empty label.
            String name = TextUtils.isEmpty(userInfo.nickname) ? "--" : userInfo.nickname;
            binding.tvName.setText(name);
        }
        binding.btnVercodeAction.setSecondsInFuture(COUNTDOWN_SECONDS);
        binding.btnVercodeAction.setOnGetCodeListener(new CountDownView.OnGetCodeListener() {
            @Override
            public void onStart() {
                // These checks run when the countdown starts, so an empty or malformed number
                // cancels it at once and no request is made.
                String mobile = getMobile();
                if (StringUtils.isEmpty(mobile)) {
                    showSuccess(getString(R.string.bind_mobile_binding_mobile_hint));
                    binding.btnVercodeAction.cancel();
                    return;
                }

                if (!RegexUtils.isMobile(mobile)) {
                    showSuccess(getString(R.string.bind_mobile_binding_mobile_error_hint));
                    binding.btnVercodeAction.cancel();
                    return;
                }

                // Only a number that passed both checks gets here; the countdown keeps running
                // unless codeSentState later reports failure.
                viewModel.sendVerifyCode(getInstanceId(), getMobile());
            }

            @Override
            public void onFinish() {

            }
        });
        binding.btnAction.setOnClickListener(v -> submitBind(v));
    }

    /**
     * Checks run in order (empty number, number format, empty code) and stop at the first failure
     * with a hint; only then is the bind request sent.
     */
    private void submitBind(View view) {
        String mobile = getMobile();
        if (StringUtils.isEmpty(mobile)) {
            showSuccess(getString(R.string.bind_mobile_binding_mobile_hint));
            return;
        }

        if (!RegexUtils.isMobile(mobile)) {
            showSuccess(getString(R.string.bind_mobile_binding_mobile_error_hint));
            return;
        }

        if (StringUtils.isEmpty(binding.etVercode.getText().toString())) {
            showSuccess(getString(R.string.bind_mobile_binding_vercode_hint));
            return;
        }

        viewModel.bindMobile(getInstanceId(), getMobile(), binding.etVercode.getText().toString());
    }

    @Override
    protected BindMobileBinding inflateBinding(LayoutInflater inflater) {
        return BindMobileBinding.inflate(inflater);
    }

    /**
     * Spaces are stripped, so an entry typed as "138 0013 8000" is checked and sent as
     * "13800138000".
     */
    private String getMobile() {
        return binding.etPhoneNumber.getText().toString().replaceAll(" ", "");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutBinding.header.setVisibility(View.VISIBLE);
        layoutBinding.header.setTitle(getString(R.string.bind_mobile_title));
        layoutBinding.header.setRightMenuIconVisible(false);
        initUserInfo();
        // Shows a loading message while a request is in flight and dismisses it when the view
        // model posts false.
        viewModel.getLoading().observe(this, isLoading -> {
            if (isLoading) {
                showWarning(getString(R.string.loading_tip));
            } else {
                dismissLoading();
            }
        });
        viewModel.codeSentState.observe(this, isSuccess -> {
            // Only failures are posted, so a successful send leaves the countdown running.
            if (!isSuccess) binding.btnVercodeAction.cancel();
        });
        viewModel.bindSuccess.observe(this, isSuccess -> {
            // The view model has already shown the success toast; the page closes FINISH_DELAY_MS
            // later.
            if (isSuccess) postDelayedOnMainThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, FINISH_DELAY_MS);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any countdown still running when the page is destroyed.
        if (binding.btnVercodeAction != null) binding.btnVercodeAction.cancel();
    }
}
