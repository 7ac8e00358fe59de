/*
 * Screen that links a phone number to the signed-in account: it shows the current user's id and
 * nickname, sends a verification code through a countdown button, then submits the phone and code
 * for binding. The code request and the submit both run the same phone checks first, and all
 * network work goes through BindMobileViewModel. The view model reports back through three streams
 * observed in onCreate: a loading flag that shows or hides the loading dialog, a code-request
 * failure that resets the countdown, and a bind success that closes the screen after a short
 * delay.
 */
package com.melritec.manying.pages.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.melritec.manying.R;
import com.melritec.manying.databinding.BindMobileBinding;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.account.UserInfo;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.widget.CountDownView;
import com.vellalio.base.utils.RegexUtils;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.annotation.RouterUri;

/**
 *  绑定手机
 */
@RouterUri(path = "/user/bindmobile")
public class BindMobileActivity extends AppBaseActivity<BindMobileViewModel, BindMobileBinding> {

    /**
     * Countdown length, 2 * 60 = 120 seconds, given to the countdown view in initViews.
     */
    private static final long COUNTDOWN_SECONDS = 2 * 60;

    /**
     * Delay of 1.5 seconds between bindSucceeded reporting true and the screen closing.
     */
    private static final long FINISH_DELAY_MS = 1500L;

    //  获取手机号
    private String getPhone() {
        // Removes all spaces, so "123 4567" becomes "1234567" before it is checked or sent.
        return binding.phoneEdit.getText().toString().replaceAll(" ", "");
    }

    private void initViews() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo != null) {
            binding.uidText.setText(userInfo.id);
            // A missing or empty nickname is shown as "--".
            String nickname = TextUtils.isEmpty(userInfo.nickname) ? "--" : userInfo.nickname;
            binding.nicknameText.setText(nickname);
        }

        binding.countDownView.setSecondsInFuture(COUNTDOWN_SECONDS);
        binding.countDownView.setOnGetCodeListener(new CountDownView.OnGetCodeListener() {
            @Override
            public void onStart() {
                // Each failed check cancels the countdown at once, so the button does not count
                // down when no code was requested.
                String phone = getPhone();
                if (StringUtils.isEmpty(phone)) {
                    showNotice(getString(R.string.bind_mobile_binding_mobile_hint));
                    binding.countDownView.cancel();
                    return;
                }

                if (!RegexUtils.isMobile(phone)) {
                    showNotice(getString(R.string.bind_mobile_binding_mobile_error_hint));
                    binding.countDownView.cancel();
                    return;
                }

                // If this request fails, the codeFailed observer in onCreate cancels the
                // countdown.
                viewModel.requestCode(getToken(), getPhone());
            }

            @Override
            public void onFinish() {

            }
        });

        binding.submitButton.setOnClickListener(v -> onSubmit(v));
    }

    private void onSubmit(View v) {

        // Same checks and order as onStart, plus a non-empty code; the first failing check shows
        // its hint and stops.
        String phone = getPhone();
        if (StringUtils.isEmpty(phone)) {
            showNotice(getString(R.string.bind_mobile_binding_mobile_hint));
            return;
        }

        if (!RegexUtils.isMobile(phone)) {
            showNotice(getString(R.string.bind_mobile_binding_mobile_error_hint));
            return;
        }

        if (StringUtils.isEmpty(binding.codeEdit.getText().toString())) {
            showNotice(getString(R.string.bind_mobile_binding_vercode_hint));
            return;
        }

        viewModel.bindMobile(getToken(), getPhone(), binding.codeEdit.getText().toString());
    }

    @Override
    protected Class<BindMobileViewModel> getViewModelClass() {
        return BindMobileViewModel.class;
    }

    @Override
    protected BindMobileBinding inflateBinding(LayoutInflater inflater) {
        return BindMobileBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseBinding.titleBar.setVisibility(View.VISIBLE);
        baseBinding.titleBar.setTitle(getString(R.string.bind_mobile_title));
        baseBinding.titleBar.setRightMenuIconVisible(false);

        initViews();

        viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    showLoading(getString(R.string.loading_tip));
                } else {
                    dismissLoading();
                }
            }
        });
        //  获取验证码失败
        viewModel.codeFailed.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The view model posts false on every code-request failure; cancelling lets the
                // user ask for a new code without waiting out the countdown.
                if (!aBoolean) {
                    binding.countDownView.cancel();
                }
            }
        });
        //  绑定成功
        viewModel.bindSucceeded.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, FINISH_DELAY_MS);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown once the screen is destroyed.
        if (binding.countDownView != null) {
            binding.countDownView.cancel();
        }
    }
}
