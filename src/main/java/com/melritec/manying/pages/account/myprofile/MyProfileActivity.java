/*
 * Shows the signed-in user's nickname, ID and mobile from the cached account in AccountManager,
 * and lets the user edit the nickname, copy the ID, or go to bind or change the mobile.
 * refreshUserInfo rebuilds the whole screen from that cache. It runs on every resume, so changes
 * made on the bind or change pages show on return. It also runs whenever the view model posts
 * profileUpdated as true after a nickname update succeeds. The nickname dialog hands its text to
 * MyProfileViewModel.updateNickname, whose result comes back only through that LiveData and the
 * loading flag.
 */
package com.melritec.manying.pages.account.myprofile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.melritec.manying.R;
import com.melritec.manying.binding.ActivityMyProfileBinding;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.account.UserInfo;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.widget.dialog.EditTextDialog;
import com.sankuai.waimai.router.annotation.RouterUri;

@RouterUri(path = "/user/profile")
public class MyProfileActivity extends AppBaseActivity<MyProfileViewModel, ActivityMyProfileBinding> {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // show title bar
        layoutBinding.header.setVisibility(View.VISIBLE);
        layoutBinding.header.setRightMenuIconVisible(false);
        layoutBinding.header.setTitle(getString(R.string.my_profile_title));
        layoutBinding.header.setBackgroundResource(R.color.c_white);

        // MyProfileViewModel posts true only after a successful update, having also written the
        // new user info into AccountManager, so re-reading the cache shows the new nickname.
        viewModel.profileUpdated.observe(MyProfileActivity.this, aBoolean -> {
            if(aBoolean){
                refreshUserInfo();
            }
        });
        // Loading is set true when a request starts and false in the request's completion
        // callback, which swaps the loading prompt for dismissal.
        viewModel.getLoading().observe(this, isLoading -> {
            if (isLoading) {
                showWarning(getString(R.string.loading_tip));
            } else {
                dismissLoading();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading on each resume picks up a mobile bound or changed on the pages this screen
        // opens.
        refreshUserInfo();
    }

    @Override
    protected Class<MyProfileViewModel> getViewModelClass() {
        return MyProfileViewModel.class;
    }

    /**
     * Each call replaces the click listeners, so the one set by the latest call wins. When the
     * cached user info is null, the text fields keep whatever they showed before. The
     * nickname-edit listener and visibility are still set, and the copy button does nothing.
     */
    private void refreshUserInfo() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo != null) {
            // A null or empty nickname shows "--". The edit dialog is prefilled from this text, so
            // it then starts with "--".
            if (TextUtils.isEmpty(userInfo.nickname)) {
                binding.tvProfileNickName.setText("--");
            } else {
                binding.tvProfileNickName.setText(userInfo.nickname);
            }
            binding.tvProfileUserID.setText(userInfo.id);
            // With a mobile on record, the row shows the number and its action opens the change
            // page. Without one, it shows the unbound tip and opens the bind page instead.
            if (AccountManager.getInstance().hasMobile()) {
                binding.tvPhoneNum.setText(userInfo.mobile);
                binding.tvprofileChangePhonenum.setText(getString(R.string.my_profile_change_phonenum));
                binding.tvprofileChangePhonenum.setOnClickListener(this::goChangePhone);
            } else {
                binding.tvPhoneNum.setText(getString(R.string.my_profile_unbind_tip));
                binding.tvprofileChangePhonenum.setText(getString(R.string.my_profile_change_bind));
                binding.tvprofileChangePhonenum.setOnClickListener(this::goBindMobile);
            }
            // Enabled state follows canEditMobile alone, independent of the hasMobile branch
            // above.
            if (AccountManager.getInstance().canEditMobile()) {
                binding.tvprofileChangePhonenum.setEnabled(true);
            } else {
                binding.tvprofileChangePhonenum.setEnabled(false);
            }
        }

        // The listener is always attached, but the button is only visible when a mobile is on
        // record, so nickname editing needs a bound phone.
        binding.tvProfileNickNameEdit.setOnClickListener(this::showNickEditDialog);
        if (!AccountManager.getInstance().hasMobile()) {
            binding.tvProfileNickNameEdit.setVisibility(View.GONE);
        } else {
            binding.tvProfileNickNameEdit.setVisibility(View.VISIBLE);
        }
        // copy user id
        binding.tvProfileUserIDCopy.setOnClickListener(v -> {
            if (userInfo != null) {
                copyUserId(userInfo, v);
            }
        });
    }

    /**
     * 前往绑定手机号的页面
     */
    private void goBindMobile(View view) {
        // The unused View parameter lets this method serve as a View.OnClickListener method
        // reference.
        RouterUtils.openNative(this, "/user/bindmobile");
    }

    /**
     * 前往修改手机号的页面
     */
    private void goChangePhone(View view) {
        RouterUtils.openNative(this, "/user/changenum");
    }

    private void copyUserId(UserInfo userInfo, View v) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is null, and String.valueOf turns the id into text whatever its field type is.
        ClipData mClipData = ClipData.newPlainText(null, String.valueOf(userInfo.id));
        cmb.setPrimaryClip(mClipData);
        showError(getString(R.string.my_profile_id_copy));
    }

    private void showNickEditDialog(View view) {
        EditTextDialog dialog = new EditTextDialog(this);
        // The dialog opens with the nickname text currently displayed, not the cached value.
        dialog.setInputText(binding.tvProfileNickName.getText().toString());
        dialog.setInputType(InputType.TYPE_CLASS_TEXT);
        // The input is capped at 10 characters; nothing else here checks the text before it is
        // sent.
        dialog.setMaxLength(10);
        dialog.setDialogTitle(getString(R.string.my_profile_nick_edit_dialog_title));
        dialog.setHint(getString(R.string.my_profile_nick_hint));
        dialog.setClickListener(new EditTextDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String data) {
                // The dialog is closed before the request, and the outcome is only shown later
                // through profileUpdated and the view model's alerts.
                dialog.dismiss();
                viewModel.updateNickname(getInstanceId(), data);
            }
        });
        dialog.show();
    }

    @Override
    protected ActivityMyProfileBinding inflateBinding(LayoutInflater inflater) {
        return ActivityMyProfileBinding.inflate(inflater);
    }

}
