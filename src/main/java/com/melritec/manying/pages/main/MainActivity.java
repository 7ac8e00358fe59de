/*
 * Home screen with two tabs, kept in a pager whose swiping is disabled. Pages change through the
 * tab buttons or a SWITCH_MAIN_TAB event, and the page listener restyles the tab bar. The centre
 * button leads to a sheet that starts picture tasks through an image picker, or sends guests to
 * login. onResume shows pending server alerts and a one-time balance alert. Landscape hides the
 * tab bar, and back while in landscape rotates to portrait.
 */
package com.melritec.manying.pages.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.melritec.manying.R;
import com.melritec.manying.analytics.EventReporter;
import com.melritec.manying.c.IntentKeys;
import com.melritec.manying.binding.ActivityMainBinding;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.config.SwitchConfigManager;
import com.melritec.manying.manager.upgrade.UpgradeChecker;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.pages.main.home.HomeTabFragment;
import com.melritec.manying.pages.main.me.MeFragment;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.shareopen.library.utils.DensityUtils;
import com.melritec.manying.shareopen.library.utils.PendingAlertUtils;
import com.melritec.manying.shareopen.library.utils.StatusBarUtil;
import com.melritec.manying.shareopen.library.event.AutoRegisterEvents;
import com.melritec.manying.shareopen.library.event.EventBusUtil;
import com.melritec.manying.shareopen.library.event.EventMessage;
import com.melritec.manying.shareopen.library.event.EventType;
import com.melritec.manying.widget.album.callback.PhotoResultCallback;
import com.melritec.manying.widget.album.entity.PhotoData;
import com.melritec.manying.widget.album.picker.DurationFormatter;
import com.melritec.manying.widget.dialog.activity.AlertManager;
import com.melritec.manying.widget.unread.UnreadTaskManager;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.Logger;
import com.vellalio.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@com.sankuai.waimai.router.annotation.RouterUri(path = "/home/page")
@AutoRegisterEvents
public class MainActivity extends AppBaseActivity<AppViewModel, ActivityMainBinding> {
    /**
     * These indices match the order in which setupPager adds the fragments.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_ME = 1;
    private MainPagerAdapter pagerAdapter;

    /**
     * Updated in onConfigurationChanged and read by exitActivity.
     */
    private boolean isLandscape;

    @Override
    public void onDataLoaded() {
        super.onDataLoaded();
        // Starts auto-login with no callback.
        AccountManager.getInstance().autoLogin(null);
    }

    @Override
    protected ActivityMainBinding inflateBinding(LayoutInflater inflater) {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    public void exitActivity() {
        // In landscape, exiting rotates back to portrait instead; a second exit from portrait
        // leaves the activity.
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.exitActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage<Integer> msg) {
        // Other event types, and events with no data, are ignored.
        if (msg.getType() == EventType.SWITCH_MAIN_TAB && msg.getData() != null) {
            binding.cvpMain.setCurrentItem(msg.getData());
            updateTabSelection(msg.getData());
        }
    }

    private void setupPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeTabFragment());
        fragments.add(new MeFragment());
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        binding.cvpMain.setAdapter(pagerAdapter);
        // With swiping off, only code can change the page.
        binding.cvpMain.setCanHorizontalScroll(false);
        binding.cvpMain.setCurrentItem(TAB_HOME);
        // Called directly because the page listener is attached only after this method runs.
        updateTabSelection(TAB_HOME);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (binding != null) {
            // The bottom tab bar is hidden in landscape and restored in portrait; nothing changes
            // while the binding is null.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isLandscape = true;
                binding.bottomGroup.setVisibility(View.GONE);
            } else {
                isLandscape = false;
                binding.bottomGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPager();
        setupPageListener();
        setupTabsAndObservers();
        setupCreateButton();
        // Checks for an app update and refreshes the switch configuration on each creation.
        UpgradeChecker.checkForUpdate(this);
        SwitchConfigManager.getInstance().fetchSwitchConfig();
    }

