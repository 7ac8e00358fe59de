/*
 * Shows the mobile-and-password login screen and hands a checked pair to LoginMobileViewModel.
 * onCreate sets the keyboard mode, then builds the header, the clickable agreement text, the click
 * handlers and the LiveData observers, in that order. A login tap reads both inputs and runs them
 * through a fixed chain of checks that stops at the first failure with a message; only then is
 * login called. The agreement flag is toggled by its icon and is the last gate, while the
 * observers show or dismiss a loading tip and close the screen once the view model reports a
 * successful login.
 */
package com.melritec.manying.pages.account.login;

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
import com.melritec.manying.binding.ActivityLoginBinding;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.util.PasswordValidator;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.pages.account.changPW.ChangePWActivity;
import com.melritec.manying.shareopen.library.widget.decorator.AbstractContentDecorator;
import com.melritec.manying.shareopen.library.widget.decorator.ClickableSpanDecorator;
import com.melritec.manying.shareopen.library.widget.decorator.OnClickSpanListener;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.RegexUtils;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.annotation.RouterUri;

@RouterUri(path = "/user/login")
public class LoginMobileActivity extends AppBaseActivity<LoginMobileViewModel, ActivityLoginBinding> {

    /**
     * Copied from the inputs on each login attempt and overwritten on the next one.
     */
    private String mobile;
    private String password;
    /**
     * Starts unchecked on every new instance, so the user must tap the agreement icon before login
     * proceeds; only the icon listener changes it.
     */
    private boolean agreementChecked = false;

    @Override
    protected Class<LoginMobileViewModel> getViewModelClass() {
        return LoginMobileViewModel.class;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the window mode is in place when content is attached; pan
        // shifts the window up for the keyboard instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        // These calls use binding, layoutBinding and viewModel, which this class never assigns
        // itself, so they must stay after super.onCreate.
        initTitleBar();
        initViews();
        bindListeners();
        observeViewModel();
    }

    private void bindListeners() {
        binding.tvForgetPW.setOnClickListener(this::onChangePasswordClick);
        binding.tvLogin.setOnClickListener(this::onLoginClick);
        binding.tvRegister.setOnClickListener(this::onRegisterClick);

        binding.tvTermIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and then sets the icon's selected state from it, so the
                // flag and the icon cannot drift apart.
                agreementChecked = !agreementChecked;
                binding.tvTermIcon.setSelected(agreementChecked);
            }
        });
    }

    private void setupAgreementText() {
        // Uniform autosize between 5sp and 14sp in 1sp steps lets the agreement text shrink to fit
        // narrow screens.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.tvTerms, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                binding.tvTerms,
                5, 14, 1, TypedValue.COMPLEX_UNIT_SP);

        String user = getString(R.string.agreement_user);
        String privacy = getString(R.string.agreement_privacy);
        // The format string receives the user and privacy titles, and those same strings are what
        // the decorators search for when placing their spans.
        String agreementText = String.format(getString(R.string.login_agree_content), user, privacy);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreementText);

        AbstractContentDecorator abstractContentDecorator = new ClickableSpanDecorator(spannableStringBuilder, user);
        abstractContentDecorator.setOnClickSpanListener(new OnClickSpanListener() {
            @Override
            public void onClick(String content) {
                RouterUtils.openWeb(LoginMobileActivity.this, "https://h5.example/pages/app/xieyi/yonghu", false);
            }
        });
        // The second decorator wraps the first, so calling build on this outer one yields text
        // that carries both clickable spans.
        abstractContentDecorator = new ClickableSpanDecorator(abstractContentDecorator, privacy);
        abstractContentDecorator.setOnClickSpanListener(new OnClickSpanListener() {
            @Override
            public void onClick(String content) {
                RouterUtils.openWeb(LoginMobileActivity.this, "https://h5.example/pages/app/xieyi/yinsi", false);
            }
        });

        // A transparent highlight stops a tapped link from flashing a background colour.
        binding.tvTerms.setHighlightColor(AppContextProvider.getContext().getColor(android.R.color.transparent));
        binding.tvTerms.setText(abstractContentDecorator.build());
        // Without LinkMovementMethod the clickable spans would not receive taps.
        binding.tvTerms.setMovementMethod(LinkMovementMethod.getInstance());

        // Posted so the extra layout request runs after the view has been attached and given its
        // new text.
        binding.tvTerms.post(this::refreshAgreementLayout);
    }

    private void initViews() {
        setupAgreementText();
    }

    private void observeViewModel() {
        viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                if (bool) {
                    showWarning(getString(R.string.loading_tip));
                } else {
                    dismissLoading();
                }
            }
        });
        viewModel.getLoginSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                // Only true closes the screen; false leaves it open.
                if (result) {
                    finish();
                }
            }
        });
    }

    private void onChangePasswordClick(View view) {
        ChangePWActivity.start(this, 1);
    }

    private void onLoginClick(View view) {
        attemptLogin();
    }

    private void onRegisterClick(View view) {
        RouterUtils.openNative(this, "/user/register");
    }

    private void refreshAgreementLayout() {
        binding.tvTerms.requestLayout();
    }

    private void attemptLogin() {
        mobile = getMobileInput();
        password = getPasswordInput();

        // Checks run in this order and the first failure shows its message and returns, so an
        // empty number reports the empty hint rather than the format error, and the agreement is
        // checked only after both inputs pass.
        if (StringUtils.isEmpty(mobile)) {
            showSuccess(getString(R.string.bind_mobile_binding_mobile_hint));
            return;
        }

        if (!RegexUtils.isMobile(mobile)) {
            showSuccess(getString(R.string.bind_mobile_binding_mobile_error_hint));
            return;
        }

        if (StringUtils.isEmpty(password)) {
            showSuccess(getString(R.string.register_input_psd_tip));
            return;
        }

        if (!PasswordValidator.isValidPassword(password)) {
            showSuccess(getString(R.string.bind_mobile_binding_error_psd_2));
            return;
        }

        if (!agreementChecked) {
            showSuccess(AppContextProvider.getString(R.string.toast_no_agreement));
            return;
        }

        // Reached only when all five checks pass; mobile here is the space-stripped number.
        viewModel.login(mobile, password);
    }

    private String getPasswordInput() {
        // Not trimmed, so leading or trailing spaces become part of the password.
        return binding.etPassword.getText().toString();
    }

    private String getMobileInput() {
        // Only the space character is removed; for example "123 456 78" becomes "12345678" before
        // the empty and format checks.
        return binding.etPhoneNumber.getText().toString()
                .replaceAll(" ", "");
    }

    @Override
    protected ActivityLoginBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityLoginBinding.inflate(layoutInflater);
    }

    private void initTitleBar() {
        // The header is shown with a transparent background, the login title and the right menu
        // icon hidden.
        layoutBinding.header.setVisibility(View.VISIBLE);
        layoutBinding.header.setHeaderBackground(R.color.c_transparent);
        layoutBinding.header.setTitle(getString(R.string.login));
        layoutBinding.header.setRightMenuIconVisible(false);
    }
}
