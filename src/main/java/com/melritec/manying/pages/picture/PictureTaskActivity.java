/*
 * Runs the picture task screen: the user's photo from the task_file extra, a horizontal strip of
 * templates, and each result as its task finishes. Clicking an unfinished template either calls
 * prepareTask for non-subscribers or submits straight away for subscribers, and a task-before
 * emission from the view model opens the balance dialog. Each created task starts a 3-second
 * detail poll, kept in a map by task id, and the poll stops when that task's detail arrives.
 * Details are stored by template id and copied onto the matching template item, and the first
 * detail to arrive is shown automatically. Save and share download the selected output, with a
 * watermark for non-subscribers. Header back and system back are held by dialogs while results are
 * unsaved or polls are still running, and the next button is held only by the unsaved check.
 */
package com.melritec.manying.pages.picture;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.manying.R;
import com.melritec.manying.analytics.EventReporter;
import com.melritec.manying.binding.ActivityPictureTaskBinding;
import com.melritec.manying.binding.RewardPopBinding;
import com.melritec.manying.download.DownloadCallback;
import com.melritec.manying.download.DownloadTask;
import com.melritec.manying.download.MediaType2;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.pages.result.task.TaskDetailResp;
import com.melritec.manying.pages.task.create.TaskCreatedResp;
import com.melritec.manying.pages.versionlist.TemplateListResp;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.shareopen.library.event.AutoRegisterEvents;
import com.melritec.manying.shareopen.library.event.EventBusUtil;
import com.melritec.manying.shareopen.library.event.EventMessage;
import com.melritec.manying.shareopen.library.event.EventType;
import com.melritec.manying.shareopen.library.utils.DensityUtils;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.melritec.manying.shareopen.library.media.WatermarkConfig;
import com.melritec.manying.shareopen.library.toast.ToastUtil;
import com.melritec.manying.widget.album.entity.PhotoData;
import com.melritec.manying.widget.dialog.DialogBuilder;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.Logger;
import com.vellalio.base.utils.StringUtils;
import com.vellalio.pangolinad.banner.BannerAd;
import com.example.zhouwei.library.CustomPopWindow;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import rx.Subscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through router path /picture/create; the caller must put a PhotoData under the task_file
 * extra, or the screen finishes at once.
 */
@AutoRegisterEvents
@RouterUri(path = "/picture/create")
public class PictureTaskActivity extends AppBaseActivity<PictureTaskViewModel, ActivityPictureTaskBinding> {

    private static final int SPAN_COUNT = 3;
    //数据
    private HashMap<Long, Subscription> pendingTasks = new HashMap<>();
    /**
     * Task details keyed by template id, so a later detail for the same template replaces the
     * earlier one; a non-empty map with no saves makes exit ask first.
     */
    private HashMap<String, TaskDetailResp> taskDetails = new HashMap<>();
    /**
     * Local path of each saved result, keyed by template id; only the save branch of
     * saveOrShareResult fills it, and share skips downloading only when this and savedUris both
     * hold the template.
     */
    private HashMap<String, String> savedPaths = new HashMap<>();
    private HashMap<String, String> savedUris = new HashMap<>();
    /**
     * Set once an image share success event arrives; after that no reward tip popup is shown and
     * share passes an empty reward count.
     */
    private boolean shareRewarded;
    private View shareView;
    private PhotoData taskFile;
    private BannerAd adManager;
    /**
     * Template list from the view model; its items are changed in place with task state, and its
     * indexes are used as adapter positions for notifyItemChanged.
     */
    private ArrayList<TemplateListResp.TemplateItem> templateItems;
    private TemplateAdapter thumbAdapter;
    /**
     * Template whose result is on screen and which save and share act on; set by a click on a
     * finished template or by the first detail that arrives.
     */
    private TemplateListResp.TemplateItem selectedItem;
    /**
     * Group id of the most recent created task, passed with later submissions; while it is empty,
     * the balance dialog refuses to submit when free balance is zero or less.
     */
    private String groupId;
    private BalanceDialog subscribeDialog;
    /**
     * Last measured size of faceChangeBanner, refreshed by the global layout listener and used by
     * layoutAdView to fit the image.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Returns the position of the template whose id equals templateId, or -1 when the list is null
     * or nothing matches, and sets that item's phase to 10000 before returning. Null items and
     * items with an empty id are skipped but still counted, so the index stays aligned with
     * adapter positions.
     */
    private int findTemplateIndex(String templateId) {
        if (templateItems != null) {
            int index = 0;
            for (TemplateListResp.TemplateItem item : templateItems) {
                if (item != null && !StringUtils.isEmpty(item.templateId)) {
                    if (item.templateId.equals(templateId)) {
                        item.phase = 10000;
                        return index;
                    }
                }
                index++;
            }
        }
        return -1;
    }

