/*
 * The settings screen shows a header with a title and no right menu icon, plus three rows: change
 * password, unregister and logout. onCreate sets up the header through layoutBinding after
 * super.onCreate, then initItems wires the rows through binding. The change-password row starts
 * ChangePWActivity directly, while the unregister row goes through the router by path. Logout goes
 * through a confirm dialog. Confirming it logs the account out, posts a main-tab switch event and
 * opens the launch page.
 */
package com.melritec.manying.pages.account.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.melritec.manying.R;
import com.melritec.manying.binding.ActivitySettingBinding;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.pages.account.changPW.ChangePWActivity;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.shareopen.library.event.EventBusUtil;
import com.melritec.manying.shareopen.library.event.EventMessage;
import com.melritec.manying.shareopen.library.event.EventType;
import com.melritec.manying.widget.dialog.DialogBuilder;
import com.sankuai.waimai.router.annotation.RouterUri;

/**
 * This activity is registered for the router path /user/setting, the same kind of path string the
 * rows below pass to RouterUtils.openNative.
 */
@RouterUri(path = "/user/setting")
public class SettingActivity extends AppBaseActivity<SettingViewModel, ActivitySettingBinding> {


    /**
     * Returns the class that matches the first type parameter of AppBaseActivity.
     */
    @Override
    protected Class<SettingViewModel> getViewModelClass() {
        return SettingViewModel.class;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header is reached through layoutBinding and the rows through binding, and both are
        // used only after super.onCreate has run.
        layoutBinding.header.setVisibility(View.VISIBLE);
        layoutBinding.header.setTitle(getString(R.string.setting_title));
        layoutBinding.header.setRightMenuIconVisible(false);
        initItems();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    private void initItems() {
        binding.changePassword.setTitle(getString(R.string.change_password));
        // The 0 passed to ChangePWActivity.start is a fixed argument with no local meaning here.
        binding.changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePWActivity.start(SettingActivity.this, 0);
            }
        });
        binding.unregister.setTitle(getString(R.string.unregister_account));
        binding.unregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unregister does not start an activity class directly but opens the /user/log/off
                // route.
                RouterUtils.openNative(SettingActivity.this, "/user/log/off");
            }
        });
        // The logout row gets no setTitle call, unlike the other two rows, so its text is whatever
        // its layout gives it.
        binding.logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
    }

    /**
     * Cancel only dismisses the dialog. Only the positive button changes account state.
     */
    private void showLogoutDialog() {
        new DialogBuilder().setTitle(R.string.log_out_confirm_title)
                .setPositiveButton(getResources().getString(R.string.log_out_confirm_btn), new DialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View contentView, int id) {
                        // The dialog is dismissed first. Then the account is logged out, a
                        // SWITCH_MAIN_TAB event carrying 0 is posted, and /launch/page is opened.
                        // This activity itself is not finished here.
                        dialog.dismiss();
                        // 执行登出逻辑
                        AccountManager.getInstance().logout();
                        EventBusUtil.post(new EventMessage<>(EventType.SWITCH_MAIN_TAB, 0));
                        RouterUtils.openNative(SettingActivity.this, "/launch/page");
                    }
                }).setNegativeButton(getResources().getString(R.string.btn_cancel), new DialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View contentView, int id) {
                        dialog.dismiss();
                    }
                }).build(this).show();
    }

    @Override
    protected ActivitySettingBinding inflateBinding(LayoutInflater inflater) {
        return ActivitySettingBinding.inflate(inflater);
    }
}
