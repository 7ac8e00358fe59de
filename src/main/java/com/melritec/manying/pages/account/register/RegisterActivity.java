/*
 * Registration screen that collects mobile, SMS code, password and confirmation, and requires a
 * ticked agreement. Tapping the code button validates the number before asking RegisterViewModel
 * to send a code. A failed send cancels the countdown. The submit button runs an ordered series of
 * checks and calls register only when all pass. On registerSuccess the home page opens after 1.5
 * seconds, without this activity finishing itself. The agreement line is built from a format
 * string with two clickable spans, each opening a web page.
 */
package com.melritec.manying.pages.account.register;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.Observer;

import com.melritec.manying.R;
import com.melritec.manying.binding.ActivityRegisterBinding;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.shareopen.library.widget.decorator.AbstractContentDecorator;
import com.melritec.manying.shareopen.library.widget.decorator.ClickableSpanDecorator;
import com.melritec.manying.shareopen.library.widget.decorator.OnClickSpanListener;
import com.melritec.manying.util.PasswordValidator;
import com.melritec.manying.widget.CountDownView;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.RegexUtils;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.annotation.RouterUri;

@RouterUri(path = "/user/register")
public class RegisterActivity extends AppBaseActivity<RegisterViewModel, ActivityRegisterBinding> {
    /**
     * 1500 ms between a true registerSuccess and opening the home page.
     */
    private static final long FINISH_DELAY_MS = 1500;
    /**
     * Passed to setSecondsInFuture, so the code button counts down from 120 seconds.
     */
    private static final long COUNTDOWN_SECONDS = 120;

    /**
     * Starts false and flips on each tap of the terms icon, so registration is blocked until the
     * icon has been tapped an odd number of times.
     */
    private boolean agreementChecked = false;

    @Override
    protected ActivityRegisterBinding inflateBinding(LayoutInflater inflater) {
        return ActivityRegisterBinding.inflate(inflater);
    }

