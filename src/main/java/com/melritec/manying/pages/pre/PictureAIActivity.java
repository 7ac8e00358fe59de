/*
 * Runs one input photo through AI picture templates, polls the created tasks until they finish,
 * and lets the user compare, save or share each result. The photo, an optional template list and a
 * start slot come from the intent; if there is no list, the view model loads one, and both paths
 * end in initTemplateViews. That method wires five slots and submits the selected template. View
 * model LiveData then drives everything else: a pre-task reply opens the balance dialog, a created
 * task starts a 3-second poll kept in subscriptions, and a detail reply stops that poll, fills
 * taskDetails and the matching template item, and shows the result. selectedIndex and
 * selectedTemplate are shared by the icons, the commit button and the download path, while
 * savedPaths and taskDetails decide whether leaving the screen asks for confirmation first.
 */
package com.melritec.manying.pages.pre;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.lifecycle.Observer;

import com.melritec.manying.R;
import com.melritec.manying.analytics.EventReporter;
import com.melritec.manying.binding.AiTaskBinding;
import com.melritec.manying.binding.RewardPopBinding;
import com.melritec.manying.download.DownloadCallback;
import com.melritec.manying.download.DownloadTask;
import com.melritec.manying.download.MediaType2;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.pages.picture.BalanceDialog;
import com.melritec.manying.pages.result.task.TaskDetailResp;
import com.melritec.manying.pages.task.create.TaskBeforeResp;
import com.melritec.manying.pages.task.create.TaskCreatedResp;
import com.melritec.manying.pages.versionlist.TemplateListResp;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.shareopen.library.media.WatermarkConfig;
import com.melritec.manying.shareopen.library.toast.ToastUtil;
import com.melritec.manying.shareopen.library.utils.DensityUtils;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.melritec.manying.shareopen.library.event.AutoRegisterEvents;
import com.melritec.manying.shareopen.library.event.EventBusUtil;
import com.melritec.manying.shareopen.library.event.EventMessage;
import com.melritec.manying.shareopen.library.event.EventType;
import com.melritec.manying.shareopen.library.view.AnimatableImageView;
import com.melritec.manying.widget.album.entity.PhotoData;
import com.melritec.manying.widget.dialog.DialogBuilder;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.Logger;
import com.vellalio.base.utils.StringUtils;
import com.vellalio.pangolinad.banner.BannerAd;
import com.example.zhouwei.library.CustomPopWindow;
import com.sankuai.waimai.router.annotation.RouterUri;

import rx.Subscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * handleEvent near the end of the class is this screen's EventBus subscriber, and the router path
 * below is how other screens open it.
 */
@AutoRegisterEvents
@RouterUri(path = "/picture/create/ai")
public class PictureAIActivity extends AppBaseActivity<PictureAIViewModel, AiTaskBinding> {

    private static final int MAX_COUNT=3;

    /**
     * Required input; onCreate finishes the activity when the intent does not carry it.
     */
    private PhotoData inputPhoto;
    /**
     * Positions in this list line up with the five slots, 0 to 4; applyTaskDetail and
     * markProcessed change its items in place.
     */
    private ArrayList<TemplateListResp.TemplateItem> templateItems;
    /**
     * selectTemplate sets this together with selectedIndex, and the task detail observer can also
     * set it when a result lands on the selected slot.
     */
    private TemplateListResp.TemplateItem selectedTemplate;
    /**
     * Blocks a second download while one runs; it takes the return value of startDownload and is
     * reset in every finishing callback.
     */
    private boolean isSaving;
    private ArrayList<AnimatableImageView> selectIcons;
    /**
     * The preview banner's size, refreshed by the global layout listener and read by
     * layoutPreviewImage.
     */
    private int viewWidth;
    private int viewHeight;
    private BalanceDialog rewardDialog;
    private BannerAd adBanner;
    private int selectedIndex;
    /**
     * Taken from the first created task and sent with each later submission; while it is empty and
     * the free balance is zero or less, the balance dialog refuses to submit.
     */
    private String groupId;
    /**
     * Set by the share-success event; after that the tip popup is no longer shown and an empty
     * reward tip goes to the share page.
     */
    private boolean hasShared;
    private View shareRightView;
    private CustomPopWindow tipPopup;
    /**
     * Running polls keyed by task id; an entry is removed once a detail for that id arrives, so a
     * non-empty map means a task is still pending.
     */
    private HashMap<Long, Subscription> subscriptions =new HashMap<>();;
    /**
     * Latest detail per template id; its size decides the banner reveal mode and whether exiting
     * needs confirmation.
     */
    private HashMap<String, TaskDetailResp> taskDetails =new HashMap<>();
    /**
     * File path and content uri per template id, filled only by a save, so a later share can skip
     * downloading again.
     */
    private HashMap<String,String> savedPaths=new HashMap<>();
    private HashMap<String,String> savedUris=new HashMap<>();

