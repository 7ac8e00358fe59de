/*
 * Shows the account page: the user's name, balance and membership state, the task history, share
 * entries, links and a reward for sharing the app. onViewReady wires the click handlers in
 * initViews, subscribes to the view model's info data and the unread-task flag, then requests
 * fresh data and paints whatever account record is already cached. Each time the page becomes
 * visible it reloads that data and rechecks the redeem entry from switch config. Each non-null
 * response goes through applyMeInfo, which stores the user record in AccountManager before
 * updateUserInfo reads it back. The share-app flow keeps shareStartTime and shareResultReceiver
 * between the click handler, a delayed check and a share result listener, and uses them to decide
 * whether to claim a reward.
 */
package com.melritec.manying.pages.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.melritec.manying.R;
import com.melritec.manying.binding.FragmentMeBinding;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.analytics.EventReporter;
import com.melritec.manying.manager.account.UserInfo;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.config.H5ConfigData;
import com.melritec.manying.manager.config.SwitchConfigItem;
import com.melritec.manying.manager.config.SwitchConfigManager;
import com.melritec.manying.manager.share.SharePlatform;
import com.melritec.manying.manager.share.SharePlatformListLayout;
import com.melritec.manying.manager.share.ShareDialog;
import com.melritec.manying.manager.share.ShareSourceBuilder;
import com.melritec.manying.mvvm.view.AppBaseFragment;
import com.melritec.manying.pages.main.me.historyentrance.HistoryEntranceLayout;
import com.melritec.manying.pages.main.me.model.MeInfoResp;
import com.melritec.manying.pages.main.me.model.MeViewModel;
import com.melritec.manying.pages.main.me.ui.QrCodeDialog;
import com.melritec.manying.pages.result.task.TaskDetailActivity;
import com.melritec.manying.shareopen.library.utils.DensityUtils;
import com.melritec.manying.widget.unread.UnreadTaskManager;
import com.vellalio.base.MVVM.application.BaseApplication;
import com.vellalio.base.utils.StringUtils;
import com.vellalio.thirdplatform.share.ShareResultReceiver;

/**
 * Relies on the base class for binding, viewModel, getInstanceId, postDelayedOnMainThread and
 * getPresenterDelegate, and supplies the binding and view model types it needs.
 */
public class MeFragment extends AppBaseFragment<MeViewModel, FragmentMeBinding> {

    /**
     * Minimum time in ms (3000) between picking a share platform and the reward claim; also the
     * delay before the system-share check runs.
     */
    private static final int shareDelayMillis = 3 * 1000;
    // Width-to-height ratio of the subscription banner
    private static final float widthRatio = 2.6377952F;

    /**
     * Does nothing when AccountManager holds no user, so the views keep the defaults set in
     * initViews, such as a balance of 0.
     */
    private void updateUserInfo() {
        if (AccountManager.getInstance().getUserInfo() != null) {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo();
            binding.tvName.setText(userInfo.nickname);
            binding.tvQuota.setText(getBaseActivity().getString(R.string.me_left_balance,
                userInfo.balance));
            // Subscribers get the VIP badge and the subscription banner is hidden; everyone else
            // gets the banner and no badge or end date.
            if (AccountManager.getInstance().isSubscribed()) {
                binding.ivAccountVIP.setVisibility(View.VISIBLE);
                // The end date row appears only for subscribers whose memberEnd is non-empty.
                if (!StringUtils.isEmpty(userInfo.memberEnd)) {
                    binding.tvEndTime.setVisibility(View.VISIBLE);
                    binding.tvEndTime.setText(userInfo.memberEnd);
                } else {
                    binding.tvEndTime.setVisibility(View.GONE);
                }
                binding.ivVip.setVisibility(View.GONE);
            } else {
                binding.ivVip.setVisibility(View.VISIBLE);
                binding.ivAccountVIP.setVisibility(View.GONE);
                binding.tvEndTime.setVisibility(View.GONE);
            }

            // The bind-phone entry shows only while no mobile number is on record.
            if (StringUtils.isEmpty(userInfo.mobile)) {
                binding.bindPhone.setVisibility(View.VISIBLE);
            } else {
                binding.bindPhone.setVisibility(View.GONE);
            }
        }
    }

