/*
 * Shows the signed-in user's nickname, id and mobile from the account manager. It reads them again
 * on every resume and after a successful nickname change. The mobile button opens the
 * change-number route when a mobile is bound and the bind-mobile route otherwise, and it is
 * enabled only when the account allows editing the mobile. Nickname edits go through a text dialog
 * to the view model, whose loading flag shows or hides the loading overlay.
 */
package com.melritec.manying.pages.myprofile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.melritec.manying.R;
import com.melritec.manying.databinding.ActivityMyProfileBinding;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.account.UserInfo;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.router.AppRouter;
import com.melritec.manying.widget.dialog.TextInputDialog;
import com.sankuai.waimai.router.annotation.RouterUri;

@RouterUri(path = "/user/profile")
public class MyProfileActivity extends AppBaseActivity<MyprofileViewModel, ActivityMyProfileBinding> {

    /**
     * Called on every resume and after each nickname update; each call reads user info again and
     * installs the listeners again. When user info is null, the text fields and mobile button keep
     * their old state, but nickname edit visibility and the copy button are still set.
     */
    private void refreshProfile() {
        UserInfo info = AccountManager.getInstance().getUserInfo();
        if (null != info) {
            // An empty or null nickname is shown as the placeholder "--".
            if (TextUtils.isEmpty(info.nickname)) {
                binding.nicknameText.setText("--");
            } else {
                binding.nicknameText.setText(info.nickname);
            }
            binding.idText.setText(info.id);
            if (AccountManager.getInstance().hasBoundMobile()) {
                binding.mobileText.setText(info.mobile);
                binding.mobileButton.setText(getString(R.string.my_profile_change_phonenum));
                binding.mobileButton.setOnClickListener(this::openChangeMobile);
            } else {
                binding.mobileText.setText(getString(R.string.my_profile_unbind_tip));
                binding.mobileButton.setText(getString(R.string.my_profile_change_bind));
                binding.mobileButton.setOnClickListener(this::openBindMobile);
            }
            // The enabled state is decided on its own, after the bound or unbound branch has set
            // the button's text and target.
            if(AccountManager.getInstance().canEditMobile()){
                binding.mobileButton.setEnabled(true);
            }else{
                binding.mobileButton.setEnabled(false);
            }
        }
        binding.nicknameEdit.setOnClickListener(this::showNicknameDialog);
        // The nickname edit control is shown only when a mobile number is bound.
        if (!AccountManager.getInstance().hasBoundMobile()) {
            binding.nicknameEdit.setVisibility(View.GONE);
        } else {
            binding.nicknameEdit.setVisibility(View.VISIBLE);
        }
        // The lambda captures the info read in this call, so a copy uses the user info from the
        // latest refresh.
        binding.copyIdButton.setOnClickListener(v -> copyProfileId(info, v));
    }

    private void copyProfileId(UserInfo info, View v) {
        // With no user info, nothing is copied and no notice is shown.
        if (null == info) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, String.valueOf(info.id)));
        showNotice(getString(R.string.my_profile_id_copy));
    }

    private void openChangeMobile(View view) {
        AppRouter.open(this, "/user/changenum");
    }

    private void openBindMobile(View view) {
        AppRouter.open(this, "/user/bindmobile");
    }

    private void showNicknameDialog(View view) {
        TextInputDialog dialog = new TextInputDialog(this);
        // Prefilled with the displayed text, which can be the "--" placeholder.
        dialog.setInputText(binding.nicknameText.getText().toString());
        // Together with the next line, this limits the nickname to 1 to 10 characters.
        dialog.setMinLength(1);
        dialog.setMaxLength(10);
        dialog.setDialogTitle(getString(R.string.my_profile_nick_edit_dialog_title));
        dialog.setHint(getString(R.string.my_profile_nick_hint));
        dialog.setClickListener(new TextInputDialog.TextInputDialogClickListener() {
            @Override
            public void onConfirm(String content) {
                // The dialog closes before the request is sent; the result comes back through
                // nicknameUpdated, not through this callback.
                dialog.dismiss();
                viewModel.updateNickname(getRequestTag(), content);
            }
        });
        dialog.show();
    }

    @Override
    protected Class<MyprofileViewModel> getViewModelClass() {
        return MyprofileViewModel.class;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseBinding.titleBar.setVisibility(View.VISIBLE);
        baseBinding.titleBar.setRightMenuIconVisible(false);
        baseBinding.titleBar.setTitle(getString(R.string.my_profile_title));
        baseBinding.titleBar.setBackgroundResource(R.color.c_white);
        viewModel.nicknameUpdated.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                // Only a true value triggers a refresh, and only while this activity's lifecycle
                // is active.
                if (result) {
                    refreshProfile();
                }
            }
        });

        viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                if (result) {
                    showLoading(getString(R.string.loading_tip));
                }else{
                    dismissLoading();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading again on resume makes changes made in the bind or change-number screens appear
        // on return.
        refreshProfile();
    }

    @Override
    protected ActivityMyProfileBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityMyProfileBinding.inflate(layoutInflater);
    }
}