    @Nullable
    @Override
    protected Class getViewModelClass() {
        // No view model is supplied for this screen.
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The task_picture extra is checked only on new intents to an existing instance, not in
        // onCreate.
        handleTaskPictureIntent(intent);
    }

    private void onCreateClick() {
        // Starting a creation always closes the balance alert overlay first.
        binding.alertContainer.setVisibility(View.GONE);
        binding.alertContainer.setOnClickListener(null);

        // Guests are sent to the login page instead of seeing the creation sheet.
        if (AccountManager.getInstance().isGuest()) {
            RouterUtils.openNative(this, "/user/login");
        } else {
            showCreateSheet();
        }
    }

    private void onCreateButtonClicked(View v) {
        onCreateClick();
    }

    private void onHomeTabClick(View v) {
        binding.cvpMain.setCurrentItem(TAB_HOME);
        // Light status bar text over the black home tab bar, and dark text over the white Me tab
        // bar.
        StatusBarUtil.setDarkText(this, false);
        EventBusUtil.post(new EventMessage<>(EventType.MAIN_TAB_CURRENT, (long) TAB_HOME));
    }

    private void onMeTabClick(View v) {
        // The Me tab is only reachable when logged in.
        if (AccountManager.getInstance().isGuest()) {
            RouterUtils.openNative(this, "/user/login");
        } else {
            binding.cvpMain.setCurrentItem(TAB_ME);
            StatusBarUtil.setDarkText(this, true);
            EventBusUtil.post(new EventMessage<>(EventType.MAIN_TAB_CURRENT, (long) TAB_ME));
        }
    }