    private void initViews() {
        binding.header.setTitle(R.string.me_title);
        binding.header.setBackgroundColor(BaseApplication.getInstance().getColor(R.color.c_transparent));
        binding.header.hideBackLayout();
        binding.header.addCustomerRight(R.layout.header_right_setting);
        binding.header.setRightMenuIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtils.openNative(getBaseActivity(), "/user/setting");
            }
        });

        binding.bindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtils.openNative(getContext(), "/user/bindmobile");
            }
        });

        binding.accountContainer.setOnClickListener(this::onProfileClick);

        // Banner height is (screen width minus the size_40 dimension) divided by widthRatio; if
        // that dimension is 120 px on a 1080 px screen, 960 / 2.6377952 ≈ 363.9, cast down to 363.
        // The value is named imageWidth but is set as the height.
        int imageWidth = (int) ((DensityUtils.getScreenWidth(getBaseActivity()) - DensityUtils.getDimensionPixelSize(getBaseActivity(),
            R.dimen.size_40)) / widthRatio);
        binding.ivVip.getLayoutParams().height = imageWidth;

        binding.ivVip.setOnClickListener(this::onVipClick);

        binding.historyEntrance.setOnLookFullTaskListener(new HistoryEntranceLayout.OnLookFullTaskListener() {
            @Override
            public void onLookFullTaskClick(long id) {
                TaskDetailActivity.start(getBaseActivity(), id);
            }
        });

        binding.leftTimeContainer.setOnClickListener(this::onSecondsBuyClick);

        binding.shareVideoHistory.setTitle(getString(R.string.me_share_list));
        binding.shareVideoHistory.setIcon(R.drawable.icon_wode_fenxiang);
        binding.shareVideoHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtils.openNative(getBaseActivity(), "/share/list");
            }
        });

        binding.shareApp.setTitle(getString(R.string.me_share_app));
        binding.shareApp.setIcon(R.drawable.icon_wode_feiji);
        binding.shareApp.showArrow(false);
        binding.shareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share sheet offers three targets, and the listener below handles the system
                // target differently from the other two.
                ShareSourceBuilder builder = new ShareSourceBuilder(true).setWebUrl(
                    "https://download.example/pages/download/app").setViewTitle(getString(R.string.share_title_app));
                ShareDialog shareDialog = new ShareDialog(getActivity(), builder,
                    SharePlatform.SHARE_WEIXIN, SharePlatform.SHARE_WEIXIN_CICLE,
                    SharePlatform.SHARE_SYSTEM);
                shareDialog.setShareClickListener(0L, new SharePlatformListLayout.OnShareListener() {
                    @Override
                    public void onShare(SharePlatform sharePlatform, int sharePosition) {
                        shareDialog.dismiss();
                        // Both reward paths measure elapsed time from this stamp; a later pick
                        // overwrites it.
                        shareStartTime = System.currentTimeMillis();
                        // The system share gives no result callback here, so the code instead
                        // checks after the delay whether the user is still away.
                        if (sharePlatform.equals(SharePlatform.SHARE_SYSTEM)) {
                            // The reward is claimed only if the user stayed away from the app long enough:
                            // the page must still be left (not resumed) when the delay ends
                            postDelayedOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Claims only when the page is not resumed and at least 3000
                                    // ms have passed; if the user returns before the delay ends,
                                    // nothing is claimed.
                                    if (!isResumed() && (System.currentTimeMillis() - shareStartTime) >= shareDelayMillis) {
                                        viewModel.claimShareReward(getInstanceId(),
                                            sharePosition);
                                    }
                                }
                            }, shareDelayMillis);
                        } else {
                            // At most one receiver is registered at a time; while one is pending,
                            // a later share reuses it, and its callbacks keep the sharePosition
                            // captured when it was registered.
                            if (shareResultReceiver == null) {
                                shareResultReceiver =
                                    SharePlatformListLayout.registerShareListener(getActivity(),
                                        new ShareResultReceiver.ResultListener() {
                                            @Override
                                            public void onSuccess() {
                                                // A success reported too soon earns nothing: 2.5 s
                                                // after the pick is ignored, while 3.2 s claims the
                                                // reward.
                                                if ((System.currentTimeMillis() - shareStartTime) >=
                                                    shareDelayMillis) {
                                                    viewModel.claimShareReward(getInstanceId(),
                                                        sharePosition);
                                                }
                                                // Unregistered after either outcome and then
                                                // cleared, so the next share registers a fresh
                                                // receiver.
                                                SharePlatformListLayout.unRegisterShareListener(getActivity(),
                                                    shareResultReceiver);
                                                shareResultReceiver = null;
                                            }

                                            @Override
                                            public void onError(int errorCode) {
                                                SharePlatformListLayout.unRegisterShareListener(getActivity(),
                                                    shareResultReceiver);
                                                shareResultReceiver = null;
                                            }
                                        });
                            }
                        }
                    }
                });
                shareDialog.show();
            }
        });

        binding.contact.setTitle(getString(R.string.me_contact));
        binding.contact.setIcon(R.drawable.icon_wode_kefu);
        binding.contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click does nothing when config gives no customer-service image URL.
                String imageUrl =
                    SwitchConfigManager.getInstance().getCustomerServiceImageUrl();
                if (!StringUtils.isEmpty(imageUrl)) {
                    QrCodeDialog qrCodeDialog = new QrCodeDialog(getActivity());
                    qrCodeDialog.setQrCodeUrl(imageUrl);
                    qrCodeDialog.show();
                }
            }
        });

        binding.agreement.setTitle(getString(R.string.me_agreement));
        binding.agreement.setIcon(R.drawable.icon_wode_xieyi);
        binding.agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click opens nothing when no agreement URL is configured; the privacy entry
                // below follows the same rule with the policy URL.
                String url = SwitchConfigManager.getInstance().getAgreementUrl();
                if (!StringUtils.isEmpty(url)) {
                    RouterUtils.openWeb(getBaseActivity(), url, false);
                }
            }
        });

        binding.privacy.setTitle(getString(R.string.me_privacy));
        binding.privacy.setIcon(R.drawable.icon_wode_yinsi);
        binding.privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = SwitchConfigManager.getInstance().getPolicyUrl();
                if (!StringUtils.isEmpty(url)) {
                    RouterUtils.openWeb(getBaseActivity(), url, false);
                }
            }
        });

        // A balance of 0 is shown as a placeholder until user info arrives.
        binding.tvQuota.setText(getBaseActivity().getString(R.string.me_left_balance, 0));
        binding.tvVersion.setText(getBaseActivity().getString(R.string.me_version,
            "1.1.5"));
    }

    private void observeViewModel() {
        // Bound to the view lifecycle, so updates stop once the view is destroyed; null responses
        // are skipped and leave the page unchanged.
        viewModel.getMeInfo().observe(getViewLifecycleOwner(), new Observer<MeInfoResp>() {
            @Override
            public void onChanged(MeInfoResp meInfoResp) {
                if (meInfoResp != null) {
                    applyMeInfo(meInfoResp);
                }
            }
        });

        // Reflects the unread flag that applyMeInfo feeds through
        // UnreadTaskManager.setTaskNotRead.
        UnreadTaskManager.getInstance().getHasUnread().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                binding.historyEntrance.setHasUnread(aBoolean);
            }
        });
    }

    private void onProfileClick(View v) {
        RouterUtils.openNative(getContext(), "/user/profile");
    }

    private void onVipClick(View v) {
        // Navigation comes first, then the entry source is reported as the me page; the
        // seconds-buy handler below follows the same order.
        RouterUtils.openNative(getContext(), "/pay/vipsubpage");
        EventReporter.reportMembershipEnterSource("mepage");
    }

    private void onSecondsBuyClick(View v) {
        RouterUtils.openNative(getContext(), "/pay/secondsbuypage");
        EventReporter.reportDurationEnterSource("mepage");
    }

    /**
     * Attaches an empty Bundle; the fragment reads no arguments.
     */
    public static MeFragment newInstance() {
        MeFragment meFragment = new MeFragment();
        Bundle bundle = new Bundle();
        meFragment.setArguments(bundle);
        return meFragment;
    }

    /**
     * Set whenever a share platform is picked and read by both the delayed system-share check and
     * the receiver callbacks.
     */
    private long shareStartTime;
    /**
     * Non-null only while a non-system share result is pending; the receiver callbacks and
     * onDestroy clear or unregister it.
     */
    private ShareResultReceiver shareResultReceiver;

    @Override
    protected FragmentMeBinding inflateBinding(LayoutInflater inflater) {
        return FragmentMeBinding.inflate(inflater);
    }

    @Override
    protected Class getViewModelClass() {
        return MeViewModel.class;
    }

    /**
     * The redeem entry shows only when the switch item exists, its state is 1, configData is
     * present and its url is non-empty; configData is cast to H5ConfigData both here and at click
     * time.
     */
    private void updateRedeemEntry() {
        SwitchConfigItem shareCodeItem = SwitchConfigManager.getInstance().getShareCodeItem();
        if (shareCodeItem != null && shareCodeItem.state == 1 && shareCodeItem.configData != null && !StringUtils.isEmpty(((H5ConfigData) shareCodeItem.configData).url)) {
            binding.duihuama.setVisibility(View.VISIBLE);
            binding.duihuama.setTitle(getString(R.string.me_duihuanma));
            binding.duihuama.setIcon(R.drawable.icon_duihuanma);
            // The listener is attached again each time the page becomes visible, and it reads the
            // url from the item captured at that moment.
            binding.duihuama.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventReporter.reportActiveWindow("from_my");
                    RouterUtils.openWeb(getBaseActivity(), ((H5ConfigData) shareCodeItem.configData).url,
                        false);
                }
            });
        } else {
            binding.duihuama.setVisibility(View.GONE);
        }
    }

    /**
     * The banner image loads only when the response has one, with sub_pro_bg as its placeholder;
     * otherwise the banner keeps its current image.
     */
    private void applyMeInfo(MeInfoResp meInfoResp) {
        if (meInfoResp.banner != null && !StringUtils.isEmpty(meInfoResp.banner.imageUrl)) {
            getPresenterDelegate().loadImage(meInfoResp.banner.imageUrl, R.drawable.sub_pro_bg,
                binding.ivVip);
        }
        // Stored before updateUserInfo runs so the header shows the new record; with no userInfo
        // in the response, the cached record is painted again.
        if (meInfoResp.userInfo != null) {
            AccountManager.getInstance().updateUserInfo(meInfoResp.userInfo);
        }
        updateUserInfo();
        binding.historyEntrance.loadFirstPage(meInfoResp.taskList);
        int shareNum = meInfoResp.shareNum;
        // A positive count goes into the title, so 4 shares gives the counted string with 4; zero
        // or less falls back to the plain title.
        if (shareNum > 0) {
            binding.shareVideoHistory.setTitle(getString(R.string.me_share_list_count, shareNum));
        } else {
            binding.shareVideoHistory.setTitle(getString(R.string.me_share_list));
        }

        String shareTip = meInfoResp.shareTip;
        // A non-empty tip shows the right icon in place of the arrow; an empty tip hides the icon
        // and brings the arrow back.
        if (!StringUtils.isEmpty(shareTip)) {
            binding.shareApp.showRightIcon(shareTip, getPresenterDelegate());
            binding.shareApp.showArrow(false);
        } else {
            binding.shareApp.hideRightIcon();
            binding.shareApp.showArrow(true);
        }

        UnreadTaskManager.getInstance().setTaskNotRead(meInfoResp.taskNotRead);
    }

    @Override
    public void onViewReady(View rootView) {
        // Views are wired before observing so the first emission finds its listeners in place, and
        // cached account data is painted while the load is still in flight.
        initViews();
        observeViewModel();
        viewModel.loadMeInfo(getInstanceId());
        updateUserInfo();
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        // Hidden transitions do nothing; the redeem entry is set only here, so until the first
        // visible call it keeps whatever state the layout gives it.
        if (visible) {
            viewModel.loadMeInfo(getInstanceId());
            updateRedeemEntry();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the share layer so share results that arrive through this
        // fragment can be handled.
        SharePlatformListLayout.shareOnActivityResult(getActivity(), requestCode, resultCode,
            data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters any receiver still pending when the fragment is destroyed, including one
        // from a share whose result never arrived.
        SharePlatformListLayout.unRegisterShareListener(getActivity(), shareResultReceiver);
    }
}