    /**
     * Reads the start state from the intent; with no photo it returns early and onCreate closes
     * the screen.
     */
    private void readIntentExtras() {
        inputPhoto = getIntent().getParcelableExtra("task_file");
        if (inputPhoto == null) {
            showSuccess(getString(R.string.video_enhanced_edit_input_error));
            return;
        }
        // A missing extra fails the instanceof check, which leaves templateItems null and makes
        // onCreate load the list from the view model instead.
        if (getIntent().getSerializableExtra("template_list") instanceof ArrayList) {
            templateItems = (ArrayList<TemplateListResp.TemplateItem>) getIntent().getSerializableExtra("template_list");
        }
        // Without an index extra the third slot (position 2) starts selected.
        selectedIndex = getIntent().getIntExtra("index", 2);
        // Before any result exists, the banner shows the input photo on both sides with only the
        // "after" side visible.
        binding.faceChangeBanner.setOnlyAfter(true);
        binding.faceChangeBanner.setUrlSource(inputPhoto.getAvailablePath(),inputPhoto.getAvailablePath());
    }

    private void initTitleBar() {
        setRootBackground(R.color.c_black);
        layoutBinding.header.setVisibility(View.VISIBLE);
        layoutBinding.header.setTitle(R.string.picture_ai_title);
        layoutBinding.header.setRightMenuTextVisible(true);
        layoutBinding.header.setBackgroundResource(R.color.c_transparent);
        layoutBinding.header.setLeftIcon(R.drawable.icon_home);
        layoutBinding.header.setTitleColor(R.color.c_white);
        // Each of the two checks shows the exit dialog when it returns true, and the || stops
        // after the first, so at most one dialog appears; otherwise the screen switches the main
        // tab to 0 and opens the home page.
        layoutBinding.header.setOnClickBackListener(v -> {
            if ( interceptExit(true)||hasPendingSubscriptions()  ){
                return;
            }
            EventBusUtil.post(new EventMessage<>(EventType.SWITCH_MAIN_TAB, 0));
            new com.sankuai.waimai.router.common.DefaultUriRequest(getBaseActivity(),
                    "/home/page").start();
        });
        // Hidden until showResult(true) shows it for a finished template; tapping it shares the
        // selected result.
        shareRightView=layoutBinding.header.addCustomerRight(R.layout.layout_picture_share_right);
        shareRightView.setOnClickListener(v -> {
            downloadAndShare(true);
        });
        shareRightView.setVisibility(View.INVISIBLE);
        DensityUtils.getScreenWidth(getBaseActivity());
        DensityUtils.dp2px(30.0F);
        DensityUtils.dp2px(40.0F);
        DensityUtils.dp2px(1.0F);
        binding.tvCommit.setOnClickListener(v -> {
            // The button's current label picks the action: once it reads the save label, set by
            // handleItemSelection or the detail observer, a tap saves the result; otherwise it
            // submits the selected template.
            if (binding.tvCommit.getText().equals(getString(R.string.picture_result_save))) {
                downloadAndShare(false);
            } else {
                if ( selectedTemplate == null ) {
                    return;
                }
                // A template whose task is still running is not submitted again; the user only
                // gets a hint.
                if ( selectedTemplate.isProcess() ) {
                    PictureAIActivity.this.showSuccess(getString(R.string.picture_process_hint));
                    return;
                }
                viewModel.submitPicture(inputPhoto, selectedTemplate.taskType,selectedTemplate.templateId,groupId);
            }
        });
        binding.ivClose.setOnClickListener(v -> {
            showWatermarkDialog();
        });
        // This fires on every layout pass, so the height comparison limits the recomputation of
        // the preview offsets to passes where the banner height changed.
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (viewHeight!=binding.faceChangeBanner.getHeight()) {
                    viewHeight = binding.faceChangeBanner.getHeight();
                    viewWidth = binding.faceChangeBanner.getWidth();
                    layoutPreviewImage();
                }
            }
        });
    }

    private void observeViewModel() {
        // The view model gets its base url, activity and ad flag before any observer is added; ads
        // stay enabled only for users without a subscription.
        viewModel.setBaseUrl(getInstanceId());
        viewModel.setActivity(getBaseActivity());
        viewModel.setAdEnabled(!AccountManager.getInstance().isSubscribed());
        viewModel.getTemplatesLiveData().observe(this, this::onTemplateListLoaded);
        // A pre-task reply opens the balance dialog with the reply's task type, template id and
        // tip, and that dialog can submit again.
        viewModel.getTaskBeforeLiveData().observe(this, new Observer<TaskBeforeResp>() {
            @Override
            public void onChanged(TaskBeforeResp taskBeforeResp) {
                showRewardDialog(taskBeforeResp.taskType, taskBeforeResp.templateId,taskBeforeResp.noFreeBalanceTip);
            }
        });
        viewModel.getTaskCreatedLiveData().observe(this, new Observer<TaskCreatedResp>() {
            @Override
            public void onChanged(TaskCreatedResp taskCreatedResp) {
                if (taskCreatedResp!=null){
                    // request the task detail after three seconds
                    Subscription subscription = rx.Observable.interval(3L, TimeUnit.SECONDS)
                            .onBackpressureDrop()
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                        viewModel.loadTaskDetail(taskCreatedResp.taskInfo.id,taskCreatedResp.templateId);
                    });
                    groupId = taskCreatedResp.taskInfo.groupId;
                    // markProcessed returns the slot of the matching template, or -1 when the id
                    // is not in the list, in which case no icon is refreshed.
                    int index=markProcessed(taskCreatedResp.templateId);
                    if (index>=0){
                        updateItemIcon(index);
                    }
                    if (taskCreatedResp.userInfo != null) {
                        AccountManager.getInstance().setBalanceFree(taskCreatedResp.userInfo.balanceFree);
                    }
                    // Keyed by task id so the detail observer and cancelSubscriptions can stop it;
                    // while it is stored, back navigation shows the exit dialog.
                    subscriptions.put(taskCreatedResp.taskInfo.id,subscription);
                }
            }
        });
        viewModel.getTaskDetailLiveData().observe(this, new Observer<TaskDetailResp>() {
            @Override
            public void onChanged(TaskDetailResp taskDetailResp) {
                if (taskDetailResp!=null){
                    // Any detail reply for this task id stops that task's poll and removes it from
                    // the map.
                    Subscription subscription=subscriptions.get(taskDetailResp.task.id);
                    if (subscription!=null) {
                        subscriptions.remove(taskDetailResp.task.id);
                        if (!subscription.isUnsubscribed()) {
                            subscription.unsubscribe();
                        }
                    }
                    // Stored before applyTaskDetail runs, because that method reads the detail
                    // back from this map.
                    taskDetails.put(taskDetailResp.templateId,taskDetailResp);
                    int index=applyTaskDetail(taskDetailResp.templateId);
                    if (index>=0){
                        // The screen switches to the result only when the user is still on that
                        // slot; for example, a result for slot 0 that arrives while slot 2 is
                        // selected only refreshes slot 0's icon.
                        if (selectedIndex==index) {
                            selectedTemplate = templateItems.get(index);
                            binding.tvCommit.setText(R.string.picture_result_save);
                            showResult(true);
                        }
                        updateItemIcon(index);
                    }
                }
            }
        });
        viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A true value shows the loading tip, and false dismisses it.
                if (aBoolean){
                    showWarning(getString(R.string.loading_picture_tip));
                }else{
                    dismissLoading();
                }
            }
        });
    }

    /**
     * Finds the first item whose id matches and copies the stored detail's output url, input url,
     * phase and share tip into it, then returns its position, or -1. Null items and items with
     * empty ids are skipped but still counted, so the result stays a list position: for [A, null,
     * C] and id C it returns 2.
     */
    private int applyTaskDetail(String templateId) {
        if (templateItems != null) {
            int index=0;
            for (TemplateListResp.TemplateItem item : templateItems) {
                if (item != null&&!StringUtils.isEmpty(item.templateId)) {
                    if (item.templateId.equals(templateId)){
                        TaskDetailResp taskDetailResp =taskDetails.get(item.templateId);
                        if (taskDetailResp != null && taskDetailResp.task != null) {
                            item.outputUrl = taskDetailResp.task.outputUrl;
                            item.inputUrl = taskDetailResp.task.inputUrl;
                            item.phase = taskDetailResp.task.phase;
                            item.tip=taskDetailResp.shareInfo.tip;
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
     * Uses the same search as applyTaskDetail, but only sets the matching item's phase to 10000
     * and returns its position, or -1.
     */
    private int markProcessed(String templateId) {
        if (templateItems != null) {
            int index=0;
            for (TemplateListResp.TemplateItem item : templateItems) {
                if (item != null&&!StringUtils.isEmpty(item.templateId)) {
                    if (item.templateId.equals(templateId)){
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
     * Fits the photo's aspect ratio into the banner and moves waitContainer to the fitted image's
     * lower-left corner. For a 1000x2000 photo, h_w is 2.0; in a 1080x1920 view the ratio is about
     * 1.78, so the height-bound branch gives 1920x960, a left margin of 60 and a bottom margin of
     * 0.
     */
    private void layoutPreviewImage() {
        // Without positive photo dimensions there is no ratio to fit, so the layout is left as it
        // is.
        if (inputPhoto == null || inputPhoto.getWidth() <= 0 || inputPhoto.getHeight() <= 0) {
            return;
        }
        int targetWidth;
        int targetHeight;
        // Despite its name, this holds the photo width, so h_w is height divided by width.
        float inputRatio = (float) inputPhoto.getWidth();
        float h_w = inputPhoto.getHeight() / inputRatio;
        float screenRatio = (float) viewHeight / (float) viewWidth;
        if (h_w > screenRatio) {
            targetHeight = viewHeight;
            targetWidth = (int) (targetHeight / h_w);
        } else {
            targetWidth = viewWidth;
            targetHeight = (int) (targetWidth * h_w);
        }
        int leftMargin = (viewWidth - targetWidth) / 2;
        int bottomMargin = (viewHeight - targetHeight) / 2;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.waitContainer.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        layoutParams.bottomMargin = bottomMargin;
        binding.waitContainer.setLayoutParams(layoutParams);
    }

    /**
     * Keeps the loaded list and then follows the same setup as a list passed in the intent.
     */
    private void onTemplateListLoaded(ArrayList<TemplateListResp.TemplateItem> templateItems) {
        this.templateItems = templateItems;
        initTemplateViews();
    }

    /**
     * Five icons and five containers map to positions 0 to 4; slots past the end of the list keep
     * their icon.
     */
    private void initTemplateViews() {
        selectIcons = new ArrayList<>();
        selectIcons.add(binding.firstTab);
        selectIcons.add(binding.secondTab);
        selectIcons.add(binding.thirdTab);
        selectIcons.add(binding.fourthTab);
        selectIcons.add(binding.fifthTab);
        int index = 0;
        ArrayList<View> containers = new ArrayList<>();
        containers.add(binding.firstContainer);
        containers.add(binding.secondContainer);
        containers.add(binding.thirdContainer);
        containers.add(binding.fourthContainer);
        containers.add(binding.fifthContainer);
        for (View view : containers) {
            // The tag carries the slot position that the click listener reads back.
            view.setTag(index);
            updateItemIcon(index);
            index++;
            view.setOnClickListener(v -> {
                if (v.getTag() instanceof Integer) {
                    int position = (int) v.getTag();
                    selectIndex(position);
                }
            });
        }
        // Applies the start index, then submits the selected template at once, so the first task
        // starts without a tap; if the index is outside the list, selectIndex changes nothing and
        // nothing is submitted.
        selectIndex(selectedIndex);
        if (selectedTemplate != null) {
            viewModel.submitPicture(inputPhoto, selectedTemplate.taskType, selectedTemplate.templateId,groupId);
        }
    }

    private void selectIndex(int position) {
        // A tap on a slot past the end of the list, for example slot 4 with three templates, or on
        // a null item, does nothing.
        if (templateItems == null || templateItems.size() <= position) {
            return;
        }
        TemplateListResp.TemplateItem item = templateItems.get(position);
        if (item == null) {
            return;
        }
        handleItemSelection(item, position);
    }

    /**
     * Unsubscribes every poll that is still active and empties the map, so no tick requests
     * details after the activity is destroyed.
     */
    private void cancelSubscriptions() {
        if (subscriptions!=null){
            for (Map.Entry<Long, Subscription> entry : subscriptions.entrySet()) {
                if (entry != null && entry.getValue() instanceof Subscription) {
                    Subscription subscription1 = entry.getValue();
                    if (!subscription1.isUnsubscribed()) {
                        subscription1.unsubscribe();
                    }
                }
            }
            subscriptions.clear();
        }
    }

    /**
     * Handles four cases in order: a running task only shows a hint and keeps the old selection; a
     * finished one is selected with its result shown and the save label; otherwise the selection
     * shows the input photo and the button label and reported source follow the subscription
     * state, ad for non-subscribers and member for subscribers.
     */
    private void handleItemSelection(TemplateListResp.TemplateItem item, int index) {
        if (item != null) {
            if ( item.isProcess() ){
                PictureAIActivity.this.showSuccess(getString(R.string.picture_process_hint));
            } else if (item.isSuccess()) {
                selectTemplate(index, item, true);
                binding.tvCommit.setText(R.string.picture_result_save);
            } else if (!AccountManager.getInstance().isSubscribed()) {
                selectTemplate(index, item, false);
                binding.tvCommit.setText(R.string.picture_ad_task);
                EventReporter.reportPicTask03(item.templateName,"ad");
            } else {
                selectTemplate(index, item, false);
                binding.tvCommit.setText(R.string.picture_ai_vip_task);
                EventReporter.reportPicTask03(item.templateName,"member");
            }
        }
    }

    /**
     * Every icon is refreshed because both the previously selected slot and the new one change how
     * they look.
     */
    private void selectTemplate(int position, TemplateListResp.TemplateItem item, boolean taskDone) {
        selectedTemplate = item;
        selectedIndex = position;
        for (int i = 0; i < selectIcons.size(); i++) {
            updateItemIcon(i);
        }
        showResult(taskDone);
    }

    /**
     * Picks the icon from the item's state and whether the slot is selected: processing, done, or
     * not started, with selected versions of the last two. The selected icon grows to size_26 and
     * the others shrink to size_18, and layout params are only rewritten when a size actually
     * changes.
     */
    private void updateItemIcon(int position) {
        ImageView view = selectIcons.get(position);
        // A slot past the end of the list gets no item and returns before anything changes.
        TemplateListResp.TemplateItem item = position < templateItems.size() ? templateItems.get(position) : null;
        if (view == null || item == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        boolean pos = false;
        int w = params.width;
        int h = params.height;
        int pos_w = AppContextProvider.getDimensionPixelSize(R.dimen.size_26);
        int def_w = AppContextProvider.getDimensionPixelSize(R.dimen.size_18);
        if (item.isProcess()){
            view.setImageResource(R.drawable.ai_process_rotation);
        }else if (item.isSuccess()) {
            if (selectedIndex != position) {
                view.setImageResource(R.drawable.icon_duigou_lvse);
            } else {
                pos = true;
                view.setImageResource(R.drawable.icon_duigou_lvse_xuanze);
            }
        } else {
            if (selectedIndex != position) {
                view.setImageResource(R.drawable.icon_ai_round);
            } else {
                pos = true;
                view.setImageResource(R.drawable.icon_xuanzhong_yuan);
            }
        }
        // the selected icon is enlarged, the others shrink back
        if (pos) {
            if (w < pos_w) {
                params.width = pos_w;
                params.height = pos_w;
                view.setLayoutParams(params);
            }
        } else {
            if (w > def_w) {
                params.width = def_w;
                params.height = def_w;
                view.setLayoutParams(params);
            }
        }
    }

    private void showResult(boolean show) {
        // For a result, the banner compares the template's input and output urls, and
        // reveal-by-percentage is used only while exactly one result exists. The ad area is
        // hidden, the share button is shown, and the tip popup appears when a tip exists and
        // nothing has been shared yet.
        if (show ) {
            binding.faceChangeBanner.setOnlyAfter(false);
            binding.faceChangeBanner.setRevealForPercentage(taskDetails.size()==1);
            binding.faceChangeBanner.setUrlSource(selectedTemplate.inputUrl, selectedTemplate.outputUrl);
            binding.flAdContainer.setVisibility(View.GONE);
            shareRightView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(selectedTemplate.tip)&&!hasShared){
                showTipPopup(shareRightView,selectedTemplate.tip);
            }
        } else {
            // Without a result, the banner goes back to the input photo alone, the share button is
            // hidden and any tip popup is closed.
            binding.faceChangeBanner.setOnlyAfter(true);
            binding.faceChangeBanner.setUrlSource(inputPhoto.getAvailablePath(), inputPhoto.getAvailablePath(),false,false);
            shareRightView.setVisibility(View.INVISIBLE);
            if (tipPopup!=null){
                tipPopup.dissmiss();
            }
        }
    }

    /**
     * Works only for a finished selected template that has an output url; otherwise it shows a
     * processing message.
     */
    private void downloadAndShare(boolean isShare) {
        if (selectedTemplate != null && selectedTemplate.isSuccess() &&!StringUtils.isEmpty(selectedTemplate.outputUrl)) {
            if (isSaving) {
                return;
            }
            // A share reuses the file from an earlier save of the same template and skips
            // downloading; a share without one downloads again, and that download is not cached.
            if (isShare&&savedPaths.get(selectedTemplate.templateId)!=null&&savedUris.get(selectedTemplate.templateId)!=null){
                new com.sankuai.waimai.router.common.DefaultUriRequest(getBaseActivity(), "/share/image/page")
                        .putExtra("output_url", selectedTemplate.outputUrl)
                        .putExtra("output_uri",savedUris.get(selectedTemplate.templateId))
                        .putExtra("output_path",savedPaths.get(selectedTemplate.templateId))
                        .putExtra("share_video_reward_count", hasShared ?"":selectedTemplate.tip).start();
                return;
            }
            DownloadTask downloadTask = new DownloadTask(getInstanceId(), selectedTemplate.outputUrl, MediaType2.IMAGE, new DownloadCallback() {
                @Override
                public void onSuccess(String uri, String path) {
                    Logger.d("download", "uri " + uri + " path " + path);
                    if (isShare) {
                        new com.sankuai.waimai.router.common.DefaultUriRequest(getBaseActivity(), "/share/image/page")
                                .putExtra("output_url", selectedTemplate.outputUrl)
                                .putExtra("output_uri", uri)
                                .putExtra("output_path", path)
                                .putExtra("share_video_reward_count",hasShared ? "" : selectedTemplate.tip).start();
                    } else {
                        // Only the save branch records the path and uri, and this is what later
                        // lets interceptExit allow leaving without a prompt.
                        savedPaths.put(selectedTemplate.templateId,path);
                        savedUris.put(selectedTemplate.templateId,uri);
                        EventReporter.reportPicTaskSave(selectedTemplate.templateName);
                        ToastUtil.showSuccess(AppContextProvider.getString(R.string.pic_result_save_success));
                    }
                    isSaving = false;
                }

                @Override
                public void onFailure(String message) {
                    ToastUtil.showWithIcon(AppContextProvider.getString(R.string.video_result_save_failed), ToastUtil.ToastIcon.ERROR);
                    isSaving = false;
                }

                @Override
                public void onCancel() {
                    isSaving = false;
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onFileSize(String size) {

                }
            });
            downloadTask.setImageLoader(getPresenterDelegate());
            // The downloaded image gets a watermark only for users without a subscription.
            if (!AccountManager.getInstance().isSubscribed()) {
                downloadTask.setWatermark(new WatermarkConfig(R.drawable.icon_ai_water));
            }
            // When startDownload returns false, isSaving stays false, so the next tap can try
            // again.
            isSaving = downloadTask.startDownload(getBaseActivity(), true);
        }else{
            showSuccess("任务处理中");
        }
    }

    /**
     * Confirm leaves for the home page the same way an unguarded back press does; cancel keeps the
     * user on this screen.
     */
    private void showExitDialog(){
        VideoSelectDialog dialog = new VideoSelectDialog(getBaseActivity());
        dialog.setClickListener(new VideoSelectDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                EventBusUtil.post(new EventMessage<>(EventType.SWITCH_MAIN_TAB, 0));
                new com.sankuai.waimai.router.common.DefaultUriRequest(getBaseActivity(),
                        "/home/page").start();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The popup takes no focus or touches and sits below the anchor, moved by -20 and -10; the
     * reference is kept so showResult(false) and the share event can close it.
     */
    private void showTipPopup(View view,String tip){
        RewardPopBinding popBinding = RewardPopBinding.inflate(getLayoutInflater());
        popBinding.rewardTip.setText(tip);
        tipPopup = new CustomPopWindow.PopupWindowBuilder(this)
                .setFocusable(false)
                .setTouchable(false)
                .setOutsideTouchable(false)
                .setView(popBinding.getRoot())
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
     * Besides answering, this shows the exit dialog when any poll is still running.
     */
    private boolean hasPendingSubscriptions() {
        if (subscriptions.size()>0){
            showExitDialog();
            return true;
        }
        return false;
    }

    /**
     * Using the balance is refused only when there is no group id and the free balance is zero or
     * less; once a group id exists, the submission goes ahead whatever the balance. The other
     * button opens the subscription page and reports the source based on the same condition.
     */
    private void showRewardDialog(String taskType, String templateId,String tip) {
        rewardDialog = new BalanceDialog(getBaseActivity());
        rewardDialog.setOnItemClickListener(new BalanceDialog.BalanceDialogListener() {
            @Override
            public void onUseBalance() {
                if (StringUtils.isEmpty(groupId)&&AccountManager.getInstance().getBalanceFree()<=0){
                    showSuccess(getString(R.string.picture_balance_empty));
                }else{
                    viewModel.submitPicture(inputPhoto, taskType,templateId,groupId);
                    rewardDialog.dismiss();
                }
            }

            @Override
            public void onAdClick() {
                RouterUtils.openNative(getBaseActivity(), "/pay/vipsubpage");
                if (StringUtils.isEmpty(groupId)&&AccountManager.getInstance().getBalanceFree()<=0){
                    EventReporter.reportMembershipEnterSource("noAd2buy");
                }else{
                    EventReporter.reportMembershipEnterSource("Ad2buy");
                }
            }
        });
        rewardDialog.show();
        // Filled in after show, using the current free balance and whether a group id exists yet.
        rewardDialog.updateBalance(tip,AccountManager.getInstance().getBalanceFree(),StringUtils.isEmpty(groupId));
    }

    private void loadBannerAd() {
        binding.flAdContainer.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.flAdContainer.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth();
        // The ad area is a 4:1 strip, so a 1080 px wide screen gives a 270 px height.
        params.height = (int) (ScreenUtils.getScreenWidth() * 1f / 4);
        binding.flAdContainer.setLayoutParams(params);
        adBanner = new BannerAd(this, new BannerAd.BannerAdListener() {
            @Override
            public void onViewReady(View adView) {
                binding.flAdContainer.removeAllViews();
                binding.flAdContainer.addView(adView);
            }

            @Override
            public void onClose() {
                binding.flAdContainer.removeAllViews();
                binding.flAdContainer.setVisibility(View.GONE);
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadSuccess() {
            }

            @Override
            public void onLoadError(int code, String message) {
            }

            @Override
            public void onRenderError(int code, String message) {
            }
        });
        // The ad is requested in dp with the same 4:1 ratio as the container.
        int adWidth = ScreenUtils.px2dp(ScreenUtils.getScreenWidth());
        adBanner.loadAd("YOUR_BANNER_AD_SLOT_ID", adWidth, (int) (adWidth * 1f / 4));
    }

    /**
     * The close button on the watermark offers a subscription; confirming opens the subscription
     * page and reports noWatermark as the source.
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
                .build(PictureAIActivity.this).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage<Integer> msg) {
        // After a share succeeds, the tip popup closes and later shares send an empty reward tip.
        if (msg.getType() == EventType.IMAGE_SHSARE_SUCCESS) {
            if (tipPopup!=null){
                tipPopup.dissmiss();
            }
            hasShared=true;
        }
    }

    @Override
    protected Class<PictureAIViewModel> getViewModelClass() {
        return PictureAIViewModel.class;
    }

    @Override
    protected AiTaskBinding inflateBinding(LayoutInflater layoutInflater) {
        return AiTaskBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intent extras must be read first, and initTitleBar must run before any template setup,
        // because showResult uses the share view created there.
        readIntentExtras();
        if (inputPhoto == null) {
            finish();
            return;
        }
        initTitleBar();
        observeViewModel();
        // A list from the intent is used directly; otherwise setup waits for the view model's list
        // through onTemplateListLoaded.
        if (templateItems == null) {
            viewModel.loadTemplateList(getInstanceId());
        } else {
            initTemplateViews();
        }
    }

    @Override
    public boolean shouldHandleBack() {
        // Every path returns false; only whether it goes home or shows the exit dialog differs,
        // and this check follows the same order as the header back button.
        if ( interceptExit(true)||hasPendingSubscriptions() ){
            return false;
        }
        EventBusUtil.post(new EventMessage<>(EventType.SWITCH_MAIN_TAB, 0));
        new com.sankuai.waimai.router.common.DefaultUriRequest(getBaseActivity(),
                "/home/page").start();
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops all polls still running when the screen is destroyed.
        cancelSubscriptions();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // When the user comes back with a subscription, for example from the subscription page,
        // the balance dialog closes, ads are switched off and the wait container is hidden.
        if (AccountManager.getInstance().isSubscribed()) {
            if (rewardDialog != null) {
                rewardDialog.dismiss();
            }
            viewModel.setAdEnabled(false);
            binding.waitContainer.setVisibility(View.GONE);
        }
    }

    // asks before leaving when results exist but none has been saved yet
    private boolean interceptExit(boolean backToMain) {
        // Leaving is allowed when no result exists yet or when at least one result was saved; for
        // example, two results with nothing saved show the dialog and return true.
        if (taskDetails.size()==0 || (taskDetails.size()>0&&savedPaths.size()>0)) {
            return false;
        }
        showExitDialog();
        return true;
    }
}