    /**
     * Opens a single-image picker with camera and crop enabled; the first chosen image goes to
     * /picture/create, and fromAgain is passed to the report call. Cancelling or an empty result
     * does nothing.
     */
    private void openCameraPicker(String fromAgain) {
        DurationFormatter.create(getBaseActivity(), 1, AppContextProvider.getString(R.string.camera_to_manga))
                .setShowCamera(true)
                .setCropEnabled(true)
                .build().start(new PhotoResultCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onResult(@Nullable ArrayList<PhotoData> list, boolean originalPhoto) {
                        if (list == null || list.isEmpty()) return;
                        Logger.d("test", list.get(0).getAvailablePath());
                        EventReporter.reportPicTask02(fromAgain);
                        new com.sankuai.waimai.router.common.DefaultUriRequest(getBaseActivity(), "/picture/create")
                                .putExtra(IntentKeys.TASK_FILE_KEY, list.get(0))
                                .start();
                    }
                });
    }

    /**
     * Same picker flow as openCameraPicker, but with the AI title, and the image is sent to
     * /picture/create/pre.
     */
    private void openAiPicker(String fromAgain) {
        DurationFormatter.create(getBaseActivity(), 1, AppContextProvider.getString(R.string.picture_ai_title))
                .setShowCamera(true)
                .setCropEnabled(true)
                .build().start(new PhotoResultCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onResult(@Nullable ArrayList<PhotoData> list, boolean originalPhoto) {
                        if (list == null || list.isEmpty()) return;
                        Logger.d("test", list.get(0).getAvailablePath());
                        EventReporter.reportPicTask02(fromAgain);
                        new com.sankuai.waimai.router.common.DefaultUriRequest(getBaseActivity(), "/picture/create/pre")
                                .putExtra(IntentKeys.TASK_FILE_KEY, list.get(0))
                                .start();
                    }
                });
    }

    private void setupCreateButton() {
        binding.ivMake.setOnClickListener(this::onCreateButtonClicked);
    }

    private void setupTabsAndObservers() {
        // Shows the red dot while the unread-task LiveData holds true.
        UnreadTaskManager.getInstance().getHasUnread().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean showRedPoint) {
                if (showRedPoint) {
                    binding.redPoint.setVisibility(View.VISIBLE);
                } else {
                    binding.redPoint.setVisibility(View.GONE);
                }
            }
        });
        binding.llHome.setOnClickListener(this::onHomeTabClick);
        binding.llMe.setOnClickListener(this::onMeTabClick);
    }

    private void showCreateSheet() {
        // A new sheet is created on each click.
        final ActionSheetDialog dialog = new ActionSheetDialog(getBaseActivity());
        dialog.setOnItemClickListener(new ActionSheetDialog.ActionListener() {
            @Override
            public void onAiPictureClick() {
                dialog.dismiss();
                EventReporter.reportPicTask01("index");
                MainActivity.this.openAiPicker("index");
            }

            @Override
            public void onCameraClick() {
                dialog.dismiss();
                EventReporter.reportPicTask01("index");
                MainActivity.this.openCameraPicker("index");
            }

            @Override
            public void onTemplateClick() {
                // The template option opens the template list without a report call, unlike the
                // two picture options.
                RouterUtils.openNative(getBaseActivity(), "/template/list");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * For example, position 1 selects only the Me title, paints the bar white and shows the
     * divider line; position 0 gives a black bar with no divider line.
     */
    private void updateTabSelection(int position) {
        binding.tvHomeTitle.setSelected(position == TAB_HOME);
        binding.tvMeTitle.setSelected(position == TAB_ME);

        if (position == TAB_HOME) {
            binding.vBottomMenuBg.setBackgroundColor(getResources().getColor(R.color.c_black));
            binding.vBottomLine.setVisibility(View.GONE);
        } else {
            binding.vBottomMenuBg.setBackgroundColor(getResources().getColor(R.color.c_white));
            binding.vBottomLine.setVisibility(View.VISIBLE);
        }
    }

    private void handleTaskPictureIntent(Intent intent) {
        // Reported and opened with the source "again", where the sheet uses "index".
        boolean taskPicture = intent.getBooleanExtra("task_picture", false);
        if (taskPicture) {
            EventReporter.reportPicTask01("again");
            openCameraPicker("again");
        }
    }

    private void setupPageListener() {
        binding.cvpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                updateTabSelection(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The pending alert URL is read 500 ms after resuming.
        postDelayedOnMainThread(new Runnable() {
            @Override
            public void run() {
                String url = PendingAlertUtils.getPendingAlertUrl();
                if (StringUtils.isNotEmpty(url)) {
                    AlertManager.getInstance().fetchAlert(MainActivity.this, url);
                }
            }
        }, 500);

        // Every link down to a non-empty image url must be present before the alert is shown.
        if (AccountManager.getInstance().getBalanceAlert() != null &&
                AccountManager.getInstance().getBalanceAlert().newUserSendBalance != null &&
                AccountManager.getInstance().getBalanceAlert().newUserSendBalance.image != null &&
                !StringUtils.isEmpty(AccountManager.getInstance().getBalanceAlert().newUserSendBalance.image.url)) {

            binding.alertContainer.setVisibility(View.VISIBLE);
            // Consume clicks so they don't reach the views underneath the alert
            binding.alertContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            binding.ivAlert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCreateClick();
                }
            });

            ViewGroup.LayoutParams lp = binding.ivAlert.getLayoutParams();
            // The width and height are converted from dp to pixels, e.g. a width of 300 becomes
            // 300 dp in pixels.
            lp.width = DensityUtils.dp2px(AccountManager.getInstance().getBalanceAlert().newUserSendBalance.image.width);
            lp.height = DensityUtils.dp2px(AccountManager.getInstance().getBalanceAlert().newUserSendBalance.image.height);

            binding.ivAlert.setLayoutParams(lp);
            String url = AccountManager.getInstance().getBalanceAlert().newUserSendBalance.image.url;
            getPresenterDelegate().loadImage(url, R.drawable.new_custom_bg, binding.ivAlert);
            // Cleared once shown, so the alert appears on one resume only.
            AccountManager.getInstance().clearBalanceAlert();

        } else {
            // Removing the listener lets touches reach the views below again.
            binding.alertContainer.setVisibility(View.GONE);
            binding.alertContainer.setOnClickListener(null);
        }
    }
}
