/*
 * Shows the account-deletion screen, fills its text from the log-off config, and asks for
 * confirmation before requesting deletion. Confirming calls LogOffViewModel.logOff with this
 * activity's instance id, and the view model then posts to logOffSuccess, which this screen
 * observes. On a true value it posts a SWITCH_MAIN_TAB event with value 0 through the event bus,
 * logs the account out and opens the launch page, in that order.
 */
package com.melritec.manying.pages.account.logoff;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.melritec.manying.R;
import com.melritec.manying.binding.ActivityLogOffBinding;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.config.LogOffInfo;
import com.melritec.manying.manager.config.SwitchConfigManager;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.shareopen.library.event.EventBusUtil;
import com.melritec.manying.shareopen.library.event.EventMessage;
import com.melritec.manying.shareopen.library.event.EventType;
import com.melritec.manying.widget.dialog.DialogBuilder;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.annotation.RouterUri;

@RouterUri(path = "/user/log/off")
public class LogOffActivity extends AppBaseActivity<LogOffViewModel, ActivityLogOffBinding> {
    @Override
    protected Class<LogOffViewModel> getViewModelClass() {
        return LogOffViewModel.class;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layoutBinding.header.setVisibility(View.VISIBLE);
        layoutBinding.header.setTitle(getString(R.string.unregister_title));
        layoutBinding.header.setRightMenuIconVisible(false);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected ActivityLogOffBinding inflateBinding(LayoutInflater inflater) {
        return ActivityLogOffBinding.inflate(inflater);
    }

    private void initViews() {
        binding.btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogOffDialog();
            }
        });

        // The config may be null or lack contentData; in either case every field keeps its layout
        // default.
        LogOffInfo logOffInfo = SwitchConfigManager.getInstance().getLogOffInfo();
        if (logOffInfo != null && logOffInfo.contentData != null) {
            // Each of the three fields is applied only when non-empty, so a blank value never
            // overwrites the default text.
            if (!StringUtils.isEmpty(logOffInfo.contentData.agreement)) {
                binding.content.setText(logOffInfo.contentData.agreement);
            }

            if (!StringUtils.isEmpty(logOffInfo.contentData.email)) {
                // The email and working-time values are inserted into format strings rather than
                // shown raw.
                binding.tvEmail.setText(getString(R.string.unregister_work_email, logOffInfo.contentData.email));
            }

            if (!StringUtils.isEmpty(logOffInfo.contentData.time)) {
                binding.tvWorkTime.setText(getString(R.string.unregister_work_time, logOffInfo.contentData.time));
            }
        }

        // Observed with getBaseActivity() as lifecycle owner; only a true value starts the exit
        // sequence.
        viewModel.logOffSuccess.observe(getBaseActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if (success) {
                    EventBusUtil.post(new EventMessage<>(EventType.SWITCH_MAIN_TAB, 0));
                    AccountManager.getInstance().logout();
                    RouterUtils.openNative(getBaseActivity(), "/launch/page");
                }
            }
        });
    }

    private void showLogOffDialog() {
        // Confirm dismisses the dialog before starting the request; cancel only dismisses, so
        // nothing is sent.
        new DialogBuilder().setTitle(R.string.log_off_confirm_title)
                .setPositiveButton(getResources().getString(R.string.log_off_confirm_btn), new DialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view, int buttonCode) {
                        dialog.dismiss();
                        // getInstanceId() selects which ApiClient instance sends the request.
                        viewModel.logOff(getInstanceId());
                    }
                })
                .setNegativeButton(getResources().getString(R.string.btn_cancel), new DialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view, int buttonCode) {
                        dialog.dismiss();
                    }
                })
                .build(this)
                .show();
    }
}
