/*
 * Lets the user replace the bound mobile with a new number plus an SMS code, reusing
 * BindMobileViewModel for both requests. Input is checked locally first: the code request needs a
 * non-empty, valid-looking number, and submission also needs a non-empty code. Only then are
 * sendVerifyCode or bindMobile called with the space-stripped number. The countdown button is
 * cancelled when a check fails or when codeSentState reports false. A true bindSuccess finishes
 * the activity after a short delay.
 */
package com.melritec.manying.pages.account.myprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.melritec.manying.R;
import com.melritec.manying.binding.ChangeMobileBinding;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.pages.account.bind.BindMobileViewModel;
import com.melritec.manying.widget.CountDownView;
import com.vellalio.base.utils.RegexUtils;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.annotation.RouterUri;

/**
 * 更换手机号
 */
@RouterUri(path = "/user/changenum")
public class MyProfileChangeMobileActivity extends AppBaseActivity<BindMobileViewModel, ChangeMobileBinding> {

    /**
     * 1500 ms, so finish() runs 1.5 seconds after bindSuccess turns true.
     */
    private static final long FINISH_DELAY_MS = 1500;
    /**
     * Passed to setSecondsInFuture, so the code button counts down from 120 seconds.
     */
    private static final long COUNTDOWN_SECONDS = 120;

    @Override
    protected ChangeMobileBinding inflateBinding(LayoutInflater inflater) {
        return ChangeMobileBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // show title bar
        layoutBinding.header.setVisibility(View.VISIBLE);
        layoutBinding.header.setRightMenuIconVisible(false);
        layoutBinding.header.setTitle(getString(R.string.my_profile_change_phonenum));
        layoutBinding.header.setBackgroundResource(R.color.c_white);
        setupCodeButton();

        viewModel.getLoading().observe(this, isLoading -> {
            if (isLoading) {
                showWarning(getString(R.string.loading_tip));
            } else {
                dismissLoading();
            }
        });

        viewModel.codeSentState.observe(MyProfileChangeMobileActivity.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isCodeSentSucc) {
                // 发送验证码的时候，当错误的时候，应该让按钮状态重置
                if (!isCodeSentSucc) {
                    // Any false value resets the countdown; true values are ignored here.
                    binding.vercodeButton.cancel();
                }
            }
        });
        viewModel.bindSuccess.observe(MyProfileChangeMobileActivity.this, aBoolean -> {
            // Only a true value schedules finish(). A false value leaves the user on the page to
            // correct the input.
            if (aBoolean) {
                postDelayedOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, FINISH_DELAY_MS);
            }
        });
    }

    private void setupCodeButton() {
        binding.vercodeButton.setSecondsInFuture(COUNTDOWN_SECONDS);
        // In onStart, each rejected number is followed by cancel(), so the button returns to its
        // idle state and the user can retry after editing the number.
        binding.vercodeButton.setOnGetCodeListener(new CountDownView.OnGetCodeListener() {
            @Override
            public void onStart() {
                String phoneNum = getMobileInput();
                if (StringUtils.isEmpty(phoneNum)) {
                    showSuccess(getString(R.string.bind_mobile_binding_mobile_hint));
                    binding.vercodeButton.cancel();
                } else if (!RegexUtils.isMobile(phoneNum)) {
                    showSuccess(getString(R.string.bind_mobile_binding_mobile_error_hint));
                    binding.vercodeButton.cancel();
                } else {
                    // getMobileInput is read again here; it returns the same space-stripped text
                    // that was just validated.
                    viewModel.sendVerifyCode(getInstanceId(), getMobileInput());
                }
            }

            @Override
            public void onFinish() {
            }
        });
        binding.button.setOnClickListener(v -> submitMobileChange(v));
    }

    /**
     * The checks run in a fixed order: empty number, invalid number, then empty code. Only the
     * first failure is shown. For example, "12 34" with a code of "0000" stops at the validity
     * check if RegexUtils rejects "1234".
     */
    private void submitMobileChange(View v) {
        String phoneNum = getMobileInput();
        if (StringUtils.isEmpty(phoneNum)) {
            showSuccess(getString(R.string.bind_mobile_binding_mobile_hint));
        } else if (!RegexUtils.isMobile(phoneNum)) {
            showSuccess(getString(R.string.bind_mobile_binding_mobile_error_hint));
        } else if (StringUtils.isEmpty(binding.vercode.getText().toString())) {
            showSuccess(getString(R.string.bind_mobile_binding_vercode_hint));
        } else {
            viewModel.bindMobile(getInstanceId(), getMobileInput(), binding.vercode.getText().toString());
        }
    }


    private String getMobileInput() {
        // replaceAll takes a regex of a single space, so only plain spaces are removed. For
        // example, "123 456 7890" becomes "1234567890", while tabs or other whitespace stay.
        return binding.phoneNumber.getText().toString().replaceAll(" ","");
    }

    @Override
    protected Class<BindMobileViewModel> getViewModelClass() {
        return BindMobileViewModel.class;
    }

}
