/*
 * Replaces the user's bound mobile number. A countdown button requests a verification code for the
 * entered number, and submit sends the number and code through the shared bind-mobile view model.
 * Before either request, the number has its spaces removed and is checked for being empty and for
 * mobile format. The loading flag drives the overlay, a false code-result value cancels the
 * countdown, and a successful bind closes the screen after a delay.
 */
package com.melritec.manying.pages.myprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.melritec.manying.R;
import com.melritec.manying.databinding.ActivityChangeMobileBinding;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.pages.bind.BindMobileViewModel;
import com.melritec.manying.widget.CountDownView;
import com.vellalio.base.utils.RegexUtils;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.annotation.RouterUri;

@RouterUri(path = "/user/changenum")
public class MyrofileChangeMobileActivity extends AppBaseActivity<BindMobileViewModel, ActivityChangeMobileBinding> {
    /**
     * Countdown length in seconds, set on the countdown view before its listener.
     */
    private final static long countdownSeconds = 120L;
    /**
     * Milliseconds between a successful bind and closing the screen.
     */
    private final static long finishDelayMillis = 1500L;

    private void initViews() {
        binding.countDownView.setSecondsInFuture(countdownSeconds);
        binding.countDownView.setOnGetCodeListener(new CountDownView.OnGetCodeListener() {
            @Override
            public void onStart() {
                // Runs when the countdown starts; invalid input cancels the countdown at once, so
                // no code request is sent.
                String mobileNumber = getMobileInput();
                if (StringUtils.isEmpty(mobileNumber)) {
                    showNotice(getString(R.string.bind_mobile_binding_mobile_hint));
                    binding.countDownView.cancel();
                } else if (!RegexUtils.isMobile(mobileNumber)) {
                    showNotice(getString(R.string.bind_mobile_binding_mobile_error_hint));
                    binding.countDownView.cancel();
                } else {
                    viewModel.requestCode(getRequestTag(), getMobileInput());
                }
            }

            @Override
            public void onFinish() {

            }
        });

        binding.submitButton.setOnClickListener(this::onSubmit);
    }

    private void onSubmit(View view) {
        // Checks run in order, and only the first failure shows a notice; for example, a valid
        // number with an empty code shows the verification-code hint.
        String mobileNumber = getMobileInput();
        if (StringUtils.isEmpty(mobileNumber)) {
            showNotice(getString(R.string.bind_mobile_binding_mobile_hint));
        } else if (!RegexUtils.isMobile(mobileNumber)) {
            showNotice(getString(R.string.bind_mobile_binding_mobile_error_hint));
        } else if (StringUtils.isEmpty(binding.codeInput.getText().toString())) {
            showNotice(getString(R.string.bind_mobile_binding_vercode_hint));
        } else {
            viewModel.bindMobile(getRequestTag(), getMobileInput(), binding.codeInput.getText().toString());
        }
    }

    private String getMobileInput() {
        // Removes every space, so "12 34 56" is checked and sent as "123456".
        return binding.mobileInput.getText().toString().replaceAll(" ", "");
    }

    @Override
    protected Class<BindMobileViewModel> getViewModelClass() {
        return BindMobileViewModel.class;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseBinding.titleBar.setVisibility(View.VISIBLE);
        baseBinding.titleBar.setRightMenuIconVisible(false);
        baseBinding.titleBar.setTitle(getString(R.string.my_profile_change_phonenum));
        baseBinding.titleBar.setBackgroundResource(R.color.c_white);
        initViews();

        viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    showLoading(getString(R.string.loading_tip));
                } else {
                    dismissLoading();
                }
            }
        });

        viewModel.codeFailed.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isInvalid) {
                // A false value cancels the countdown, and a true value leaves it running.
                if (!isInvalid) {
                    binding.countDownView.cancel();
                }
            }
        });

        viewModel.bindSucceeded.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean succeeded) {
                if (succeeded) {
                    // Closes the activity finishDelayMillis after a successful bind rather than at
                    // once.
                    runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, finishDelayMillis);
                }
            }
        });
    }

    @Override
    protected ActivityChangeMobileBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityChangeMobileBinding.inflate(layoutInflater);
    }
}