    /**
     * Returns true after showing the save prompt, false to let the exit go ahead. With finish
     * true, the cancel button switches the main tab to 0 and opens home; with finish false, it
     * opens home with task_picture set.
     */
    private boolean interceptUnsavedExit(boolean finish) {
        // Exit goes ahead when no task detail has arrived yet or at least one result was saved, so
        // only finished but unsaved work raises the prompt.
        if (taskDetails.size() == 0 || (taskDetails.size() > 0 && savedPaths.size() > 0)) {
            return false;
        }
        new DialogBuilder().setContent(R.string.picture_finish_hint)
                .setPositiveButton(getResources().getString(R.string.picture_result_save), new DialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View v, int which) {
                        dialog.dismiss();
                        // Runs the same checks as the save button, so nothing is saved if no
                        // finished template is selected.
                        saveOrShareResult(false);
                    }
                })
                .setCancelable(true)
                .setNegativeButton(getResources().getString(R.string.picture_save_cancel), new DialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View v, int which) {
                        dialog.dismiss();
                        if (finish) {
                            EventBusUtil.post(new EventMessage<Integer>(EventType.SWITCH_MAIN_TAB, 0));
                            new DefaultUriRequest(getBaseActivity(), "/home/page").start();
                        } else {
                            new DefaultUriRequest(getBaseActivity(), "/home/page")
                                    .putExtra("task_picture", true).start();
                        }
                    }
                })
                .build(this)
                .show();
        return true;
    }

    private void initBannerAd() {
        // The banner is as wide as the screen and a quarter as tall, so a 1080 px screen gives 270
        // px; the same 4:1 ratio is asked of the ad in dp below.
        binding.adContainer.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.adContainer.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = (int) (1.0f * ScreenUtils.getScreenWidth() / 4f);
        binding.adContainer.setLayoutParams(layoutParams);
        adManager = new BannerAd(this, new BannerAd.BannerAdListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadSuccess() {

            }

            @Override
            public void onLoadError(int adError, String message) {

            }

            @Override
            public void onViewReady(View view) {
                // Clearing the container first keeps only one ad view in it if onViewReady fires
                // again.
                binding.adContainer.removeAllViews();
                binding.adContainer.addView(view);
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onRenderError(int adError, String message) {

            }

            @Override
            public void onClose() {
                // Closing the ad frees its space by hiding the container entirely.
                binding.adContainer.removeAllViews();
                binding.adContainer.setVisibility(View.GONE);
            }
        });
        int width = ScreenUtils.px2dp(ScreenUtils.getScreenWidth());
        adManager.loadAd("YOUR_BANNER_AD_SLOT_ID", width, (int) (1.0f * width / 4f));
    }

    private void initTaskFile() {
        // Without a photo the error message is shown, and onCreate finishes the activity right
        // after this returns.
        taskFile = (PhotoData) getIntent().getParcelableExtra("task_file");
        if (taskFile == null) {
            showSuccess(getString(R.string.video_enhanced_edit_input_error));
            return;
        }
        // Until a result exists, the banner shows only the source photo in capture mode;
        // showResult switches it to the source and output in normal mode.
        binding.faceChangeBanner.setOnlyAfter(taskFile.getAvailablePath());
        binding.faceChangeBanner.setCatpureMode();
    }

    private void initTitleBar() {
        setRootBackground(R.color.c_black);
        layoutBinding.header.setVisibility(View.VISIBLE);
        layoutBinding.header.setTitle(R.string.picture_title);
        layoutBinding.header.setRightMenuTextVisible(true);
        layoutBinding.header.setBackgroundResource(R.color.c_transparent);
        layoutBinding.header.setLeftIcon(R.drawable.icon_nav_white);
        layoutBinding.header.setTitleColor(R.color.c_white);
        layoutBinding.header.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header back runs the unsaved check first and then the pending-task check; either
                // dialog stops the navigation here.
                if (interceptUnsavedExit(true)) {
                    return;
                }
                if (interceptPendingExit()) {
                    return;
                }
                EventBusUtil.post(new EventMessage<Integer>(EventType.SWITCH_MAIN_TAB, 0));
                new DefaultUriRequest(getBaseActivity(), "/home/page").start();
            }
        });
        shareView = layoutBinding.header.addCustomerRight(R.layout.layout_picture_share_right);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOrShareResult(true);
            }
        });
        // Share stays invisible until showResult reveals it, so it cannot be tapped before a
        // result is shown.
        shareView.setVisibility(View.INVISIBLE);
        // Fits five thumbnails across after taking 70 dp off the screen width, then adds 1 dp; if
        // dp2px scales by 3 on a 1080 px screen, (1080 - 90 - 120) / 5 + 3 = 177 px.
        int itemWidth = (int) ((DensityUtils.getScreenWidth(getBaseActivity())
                - DensityUtils.dp2px(30.0F) - DensityUtils.dp2px(40.0F)) / 5.0F + DensityUtils.dp2px(1.0F));
        thumbAdapter = new TemplateAdapter(getPresenterDelegate(),
                R.layout.layout_face_animator_thumb_item, itemWidth);
        binding.thumbList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.thumbList.setAdapter(thumbAdapter);
        thumbAdapter.setFruitsOnClickListener(new TemplateAdapter.OnTemplateClickListener() {
            @Override
            public void onTemplateClick(TemplateListResp.TemplateItem item, int position) {
                if (item == null) {
                    return;
                }
                PictureTaskActivity.this.onTemplateClick(item, position);
            }
        });
        binding.savePictureContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOrShareResult(false);
            }
        });
        binding.nextPictureContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interceptUnsavedExit(false)) {
                    return;
                }
                finish();
            }
        });

        // Only non-subscribers get the banner ad and the wait container; onResume hides the
        // container if the user subscribes later.
        if (!AccountManager.getInstance().isSubscribed()) {
            initBannerAd();
            binding.waitContainer.setVisibility(View.VISIBLE);
        } else {
            binding.waitContainer.setVisibility(View.GONE);
        }
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWatermarkDialog();
            }
        });
        // Re-fits the wait container only when the banner view's height changes, not on every
        // layout pass.
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (viewHeight != binding.faceChangeBanner.getHeight()) {
                    viewHeight = binding.faceChangeBanner.getHeight();
                    viewWidth = binding.faceChangeBanner.getWidth();
                    layoutAdView();
                }
            }
        });
    }

    private void observeViewModel() {
        viewModel.setTaskId(getInstanceId());
        viewModel.setActivity(getBaseActivity());
        // Ads are enabled in the view model only for non-subscribers; onResume turns them off once
        // the user is subscribed.
        viewModel.setAdEnabled(!AccountManager.getInstance().isSubscribed());
        viewModel.getTemplateLiveData().observe(this, templates -> {
            onTemplatesLoaded(templates);
        });
        viewModel.getTaskBeforeLiveData().observe(this, task -> {
            // Each task-before emission builds a new balance dialog from its task type, template
            // id and no-free-balance tip.
            showSubscribeDialog(task.taskType, task.templateId, task.noFreeBalanceTip);
        });
        viewModel.getCreatedTaskLiveData().observe(this, createdTask -> {
            if (createdTask != null) {
                // poll the task detail every 3 seconds until it arrives
                Subscription subscription = rx.Observable.interval(3L, TimeUnit.SECONDS)
                        .onBackpressureDrop()
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(tick -> loadDetail(createdTask, tick));
                // Later submissions reuse this group id, and the template's phase is set to 10000
                // so its thumbnail redraws.
                groupId = createdTask.taskInfo.groupId;
                int index = findTemplateIndex(createdTask.templateId);
                if (index >= 0) {
                    thumbAdapter.notifyItemChanged(index);
                }
                if (createdTask.userInfo != null) {
                    AccountManager.getInstance().setBalanceFree(createdTask.userInfo.balanceFree);
                }
                // Keyed by task id so the detail observer can find and stop this poll.
                pendingTasks.put(createdTask.taskInfo.id, subscription);
            }
        });
        viewModel.getTaskDetailLiveData().observe(this, new Observer<TaskDetailResp>() {
            @Override
            public void onChanged(TaskDetailResp task) {
                if (task != null) {
                    // The arriving detail ends the poll: the subscription leaves the map and is
                    // unsubscribed unless it has already stopped.
                    Subscription subscription = pendingTasks.get(task.task.id);
                    if (subscription != null) {
                        pendingTasks.remove(task.task.id);
                        if (!subscription.isUnsubscribed()) {
                            subscription.unsubscribe();
                        }
                    }
                    // Must be stored before applyTaskDetail, which reads the detail back out of
                    // this map by template id.
                    taskDetails.put(task.templateId, task);
                    int index = applyTaskDetail(task.templateId);
                    if (index >= 0) {
                        // Only a detail that arrives while nothing is selected is shown
                        // automatically; later ones just refresh their thumbnails.
                        if (thumbAdapter.selectedPosition < 0) {
                            thumbAdapter.selectedPosition = index;
                            selectedItem = templateItems.get(index);
                            showResult();
                        }
                        thumbAdapter.notifyItemChanged(index);
                    }
                }
            }
        });
        viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                // Shows the loading tip while the value is true and dismisses it when false.
                if (show) {
                    showWarning(getString(R.string.loading_picture_tip));
                } else {
                    dismissLoading();
                }
            }
        });
    }

    /**
     * Moves the wait container to the bottom-left corner of the image as it is drawn, fitted
     * inside the banner view. For example, a 1000x2000 image has ratio 2; in a 1080x1620 view
     * (ratio 1.5) it is relatively taller, so it takes the full 1620 height and a width of 810,
     * which gives a left margin of 135 and a bottom margin of 0.
     */
    private void layoutAdView() {
        // Waits until the photo has positive dimensions, which also keeps the ratio division from
        // dividing by zero.
        if (taskFile == null || taskFile.getWidth() <= 0 || taskFile.getHeight() <= 0) {
            return;
        }
        float width = taskFile.getWidth();
        float height = taskFile.getHeight();
        float ratio = height / width;
        int viewHeight = this.viewHeight;
        int viewWidth = this.viewWidth;
        float viewRatio = viewHeight * 1f / viewWidth;
        int actualWidth;
        int actualHeight;

        // An image relatively taller than the view is bound by height; otherwise it is bound by
        // width and takes its height from the ratio.
        if (ratio > viewRatio) {
            actualHeight = viewHeight;
            actualWidth = (int) (viewHeight / ratio);
        } else {
            actualWidth = viewWidth;
            actualHeight = (int) (actualWidth * ratio);
        }
        int leftGap = (viewWidth - actualWidth) / 2;
        int bottomGap = (viewHeight - actualHeight) / 2;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) binding.waitContainer.getLayoutParams();
        marginLayoutParams.leftMargin = leftGap;
        marginLayoutParams.bottomMargin = bottomGap;
        binding.waitContainer.setLayoutParams(marginLayoutParams);
    }

    private void onTemplatesLoaded(ArrayList templates) {
        // Kept as the list whose indexes match adapter positions for later notifyItemChanged
        // calls.
        templateItems = templates;
        thumbAdapter.setList(templates);
    }

    /**
     * Stops every outstanding detail poll and empties the map; onDestroy calls it so the intervals
     * stop calling the view model once the screen is gone.
     */
    private void cancelPendingTasks() {
        if (pendingTasks != null) {
            for (Map.Entry<Long, Subscription> entry : pendingTasks.entrySet()) {
                if (entry != null && entry.getValue() instanceof Subscription) {
                    Subscription subscription = entry.getValue();
                    if (!subscription.isUnsubscribed()) {
                        subscription.unsubscribe();
                    }
                }
            }
            pendingTasks.clear();
        }
    }

    /**
     * True from a successful startDownload until the callback reports success, failure or cancel;
     * while it is set, save and share taps are ignored.
     */
    private boolean downloading;

    /**
     * Saves or shares the selected result. Share reuses a saved file when both its path and uri
     * are cached; otherwise the output is downloaded. Only a save records the path and uri, so a
     * share download leaves later saves still downloading and the result still counted as unsaved
     * on exit.
     */
    private void saveOrShareResult(boolean isShare) {
        if (selectedItem == null || !selectedItem.isSuccess() || StringUtils.isEmpty(selectedItem.outputUrl)) {
            showSuccess("任务无法下载");
            return;
        }
        if (downloading) {
            return;
        }
        if (isShare && savedPaths.get(selectedItem.templateId) != null && savedUris.get(selectedItem.templateId) != null) {
            new DefaultUriRequest(getBaseActivity(), "/share/image/page")
                    .putExtra("output_url", selectedItem.outputUrl)
                    .putExtra("output_uri", savedUris.get(selectedItem.templateId))
                    .putExtra("output_path", savedPaths.get(selectedItem.templateId))
                    .putExtra("share_video_reward_count", shareRewarded ? "" : selectedItem.tip)
                    .start();
        } else {
            DownloadTask downloadTask = new DownloadTask(getInstanceId(), selectedItem.outputUrl, MediaType2.IMAGE, new DownloadCallback() {
                @Override
                public void onSuccess(String uri, String path) {
                    Logger.d("download", "uri " + uri + " path " + path);
                    if (isShare) {
                        new DefaultUriRequest(getBaseActivity(), "/share/image/page")
                                .putExtra("output_url", selectedItem.outputUrl)
                                .putExtra("output_uri", uri)
                                .putExtra("output_path", path)
                                .putExtra("share_video_reward_count", shareRewarded ? "" : selectedItem.tip)
                                .start();
                    } else {
                        // Recording the path stops interceptUnsavedExit from prompting and lets
                        // later shares of this template skip the download.
                        savedPaths.put(selectedItem.templateId, path);
                        savedUris.put(selectedItem.templateId, uri);
                        EventReporter.reportPicTaskSave(selectedItem.templateName);
                        ToastUtil.showSuccess(AppContextProvider.getString(R.string.pic_result_save_success));
                    }
                    downloading = false;
                }

                @Override
                public void onFailure(String e) {
                    ToastUtil.showTip(AppContextProvider.getString(R.string.video_result_save_failed));
                    downloading = false;
                }

                @Override
                public void onCancel() {
                    downloading = false;
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onFileSize(String total) {

                }
            });
            downloadTask.setImageLoader(getPresenterDelegate());
            // Non-subscribers get the picture_water drawable stamped on the downloaded image.
            if (!AccountManager.getInstance().isSubscribed()) {
                downloadTask.setWatermark(new WatermarkConfig(R.drawable.picture_water));
            }
            // The return value sets the guard, so if the download does not start, taps keep
            // working.
            downloading = downloadTask.startDownload(getBaseActivity(), true);
        }
    }


    /**
     * A processing template only shows a hint and a finished one becomes the selected result. Any
     * other state starts a task: through prepareTask for non-subscribers, or a direct submit with
     * the current group id for subscribers, and the route taken is reported as ad or member.
     */
    private void onTemplateClick(TemplateListResp.TemplateItem item, int position) {
        if (item != null) {
            if (item.isProcess()) {
                showSuccess(getString(R.string.picture_process_hint));
            } else if (item.isSuccess()) {
                selectedItem = item;
                showResult();
                thumbAdapter.setSelectedPosition(position);
            } else {
                if (!AccountManager.getInstance().isSubscribed()) {
                    viewModel.prepareTask(item.taskType, item.templateId);
                    EventReporter.reportPicTask03(item.templateName, "ad");
                } else {
                    viewModel.submitPicture(taskFile, item.taskType, item.templateId, groupId);
                    EventReporter.reportPicTask03(item.templateName, "member");
                }
            }
        }
    }

    private CustomPopWindow tipPopup;

    /**
     * Builds a popup that cannot take focus or touches, placed below view and shifted 20 px left
     * and 10 px up; tipPopup holds the latest one so the share success event can dismiss it.
     */
    private void showTipPopup(View view, String tip) {
        RewardPopBinding binding = RewardPopBinding.inflate(getLayoutInflater());
        binding.rewardTip.setText(tip);
        tipPopup = new CustomPopWindow.PopupWindowBuilder(this).setFocusable(false)
                .setTouchable(false)
                .setOutsideTouchable(false)
                .setView(binding.getRoot())
                .enableBackgroundDark(false)
                .setBgDarkAlpha(1.0f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .create();
        tipPopup.showAsDropDown(view, -20, -10);
    }


    /**
     * Prompts only while at least one detail poll is still running. The wait button just closes
     * the dialog; the other one switches the main tab to 0 and opens home.
     */
    private boolean interceptPendingExit() {
        if (pendingTasks.size() > 0) {
            new DialogBuilder().setContent(R.string.picture_finish_hint)
                    .setPositiveButton(getResources().getString(R.string.picture_result_wait), new DialogBuilder.ButtonClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View v, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(true)
                    .setNegativeButton(getResources().getString(R.string.picture_result_wait_cancel), new DialogBuilder.ButtonClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View v, int which) {
                            dialog.dismiss();
                            EventBusUtil.post(new EventMessage<Integer>(EventType.SWITCH_MAIN_TAB, 0));
                            new DefaultUriRequest(getBaseActivity(), "/home/page").start();
                        }
                    })
                    .build(this)
                    .show();
            return true;
        }
        return false;
    }

    /**
     * Builds a fresh balance dialog for one template. Using the balance is refused only when there
     * is no group id yet and free balance is zero or less; the ad button opens the VIP page and
     * reports noAd2buy or Ad2buy by that same test.
     */
    private void showSubscribeDialog(String type, String templateId, String tip) {
        subscribeDialog = new BalanceDialog(getBaseActivity());
        subscribeDialog.setOnItemClickListener(new BalanceDialog.BalanceDialogListener() {
            @Override
            public void onUseBalance() {
                if (StringUtils.isEmpty(groupId) && AccountManager.getInstance().getBalanceFree() <= 0) {
                    showSuccess(getString(R.string.picture_balance_empty));
                } else {
                    viewModel.submitPicture(taskFile, type, templateId, groupId);
                    subscribeDialog.dismiss();
                }
            }

            @Override
            public void onAdClick() {
                RouterUtils.openNative(getBaseActivity(), "/pay/vipsubpage");
                if (StringUtils.isEmpty(groupId) && AccountManager.getInstance().getBalanceFree() <= 0) {
                    EventReporter.reportMembershipEnterSource("noAd2buy");
                } else {
                    EventReporter.reportMembershipEnterSource("Ad2buy");
                }
            }
        });
        subscribeDialog.show();
        // The balance is filled in after show, together with whether a group id is still missing.
        subscribeDialog.updateBalance(tip, AccountManager.getInstance().getBalanceFree(), StringUtils.isEmpty(groupId));
    }

    /**
     * Offers the VIP page to remove the watermark and reports noWatermark as the entry source; the
     * other button only closes the dialog.
     */
    private void showWatermarkDialog() {
        new DialogBuilder().setContent(R.string.picture_water_hint)
                .setPositiveButton(getResources().getString(R.string.segment_select_confirm_dialog_subscribe), new DialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View v, int which) {
                        dialog.dismiss();
                        RouterUtils.openNative(getBaseActivity(), "/pay/vipsubpage");
                        EventReporter.reportMembershipEnterSource("noWatermark");
                    }
                })
                .setNegativeButton(getResources().getString(R.string.segment_select_confirm_dialog_unsubscribe), new DialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View v, int which) {
                        dialog.dismiss();
                    }
                })
                .build(this)
                .show();
    }


    /**
     * Copies the output url, input url, phase and share tip from the stored detail onto the
     * matching template item and returns its index, or -1 when no item matches. The index is
     * returned even when the stored detail has no task.
     */
    private int applyTaskDetail(String templateId) {
        if (templateItems != null) {
            int index = 0;
            for (TemplateListResp.TemplateItem item : templateItems) {
                if (item != null && !StringUtils.isEmpty(item.templateId)) {
                    if (item.templateId.equals(templateId)) {
                        TaskDetailResp detail = taskDetails.get(item.templateId);
                        if (detail != null && detail.task != null) {
                            item.outputUrl = detail.task.outputUrl;
                            item.inputUrl = detail.task.inputUrl;
                            item.phase = detail.task.phase;
                            item.tip = detail.shareInfo.tip;
                        }
                        return index;
                    }
                }
                index++;
            }
        }
        return -1;
    }

    /**
     * Needs taskFile and selectedItem to be set. Puts the source and output in the banner in
     * normal mode, reveals save and share, hides the banner ad, and shows the reward tip only if
     * the item has one and no share has been rewarded yet.
     */
    private void showResult() {
        binding.faceChangeBanner.setUrlSource(taskFile.getAvailablePath(), selectedItem.outputUrl);
        binding.faceChangeBanner.setNormalMode();
        binding.saveContainer.setVisibility(View.VISIBLE);
        binding.adContainer.setVisibility(View.GONE);
        shareView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(selectedItem.tip)) {
            if (!shareRewarded) {
                showTipPopup(shareView, selectedItem.tip);
            }
        }
    }

    private void loadDetail(TaskCreatedResp createdTask, Long tick) {
        // Every interval tick asks the view model again for this task's detail by task id and
        // template id.
        viewModel.loadTaskDetail(createdTask.taskInfo.id, createdTask.templateId);
    }

    //重写父类方法:加载布局
    @Override
    protected ActivityPictureTaskBinding inflateBinding(LayoutInflater inflater) {
        return ActivityPictureTaskBinding.inflate(inflater);
    }

    //重写父类方法:加载 viewModel Class
    @Override
    protected Class<PictureTaskViewModel> getViewModelClass() {
        return PictureTaskViewModel.class;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage<Integer> event) {
        // A share success dismisses any tip popup and marks the reward as earned for as long as
        // this screen lives.
        if (event.getType() == EventType.IMAGE_SHSARE_SUCCESS) {
            if (tipPopup != null) {
                tipPopup.dissmiss();
            }
            shareRewarded = true;
        }
    }

    @Override
    public boolean shouldHandleBack() {
        if (interceptUnsavedExit(true)) {
            return false;
        }
        if (interceptPendingExit()) {
            return false;
        }
        EventBusUtil.post(new EventMessage<Integer>(EventType.SWITCH_MAIN_TAB, 0));
        new DefaultUriRequest(getBaseActivity(), "/home/page").start();
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // taskFile is read before anything else because layout fitting, the result view and
        // submissions all use it.
        initTaskFile();

        if (taskFile == null) {
            finish();
            return;
        }
        // initTitleBar must create thumbAdapter before the observers can deliver templates, and
        // template loading starts only after the observers are attached.
        initTitleBar();
        observeViewModel();
        viewModel.loadTemplates(getInstanceId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelPendingTasks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so once the user is subscribed this closes any balance dialog,
        // turns off ads in the view model and hides the wait container.
        if (AccountManager.getInstance().isSubscribed()) {
            if (subscribeDialog != null) {
                subscribeDialog.dismiss();
            }
            viewModel.setAdEnabled(false);
            binding.waitContainer.setVisibility(View.GONE);
        }
    }
}