    @Override
    protected Class<RegisterViewModel> getViewModelClass() {
        return RegisterViewModel.class;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Applied before the base onCreate. ADJUST_PAN shifts the window to keep the focused field
        // visible instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        // show title bar
        layoutBinding.header.setVisibility(View.VISIBLE);
        layoutBinding.header.setHeaderBackground(R.color.c_transparent);
        layoutBinding.header.setTitle(getString(R.string.register_title));
        layoutBinding.header.setRightMenuIconVisible(false);
        initListeners();
        viewModel.getLoading().observe(this, isLoading -> {
            if (isLoading) {
                showWarning(getString(R.string.loading_tip));
            } else {
                dismissLoading();
            }
        });
        viewModel.codeSentState.observe(RegisterActivity.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isCodeSentSucc) {
                // Any false value resets the countdown so a new code can be requested. True values
                // are ignored.
                if (!isCodeSentSucc) {
                    binding.vercodeButton.cancel();
                }
            }
        });
        viewModel.registerSuccess.observe(RegisterActivity.this, aBoolean -> {
            if (aBoolean) {
                // Only a true value schedules navigation; the register page stays in the back
                // stack when home opens.
                postDelayedOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        RouterUtils.openNative(RegisterActivity.this, "/home/page");
                    }
                }, FINISH_DELAY_MS);
            }
        });
    }




    private String getMobileInput() {
        // Only plain spaces are removed, e.g. "123 456" becomes "123456".
        return binding.phoneInput.getText().toString().replaceAll(" ", "");
    }



    private void setupAgreementText() {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.termsText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        // The text shrinks or grows uniformly between 5 sp and 14 sp in 1 sp steps to fit its
        // view.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.termsText, 5, 14, 1, TypedValue.COMPLEX_UNIT_SP);
        String agree = getString(R.string.agreement_user);
        String privacy = getString(R.string.agreement_privacy);
        // The two link labels are inserted into the template, and each span is later located by
        // that same label text.
        String content = String.format(getString(R.string.login_agree_content), agree, privacy);
        SpannableStringBuilder spanStrBuilder = new SpannableStringBuilder(content);
        // The first decorator makes the user-agreement label clickable. The second wraps the first
        // for the privacy label, so build() on the outer one yields text with both spans.
        AbstractContentDecorator clickableSpanDecorator01 = new ClickableSpanDecorator(spanStrBuilder, agree);
        clickableSpanDecorator01.setOnClickSpanListener(new OnClickSpanListener() {
            @Override
            public void onClick(String s) {
                RouterUtils.openWeb(RegisterActivity.this, "https://h5.app.example/pages/app/xieyi/yonghu", false);
            }
        });
        AbstractContentDecorator clickableSpanDecorator02 = new ClickableSpanDecorator(clickableSpanDecorator01, privacy);
        clickableSpanDecorator02.setOnClickSpanListener(new OnClickSpanListener() {
            @Override
            public void onClick(String s) {
                RouterUtils.openWeb(RegisterActivity.this, "https://h5.app.example/pages/app/xieyi/yinsi", false);
            }
        });
        // A transparent highlight colour keeps a tapped span from being painted with the default
        // touch highlight.
        binding.termsText.setHighlightColor(AppContextProvider.getContext().getColor(android.R.color.transparent));
        binding.termsText.setText(clickableSpanDecorator02.build());
        // Without LinkMovementMethod, a TextView does not dispatch taps to its ClickableSpans.
        binding.termsText.setMovementMethod(LinkMovementMethod.getInstance());
        // The relayout is queued on the view's handler, so it runs after the current setup has
        // finished and the new text is measured again.
        binding.termsText.post(() -> refreshAgreementLayout());
    }


    private void refreshAgreementLayout() {
        binding.termsText.requestLayout();
    }

    private void initListeners() {
        binding.vercodeButton.setSecondsInFuture(COUNTDOWN_SECONDS);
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
                    viewModel.sendVerifyCode(getInstanceId(), getMobileInput());
                }
            }

            @Override
            public void onFinish() {
            }
        });
        // add agreementText
        setupAgreementText();

        // toggle agreement
        binding.termsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementChecked = !agreementChecked;
                // The selected state mirrors the flag so the icon can reflect it. Only this field,
                // not the view state, is checked on submit.
                binding.termsIcon.setSelected(agreementChecked);
            }
        });

        binding.actionButton.setOnClickListener(v -> submitRegister(v));
    }

    /**
     * The checks run in order: empty number, invalid number, empty code, empty password, password
     * rule, empty confirmation, mismatch, then the agreement. Only the first failure is shown. For
     * example, "abc12345" confirmed as "abc1234" passes the earlier checks but stops at the
     * mismatch message.
     */
    private void submitRegister(View v) {
        // check mobile, code, password and agreement
        String phoneNum = this.getMobileInput();
        if (StringUtils.isEmpty(phoneNum)) {
            showSuccess(getString(R.string.bind_mobile_binding_mobile_hint));
        } else if (!RegexUtils.isMobile(phoneNum)) {
            showSuccess(getString(R.string.bind_mobile_binding_mobile_error_hint));
        } else if (StringUtils.isEmpty(binding.vercodeInput.getText().toString())) {
            showSuccess(getString(R.string.bind_mobile_binding_vercode_hint));
        } else if (StringUtils.isEmpty(binding.passwordInput.getText().toString())) {
            showSuccess(getString(R.string.register_input_psd_tip));
        } else if (!PasswordValidator.isValidPassword(binding.passwordInput.getText().toString())) {
            showSuccess(getString(R.string.bind_mobile_binding_error_psd_2));
        } else if (StringUtils.isEmpty(binding.confirmPasswordInput.getText().toString())) {
            showSuccess(getString(R.string.register_input_psd_tip));
        } else if (!binding.confirmPasswordInput.getText().toString().equals(binding.passwordInput.getText().toString())) {
            showSuccess(getString(R.string.register_input_psd_tip_again_wrong));
        } else if (!this.agreementChecked) {
            showSuccess(AppContextProvider.getString(R.string.toast_no_agreement));
        } else {
            // The plain password is passed on; RegisterViewModel hashes it before sending.
            viewModel.register(getInstanceId(), getMobileInput(), binding.vercodeInput.getText().toString(), binding.passwordInput.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown on destroy keeps it from running after the page is gone.
        if (binding.vercodeButton != null) {
            binding.vercodeButton.cancel();
        }
    }
}
