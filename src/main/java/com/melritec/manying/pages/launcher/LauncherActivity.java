/*
 * Decides the first screen of each launch and then hands off to the guide or home page. onCreate
 * either waits for the agreement dialog or starts the splash flow. The splash flow shows a cached
 * splash image with a skip countdown, or goes straight to auto-login. The skip button, the end of
 * the countdown and the no-splash path all funnel into navigateToHome. That method shares the
 * isLoggingIn and isNavigated flags, so only one login runs at a time and routing happens once
 * before the activity finishes.
 */
package com.melritec.manying.pages.launcher;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.melritec.manying.R;
import com.melritec.manying.agreement.AgreementManager;
import com.melritec.manying.binding.ActivityLauncherBinding;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.account.UserInfo;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.pages.guide.GuideActivity;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.melritec.manying.shareopen.library.utils.preference.PreferenceStore;
import com.melritec.manying.util.CountdownTimer;
import com.melritec.manying.util.ScreenRatio;
import com.melritec.manying.widget.dialog.DialogBuilder;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.Logger;
import com.sankuai.waimai.router.annotation.RouterUri;

@RouterUri(path = "/launch/page")
public class LauncherActivity extends AppBaseActivity<LauncherViewModel, ActivityLauncherBinding> implements CountdownTimer.TimerListener {
    private static final String TAG = "LauncherActivity";
    /**
     * Set only after the guide or home page has been opened and finish() called; from then on
     * navigateToHome returns at once.
     */
    private boolean isNavigated = false;
    /**
     * Set while an auto-login is pending, so further calls to navigateToHome return at once.
     */
    private boolean isLoggingIn = false;

    @Override
    protected Class<LauncherViewModel> getViewModelClass() {
        return LauncherViewModel.class;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the agreement must still be shown, the splash flow is held back until the agreement
        // status LiveData reports true.
        if (AgreementManager.getInstance().isShowRequired()) {
            waitForAgreement();
        } else {
            startSplashFlow();
        }
    }

    private void startSplashFlow() {
        // Reads the data cached by an earlier launch's fetchSwitchConfig, not by the request
        // started below, so a new splash setting takes effect on the next launch.
        StartFlashData flash = viewModel.loadFlashData();
        // Only state 1 shows the splash; null data or any other state skips the countdown and
        // starts auto-login immediately.
        if (flash != null && flash.state == 1) {
            showSplashImage(flash);
        } else {
            navigateToHome();
        }
        // The listener is registered in both branches and removed in onDestroy.
        CountdownTimer.getInstance().addTimerWatchListener(this);
        // Refreshes the cached splash data for the next launch; the result is not used in this
        // one.
        viewModel.fetchSwitchConfig(getInstanceId());
    }

    private void waitForAgreement() {
        AgreementManager.getInstance().showAgreementDialog(this);
        // startSplashFlow runs on each true emission, and false emissions are ignored.
        AgreementManager.getInstance().getStatusLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                if (b) {
                    startSplashFlow();
                }
            }
        });
    }

    private void showSplashImage(StartFlashData data) {
        StartFlashData.ConfigData config = data.configData;
        // ScreenRatio chooses between the 2x and 3x image URLs for this screen.
        String imageUrl = ScreenRatio.pick(config.imageUrl2x, config.imageUrl3x);
        getPresenterDelegate().loadImage(imageUrl, 0, binding.tvLauncherImage);
        
        binding.tvLauncherCountdown.setVisibility(View.VISIBLE);
        binding.tvLauncherCountdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToHome();
            }
        });
        // Starts the shared countdown; each tick comes back through onTick, which updates this
        // label and navigates when the countdown ends.
        CountdownTimer.getInstance().start(data.configData.time);
    }

    private void navigateToHome() {
        // The skip click and the countdown end can both arrive here, and a tick can arrive while a
        // login is still running; these flags keep it to one autoLogin request and one navigation.
        if (isNavigated || isLoggingIn) return;
        isLoggingIn = true;

        AccountManager.getInstance().autoLogin(new ResponseCallback<UserInfo>() {
            @Override
            public void onFailure(String tag, int code, @Nullable String msg) {
                super.onFailure(tag, code, msg);
                // For failure code -4 on a registered account, logs out, clears the pending flag
                // and runs the whole login again.
                if (code == -4 && AccountManager.getInstance().isRegistered()) {
                    AccountManager.getInstance().logout();
                    isLoggingIn = false;
                    navigateToHome();
                } else {
                    // Any other failure still proceeds like a success as long as the account
                    // manager holds a user.
                    if (AccountManager.getInstance().hasUser()) {
                        if (showGuideIfNeeded()) {
                            RouterUtils.openNative(LauncherActivity.this, "/home/page");
                        }
                        isNavigated = true;
                        finish();
                    } else {
                        // With no user at all, a dialog that cannot be cancelled shows the error
                        // message; its button clears the pending flag and retries the login.
                        new DialogBuilder()
                                .setCancelable(false)
                                .setTitle(getResources().getString(R.string.launch_reload_title))
                                .setContent(String.valueOf(msg))
                                .setPositiveButton(getResources().getString(R.string.launch_reload), new DialogBuilder.ButtonClickListener() {
                                    @Override
                                    public void onClick(@NonNull Dialog dialog, @NonNull View view, int which) {
                                        dialog.dismiss();
                                        isLoggingIn = false;
                                        navigateToHome();
                                    }
                                })
                                .build(LauncherActivity.this)
                                .show();
                    }
                }
            }

            @Override
            public void onSuccess(String tag, int code, @Nullable String msg, @NonNull UserInfo data) {
                // On first run this opens the guide instead of home; on later runs it opens home.
                // The launcher finishes in both cases.
                if (showGuideIfNeeded()) {
                    RouterUtils.openNative(LauncherActivity.this, "/home/page");
                }
                isNavigated = true;
                finish();
            }
        });
    }

    /**
     * For example, a tick of 3 is formatted into the launcher_skip string and shown on the
     * countdown label.
     */
    private void updateSkipCountdown(int seconds) {
        String status = String.format(AppContextProvider.getString(R.string.launcher_skip), seconds);
        Logger.info(TAG, status);
        binding.tvLauncherCountdown.setText(status);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // CountdownTimer is a shared singleton, so the listener must be removed or later ticks
        // would reach this destroyed activity.
        CountdownTimer.getInstance().removeTimerWatchListener(this);
    }

    /**
     * Returns false on first run, after setting the stored flag and opening the guide page, so the
     * caller skips home; it returns true once the flag is already set.
     */
    private boolean showGuideIfNeeded() {
        if (!PreferenceStore.getInstance().getBoolean(GuideActivity.showGuideKey, false)) {
            PreferenceStore.getInstance().put(GuideActivity.showGuideKey, true, false);
            RouterUtils.openNative(this, "/guide/page");
            return false;
        }
        return true;
    }

    @Override
    protected ActivityLauncherBinding inflateBinding(LayoutInflater inflater) {
        return ActivityLauncherBinding.inflate(inflater);
    }

    @Override
    public void onTick(long seconds, boolean isEnd) {
        // Ticks are posted to the main thread before the countdown label is changed.
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                updateSkipCountdown((int) seconds);
                // Reaching the end of the countdown takes the same guarded path as tapping skip.
                if (isEnd) {
                    navigateToHome();
                }
            }
        });
    }
}
