/*
 * Screen that receives a photo through the "task_file" intent extra, sends it straight into a
 * UCrop 3:4 crop, and shows the result in a banner above five template slots. The view model loads
 * the template list and reports task creation, task detail and loading state through LiveData that
 * this activity observes. Each created task is polled every 3 seconds until its detail arrives,
 * and the detail is merged into the matching template item. The commit button changes with
 * subscription and free balance. It either opens the AI picture page with the cropped photo or
 * opens the subscription page. Finished results are downloaded, with a watermark for
 * non-subscribers, to be saved or shared. Leaving the screen is held back by dialogs while results
 * are unsaved or polls are still running.
 */
package com.melritec.manying.pages.pre;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.melritec.manying.R;
import com.melritec.manying.binding.PicturePreBinding;
import com.melritec.manying.binding.RewardPopBinding;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.pages.picture.BalanceDialog;
import com.melritec.manying.pages.picture.TemplateAdapter;
import com.melritec.manying.pages.result.task.TaskDetailResp;
import com.melritec.manying.pages.task.create.TaskBeforeResp;
import com.melritec.manying.pages.task.create.TaskCreatedResp;
import com.melritec.manying.pages.versionlist.TemplateListResp;
import com.melritec.manying.shareopen.library.utils.FileUtils;
import com.melritec.manying.shareopen.library.utils.DensityUtils;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.melritec.manying.shareopen.library.event.AutoRegisterEvents;
import com.melritec.manying.shareopen.library.event.EventBusUtil;
import com.melritec.manying.shareopen.library.event.EventMessage;
import com.melritec.manying.shareopen.library.event.EventType;
import com.melritec.manying.shareopen.library.media.WatermarkConfig;
import com.melritec.manying.shareopen.library.toast.ToastUtil;
import com.melritec.manying.analytics.EventReporter;
import com.melritec.manying.download.DownloadCallback;
import com.melritec.manying.download.DownloadTask;
import com.melritec.manying.download.MediaType2;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.widget.album.entity.PhotoData;
import com.melritec.manying.widget.dialog.DialogBuilder;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.Logger;
import com.vellalio.base.utils.StringUtils;
import com.vellalio.pangolinad.banner.BannerAd;
import com.example.zhouwei.library.CustomPopWindow;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AutoRegisterEvents
@RouterUri(path = {"/picture/create/pre"})
public class PicturePreActivity extends AppBaseActivity<PictureAIViewModel, PicturePreBinding> {
    private static final int MAX_PARALLEL_TASKS = 3;
    // Polling subscriptions keyed by task id; an entry is added when a task is created and removed
    // when its first detail response comes back.
    private final HashMap<Long, Subscription> runningSubscriptions = new HashMap<>();
    // Latest task detail per template id; applyTaskDetail reads it, and showUnsavedDialog uses its
    // size to know whether any result exists.
    private final HashMap<String, TaskDetailResp> taskDetails = new HashMap<>();
    // Local path of each result saved to the gallery, keyed by template id. Only the save branch
    // of saveOrShareResult fills it, so a share alone never marks a result as saved.
    private final HashMap<String, String> savedPaths = new HashMap<>();
    private final HashMap<String, String> savedUris = new HashMap<>();
    //光标的View集合
    private ArrayList<ImageView> templateIcons;
    //选中按钮的View集合
    private ArrayList<View>templateViews;
    // Index into templateIcons/templateViews of the highlighted slot; bindTemplateClicks sets it
    // to 2 and the commit button passes it on as "index".
    private int selectedIndex = -1;
    private ArrayList<TemplateListResp.TemplateItem> templateList;
    // Photo as received from the intent; new tasks are submitted with it, while croppedPhoto is
    // what the commit button passes on.
    private PhotoData sourcePhoto;
    // Copy built from sourcePhoto in loadInputPhoto and updated in place with the crop output by
    // onActivityResult.
    private PhotoData croppedPhoto;
    private BalanceDialog pickerDialog;
    private int pendingCount;
    private int pendingStatus;
    private TemplateListResp.TemplateItem selectedTemplate;
    // True while a result download is in flight; saveOrShareResult ignores new requests until a
    // download callback resets it.
    private boolean downloading;
    // Group id from the last created task. It is passed to later submissions, and a non-empty
    // value also lets the balance dialog submit without free balance.
    private String groupId;
    private CustomPopWindow tipPopup;
    private View shareView;
    // Set once an image-share-success event arrives. It suppresses the reward tip popup and blanks
    // the reward extra sent to the share page.
    private boolean shareSucceeded;
    private TemplateAdapter templateAdapter;
    private BannerAd adBanner;
    // Records that at least one crop succeeded, so a later cancelled crop does not close the
    // screen.
    private boolean cropped = false;

    // Linear scan for the first non-null item whose non-empty templateId equals the argument;
    // returns its index or -1 when the list is null or has no match. On a match it also writes
    // 10000 into the item's phase before returning, so the caller's notifyItemChanged redraws that
    // item with the new phase.
    private int indexOfTemplate(String templateId) {
        if (templateList != null) {
            int index = 0;
            Iterator it = templateList.iterator();
            while (it.hasNext()) {
                TemplateListResp.TemplateItem templateItem = (TemplateListResp.TemplateItem) it.next();
                if (templateItem != null && !StringUtils.isEmpty(templateItem.templateId) && templateItem.templateId.equals(templateId)) {
                    templateItem.phase = 10000;
                    return index;
                }
                index++;
            }
        }
        return -1;
    }

    // Returns false when there is nothing to warn about: either no task detail has arrived yet, or
    // at least one result has been saved. Otherwise it shows the save dialog and returns true so
    // callers stop their own navigation. The positive button saves the selected result
    // (share=false). The negative button goes home; with switchTab it first posts SWITCH_MAIN_TAB
    // with 0, and without it the home request carries task_picture=true.
    private boolean showUnsavedDialog(final boolean switchTab) {
        if (this.taskDetails.size() == 0 || (this.taskDetails.size() > 0 && this.savedPaths.size() > 0)) {
            return false;
        }
        new DialogBuilder().setContent(R.string.picture_finish_hint).setPositiveButton(getResources().getString(R.string.picture_result_save), new DialogBuilder.ButtonClickListener() {
            @Override
            public void onClick(Dialog dialog, View view, int which) {
                dialog.dismiss();
                PicturePreActivity.this.saveOrShareResult(false);
            }
        }).setCancelable(true).setNegativeButton(getResources().getString(R.string.picture_save_cancel), new DialogBuilder.ButtonClickListener() {
            @Override
            public void onClick(Dialog dialog, View view, int which) {
                dialog.dismiss();
                if (switchTab) {
                    EventBusUtil.post(new EventMessage<>(EventType.SWITCH_MAIN_TAB, 0));
                    new DefaultUriRequest(PicturePreActivity.this.getBaseActivity(), "/home/page").start();
                    return;
                }
                new DefaultUriRequest(PicturePreActivity.this.getBaseActivity(), "/home/page").putExtra("task_picture", true).start();
            }
        }).build(this).show();
        return true;
    }

    // Sizes the ad container to full screen width at a 4:1 ratio, for example 1080px wide gives
    // 270px high, before the banner loads into it.
    private void initAdBanner() {
        this.binding.flAdContainer.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.binding.flAdContainer.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = (int) (ScreenUtils.getScreenWidth() * (1.0f / 4.0f));
        this.binding.flAdContainer.setLayoutParams(layoutParams);
        this.adBanner=new BannerAd(this, new BannerAd.BannerAdListener() {
            @Override
            public void onViewReady(View adView) {
                // Replacing rather than appending keeps a single ad view in the container if the
                // banner delivers a view more than once.
                binding.flAdContainer.removeAllViews();
                binding.flAdContainer.addView(adView);

            }

            @Override
            public void onLoadError(int code, String message) {
            }

            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadSuccess() {
            }

            @Override
            public void onShow() {
            }

            // Closing the ad collapses the container entirely, so it no longer takes layout space.
            @Override
            public void onClose() {
                binding.flAdContainer.removeAllViews();
                binding.flAdContainer.setVisibility(View.GONE);
            }

            @Override
            public void onRenderError(int code, String message) {
            }
        });
        // The load size is given in dp, converted from the pixel screen width, with the same 4:1
        // ratio as the container.
        int adWidth = ScreenUtils.px2dp(ScreenUtils.getScreenWidth());
        this.adBanner.loadAd("YOUR_AD_SLOT_ID", adWidth,(int) (adWidth * (1.0f / 4.0f)));
    }
    // Leaves sourcePhoto null when the extra is missing, and onCreate finishes the activity in
    // that case.
    private void loadInputPhoto() {
        sourcePhoto = getIntent().getParcelableExtra("task_file");
        if (sourcePhoto == null) {
            showSuccess(getString(R.string.video_enhanced_edit_input_error));
            return;
        }
        croppedPhoto=new PhotoData(sourcePhoto);

    }

    // Wires the five slot containers and the "last used" badge to selectTemplateAt. Slot i is
    // tagged with Integer i, and the click handlers read that tag back as the position.
    private void bindTemplateClicks() {
        this.binding.lastDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the badge hides it and selects the slot whose index updateLastUsedBadge
                // stored in the badge's tag.
                PicturePreActivity.this.binding.lastDraw.setVisibility(View.INVISIBLE);
                if (PicturePreActivity.this.binding.lastDraw.getTag() instanceof Integer) {
                    PicturePreActivity.this.selectTemplateAt(((Integer) PicturePreActivity.this.binding.lastDraw.getTag()).intValue());
                }
            }
        });
        this.templateIcons=new ArrayList<>();
        this.templateIcons.add(this.binding.firstTab);
        this.templateIcons.add(this.binding.secondTab);
        this.templateIcons.add(this.binding.thirdTab);
        this.templateIcons.add(this.binding.fourthTab);
        this.templateIcons.add(this.binding.fifthTab);
        this.templateViews=new ArrayList<>();
        this.templateViews.add(this.binding.firstContainer);
        this.templateViews.add(this.binding.secondContainer);
        this.templateViews.add(this.binding.thirdContainer);
        this.templateViews.add(this.binding.fourthContainer);
        this.templateViews.add(this.binding.fifthContainer);
        // Marks the middle slot as selected without resizing its icon. A later selectTemplateAt(2)
        // is therefore a no-op, and the first other selection shrinks icon 2 back to normal size.
        selectedIndex=2;
        int index = 0;
        for (View info:templateViews) {
            info.setTag(index);
            index++;
            info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() instanceof Integer) {
                        PicturePreActivity.this.selectTemplateAt(((Integer) view.getTag()).intValue());
                    }
                }
            });
        }
    }

    private void initTitleBar() {
        setRootBackground(R.color.c_black);
        this.layoutBinding.header.setVisibility(View.VISIBLE);
        this.layoutBinding.header.setTitle((int) R.string.picture_ai_title);
        this.layoutBinding.header.setRightMenuTextVisible(true);
        this.layoutBinding.header.setBackgroundResource(R.color.c_transparent);
        this.layoutBinding.header.setLeftIcon(R.drawable.icon_nav_white);
        this.layoutBinding.header.setTitleColor(R.color.c_white);
        this.layoutBinding.header.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back in the header runs the unsaved-result check first, then the running-task
                // check; it navigates home only when neither shows a dialog.
                if (!PicturePreActivity.this.showUnsavedDialog(true) && !PicturePreActivity.this.showWaitingDialog()) {
                    EventBusUtil.post(new EventMessage<>(EventType.SWITCH_MAIN_TAB, 0));
                    new DefaultUriRequest(PicturePreActivity.this.getBaseActivity(), "/home/page").start();
                }
            }
        });
        this.shareView = this.layoutBinding.header.addCustomerRight(R.layout.layout_picture_share_right);
        this.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PicturePreActivity.this.saveOrShareResult(true);
            }
        });
        this.shareView.setVisibility(View.INVISIBLE);
        DensityUtils.init(getBaseActivity());
        // Slot width is the screen width minus 30dp and 40dp of margins, split five ways, plus
        // 1dp. For example, at 1080px and density 3: (1080 - 90 - 120) / 5 + 3 = 177px.
        int itemWidth = (int) ((DensityUtils.getScreenWidth(getBaseActivity())
                - DensityUtils.dp2px(30.0f) - DensityUtils.dp2px(40.0f)) / 5.0f + DensityUtils.dp2px(1.0f));
        this.templateAdapter = new TemplateAdapter(getPresenterDelegate(), R.layout.layout_face_animator_thumb_item, itemWidth);
        // Must run before templates arrive, because updateLastUsedBadge indexes into
        // templateViews, which is built here.
        bindTemplateClicks();
    }

    private void observeViewModel() {
        this.viewModel.setBaseUrl(getInstanceId());
        this.viewModel.setActivity(getBaseActivity());
        // Initial ad flag; updateTaskButton overrides it for subscribers and for users with free
        // balance once templates load and on every resume.
        this.viewModel.setAdEnabled(!AccountManager.getInstance().isSubscribed());
        this.viewModel.getTemplatesLiveData().observe(this, list -> onTemplatesLoaded((ArrayList) list));
        this.viewModel.getTaskBeforeLiveData().observe(this, new Observer<TaskBeforeResp>() {
            @Override
            public void onChanged(TaskBeforeResp taskBeforeResp) {
                // The view model's pre-task check result opens the balance dialog, where the user
                // chooses between using free balance and opening the subscription page.
                PicturePreActivity.this.showAdTaskDialog(taskBeforeResp.taskType, taskBeforeResp.templateId, taskBeforeResp.noFreeBalanceTip);
            }
        });
        this.viewModel.getTaskCreatedLiveData().observe(this, new Observer<TaskCreatedResp>() {
            private void loadDetail(final TaskCreatedResp taskCreatedResp, Long l) {
                PicturePreActivity.this.viewModel.loadTaskDetail(taskCreatedResp.taskInfo.id, taskCreatedResp.templateId);
            }

            @Override
            public void onChanged(final TaskCreatedResp taskCreatedResp) {
                // Each created task starts its own poll, so several tasks can poll at once, each
                // tracked by its task id in runningSubscriptions.
                if (taskCreatedResp != null) {
                    // Query the task detail on a 3 second schedule; cancelled once the detail arrives
                    Subscription subscription = Observable.interval(3L, TimeUnit.SECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).subscribe(l -> loadDetail(taskCreatedResp, l));
                    PicturePreActivity.this.groupId = taskCreatedResp.taskInfo.groupId;
                    // Marks the template item for the new task and redraws it, if the template is
                    // in the loaded list.
                    int indexOfTemplate = PicturePreActivity.this.indexOfTemplate(taskCreatedResp.templateId);
                    if (indexOfTemplate >= 0) {
                        PicturePreActivity.this.templateAdapter.notifyItemChanged(indexOfTemplate);
                    }
                    if (taskCreatedResp.userInfo != null) {
                        AccountManager.getInstance().setBalanceFree(taskCreatedResp.userInfo.balanceFree);
                    }
                    // The subscription is stored after subscribing, so an entry exists for
                    // showWaitingDialog and cancelRunningTasks from this point.
                    PicturePreActivity.this.runningSubscriptions.put(taskCreatedResp.taskInfo.id, subscription);
                }
            }
        });
        this.viewModel.getTaskDetailLiveData().observe(this, new Observer<TaskDetailResp>() {
            @Override
            public void onChanged(TaskDetailResp taskDetailResp) {
                if (taskDetailResp != null) {
                    // The first detail response for a task id stops that task's poll, whatever
                    // phase the task reports.
                    Subscription subscription = (Subscription) PicturePreActivity.this.runningSubscriptions.get(taskDetailResp.task.id);
                    if (subscription != null) {
                        PicturePreActivity.this.runningSubscriptions.remove(taskDetailResp.task.id);
                        if (!subscription.isUnsubscribed()) {
                            subscription.unsubscribe();
                        }
                    }
                    PicturePreActivity.this.taskDetails.put(taskDetailResp.templateId, taskDetailResp);
                    int applyTaskDetail = PicturePreActivity.this.applyTaskDetail(taskDetailResp.templateId);
                    if (applyTaskDetail >= 0) {
                        // Auto-selects the first finished result only when nothing is selected
                        // yet, so a result arriving later does not take over the user's current
                        // selection.
                        if (PicturePreActivity.this.templateAdapter.selectedPosition < 0) {
                            PicturePreActivity.this.templateAdapter.selectedPosition = applyTaskDetail;
                            PicturePreActivity.this.selectedTemplate = (TemplateListResp.TemplateItem) PicturePreActivity.this.templateList.get(applyTaskDetail);
                            PicturePreActivity.this.showShareEntry();
                        }
                        PicturePreActivity.this.templateAdapter.notifyItemChanged(applyTaskDetail);
                    }
                }
            }
        });
        this.viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // A true value shows the loading tip as a warning message, and a false value
                // dismisses it.
                if (isLoading) {
                    PicturePreActivity.this.showWarning(PicturePreActivity.this.getString(R.string.loading_picture_tip));
                } else {
                    PicturePreActivity.this.dismissLoading();
                }
            }
        });
    }

    // Runs on each template-list emission: it refreshes the commit button and moves the last-used
    // badge.
    private void onTemplatesLoaded(ArrayList<TemplateListResp.TemplateItem> list) {
        this.templateList = list;
        updateTaskButton();
        updateLastUsedBadge();
    }

    // Stops every polling subscription and empties the map, so no poll keeps calling the view
    // model after the screen is gone.
    private void cancelRunningTasks() {
        Set<Map.Entry<Long,Subscription>> entrySet = this.runningSubscriptions.entrySet();
        if (entrySet != null) {
            for (Map.Entry entry : entrySet) {
                if (entry != null && (entry.getValue() instanceof Subscription)) {
                    Subscription subscription = (Subscription) entry.getValue();
                    if (!subscription.isUnsubscribed()) {
                        subscription.unsubscribe();
                    }
                }
            }
            this.runningSubscriptions.clear();
        }
    }

    // Needs a selected template that reports success and has an output URL; otherwise it only
    // shows a message. When share is true and both the path and the URI of an earlier save exist,
    // it opens the share page with them and does not download again. In every other case it
    // downloads first.
    private void saveOrShareResult(final boolean share) {
        if (this.selectedTemplate == null || !this.selectedTemplate.isSuccess() || StringUtils.isEmpty(this.selectedTemplate.outputUrl)) {
            showSuccess("任务无法下载");
        } else if (!this.downloading) {
            if (!share || this.savedPaths.get(this.selectedTemplate.templateId) == null || this.savedUris.get(this.selectedTemplate.templateId) == null) {
                DownloadTask task = new DownloadTask(getInstanceId(), this.selectedTemplate.outputUrl, MediaType2.IMAGE, new DownloadCallback() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onFileSize(String size) {
                    }

                    @Override
                    public void onSuccess(String destUri, String destPath) {
                        Logger.d("download", "uri " + destUri + " path " + destPath);
                        // A download made for sharing goes straight to the share page and is not
                        // recorded in savedPaths/savedUris.
                        if (share) {
                            // The reward count extra carries the template's tip until a share has
                            // succeeded, then an empty string.
                            new DefaultUriRequest(PicturePreActivity.this.getBaseActivity(), "/share/image/page").putExtra("output_url", PicturePreActivity.this.selectedTemplate.outputUrl).putExtra("output_uri", destUri).putExtra("output_path", destPath).putExtra("share_video_reward_count", PicturePreActivity.this.shareSucceeded ? "" : PicturePreActivity.this.selectedTemplate.tip).start();
                        } else {
                            // Recording path and URI here is what lets showUnsavedDialog pass
                            // silently and lets later shares reuse the file.
                            PicturePreActivity.this.savedPaths.put(PicturePreActivity.this.selectedTemplate.templateId, destPath);
                            PicturePreActivity.this.savedUris.put(PicturePreActivity.this.selectedTemplate.templateId, destUri);
                            EventReporter.reportPicTaskSave(PicturePreActivity.this.selectedTemplate.templateName);
                            ToastUtil.showSuccess(AppContextProvider.getString(R.string.pic_result_save_success));
                        }
                        PicturePreActivity.this.downloading = false;
                    }

                    @Override
                    public void onFailure(String reason) {
                        ToastUtil.showTip(AppContextProvider.getString(R.string.video_result_save_failed));
                        PicturePreActivity.this.downloading = false;
                    }

                    @Override
                    public void onCancel() {
                        PicturePreActivity.this.downloading = false;
                    }
                });
                task.setImageLoader(getPresenterDelegate());
                if (!AccountManager.getInstance().isSubscribed()) {
                    // Only non-subscribers get the watermark drawable applied to the downloaded
                    // image.
                    task.setWatermark(new WatermarkConfig(R.drawable.picture_water));
                }
                // The flag takes whatever startDownload returns, so a download that does not start
                // leaves further requests open.
                this.downloading = task.startDownload(getBaseActivity(), true);
            } else {
                new DefaultUriRequest(getBaseActivity(), "/share/image/page").putExtra("output_url", this.selectedTemplate.outputUrl).putExtra("output_uri", this.savedUris.get(this.selectedTemplate.templateId)).putExtra("output_path", this.savedPaths.get(this.selectedTemplate.templateId)).putExtra("share_video_reward_count", this.shareSucceeded ? "" : this.selectedTemplate.tip).start();
            }
        }
    }

    // Item in progress: shows a hint. Finished item: selects it for sharing. Otherwise a new task
    // is requested: non-subscribers go through the pre-task check (the balance dialog), while
    // subscribers submit directly with the current groupId. The billing path is reported either
    // way.
    private void onTemplateClicked(TemplateListResp.TemplateItem templateItem, int position) {
        if (templateItem != null) {
            if (templateItem.isProcess()) {
                showSuccess(getString(R.string.picture_process_hint));
            } else if (templateItem.isSuccess()) {
                this.selectedTemplate = templateItem;
                showShareEntry();
                this.templateAdapter.setSelectedPosition(position);
            } else if (!AccountManager.getInstance().isSubscribed()) {
                this.viewModel.loadTaskBefore(templateItem.taskType, templateItem.templateId);
                EventReporter.reportPicTask03(templateItem.templateName, "ad");
            } else {
                this.viewModel.submitPicture(sourcePhoto, templateItem.taskType, templateItem.templateId, this.groupId);
                EventReporter.reportPicTask03(templateItem.templateName, "member");
            }
        }
    }

    // Visually moves the highlight. The previous icon shrinks to size_18 with the round icon, and
    // the new one grows to size_26 with the selected icon. Position must be 0 to 4, matching the
    // five icons, and selecting the current slot again does nothing.
    private void selectTemplateAt(int position) {
        if (this.selectedIndex != position) {
            int selectedSize = AppContextProvider.getDimensionPixelSize(R.dimen.size_26);
            int normalSize = AppContextProvider.getDimensionPixelSize(R.dimen.size_18);
            if (this.selectedIndex >= 0) {
                ImageView imageView = (ImageView) templateIcons.get(this.selectedIndex);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = normalSize;
                layoutParams.height = normalSize;
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(R.drawable.icon_ai_round);
            }
            this.selectedIndex = position;
            ImageView imageView2 = (ImageView) this.templateIcons.get(this.selectedIndex);
            ViewGroup.LayoutParams layoutParams2 = imageView2.getLayoutParams();
            layoutParams2.width = selectedSize;
            layoutParams2.height = selectedSize;
            imageView2.setLayoutParams(layoutParams2);
            imageView2.setImageResource(R.drawable.icon_xuanzhong_yuan);
        }
    }

    // Finds the first template flagged as last used and anchors the badge's left edge to that
    // slot's container. It stores the index in the badge's tag for its click handler and hides the
    // badge when no template is flagged. The index is used directly into the five-slot
    // templateViews list.
    private void updateLastUsedBadge() {
        boolean found = false;

        // Move the "last used" badge over the template that was used last
        for (int index = 0;index < this.templateList.size(); index++) {
            TemplateListResp.TemplateItem templateItem = this.templateList.get(index);
            if (templateItem != null && templateItem.isLastUse()) {
                // At index 1 the badge keeps the anchor it already has in its layout params.
                if (index != 1) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.binding.lastDraw.getLayoutParams();
                    layoutParams.leftToLeft=((View)this.templateViews.get(index)).getId();
                    this.binding.lastDraw.setLayoutParams(layoutParams);
                }
                this.binding.lastDraw.setTag(index);
                found = true;
                break;
            }
        }
        this.binding.lastDraw.setVisibility(found ?View.VISIBLE:View.INVISIBLE);
    }

    // Each call builds a new non-focusable, non-touchable popup 20px left of and 10px above the
    // bottom of the anchor. Only the latest one is kept in tipPopup for handleEvent to dismiss.
    private void showTipPopup(View view, String tip) {
        RewardPopBinding inflate = RewardPopBinding.inflate(getLayoutInflater());
        inflate.rewardTip.setText(tip);
        this.tipPopup = new CustomPopWindow.PopupWindowBuilder(this).setFocusable(false).setTouchable(false).setOutsideTouchable(false).setView(inflate.getRoot()).enableBackgroundDark(false).setBgDarkAlpha(1.0f).setOnDissmissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        }).create();
        this.tipPopup.showAsDropDown(view,-20,-10);
    }

    // Shows a dialog only while at least one poll is running. "Wait" just closes the dialog. The
    // other button posts SWITCH_MAIN_TAB with 0 and goes home while polls keep running until
    // onDestroy cancels them.
    private boolean showWaitingDialog() {
        if (this.runningSubscriptions.size() <= 0) {
            return false;
        }
        new DialogBuilder().setContent(R.string.picture_finish_hint).setPositiveButton(getResources().getString(R.string.picture_result_wait), new DialogBuilder.ButtonClickListener() {
            @Override
            public void onClick(Dialog dialog, View view, int which) {
                dialog.dismiss();
            }
        }).setCancelable(true).setNegativeButton(getResources().getString(R.string.picture_result_wait_cancel), new DialogBuilder.ButtonClickListener() {
            @Override
            public void onClick(Dialog dialog, View view, int which) {
                dialog.dismiss();
                EventBusUtil.post(new EventMessage<>(EventType.SWITCH_MAIN_TAB, 0));
                new DefaultUriRequest(PicturePreActivity.this.getBaseActivity(), "/home/page").start();
            }
        }).build(this).show();
        return true;
    }

    // A fresh BalanceDialog is created on each pre-task result. updateBalance is called after show
    // with the tip text, the current free balance, and whether no group id exists yet.
    private void showAdTaskDialog(final String taskType, final String templateId, String balanceTip) {
        this.pickerDialog = new BalanceDialog(getBaseActivity());
        this.pickerDialog.setOnItemClickListener(new BalanceDialog.BalanceDialogListener() {
            @Override
            public void onAdClick() {
                RouterUtils.openNative(PicturePreActivity.this.getBaseActivity(), "/pay/vipsubpage");
                // The reported entry source splits users who could still create a task (group id
                // present or free balance above 0) from those who could not.
                if (!StringUtils.isEmpty(PicturePreActivity.this.groupId) || AccountManager.getInstance().getBalanceFree() > 0) {
                    EventReporter.reportMembershipEnterSource("Ad2buy");
                } else {
                    EventReporter.reportMembershipEnterSource("noAd2buy");
                }
            }

            @Override
            public void onUseBalance() {
                // Submitting is allowed with an existing group id even at zero free balance. With
                // neither, the dialog stays open and a balance-empty message is shown.
                if (!StringUtils.isEmpty(PicturePreActivity.this.groupId) || AccountManager.getInstance().getBalanceFree() > 0) {
                    PicturePreActivity.this.viewModel.submitPicture(sourcePhoto,taskType, templateId, PicturePreActivity.this.groupId);
                    PicturePreActivity.this.pickerDialog.dismiss();
                    return;
                }
                PicturePreActivity.this.showSuccess(PicturePreActivity.this.getString(R.string.picture_balance_empty));
            }
        });
        this.pickerDialog.show();
        this.pickerDialog.updateBalance(balanceTip, AccountManager.getInstance().getBalanceFree(), StringUtils.isEmpty(this.groupId));
    }

    // Writes the crop to "Crop_" plus the source file name in the external cache, deleting any
    // earlier file with that name first. UCrop gets a 3:4 aspect ratio capped at 768x1024.
    // Gestures are allowed on the first and third UCrop tabs and none on the second.
    private void startCrop(Uri uri) {
        File file=new File(getExternalCacheDir(),"Crop_"+sourcePhoto.getFileName());
        String cropPath = file.getAbsolutePath();
        if(file.exists())
            FileUtils.delete(cropPath);
        UCrop.Options options = new UCrop.Options();
        options.withAspectRatio(768.0f,1024.0f);
        options.withMaxResultSize(768, 1024);
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(file));
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.ALL);
        uCrop.withOptions(options);
        uCrop.start(this.getBaseActivity());
    }

    // Three states drive the commit button. Subscribers: ads off, hint hidden, button opens the AI
    // page. Free balance above 0: ads on, and the hint shows the balance (for example, balance 3
    // fills the hint's format argument with 3); the button also opens the AI page. No balance: the
    // button opens the subscription page and the ad flag keeps its previous value.
    private void updateTaskButton() {
        int balance = AccountManager.getInstance().getBalanceFree();
        if (AccountManager.getInstance().isSubscribed()) {
            this.viewModel.setAdEnabled(false);
            this.binding.commitText.setText(R.string.picture_ai_vip_task);
            this.binding.hintText.setVisibility(View.INVISIBLE);
            this.binding.commitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The AI page receives the loaded template list, the highlighted slot index
                    // and the cropped photo, not the original one.
                    new DefaultUriRequest(getBaseActivity(), "/picture/create/ai").putExtra("template_list", templateList).putExtra("index", selectedIndex).putExtra("task_file", croppedPhoto).start();
                }
            });
        } else if (balance > 0) {
            this.viewModel.setAdEnabled(true);
            this.binding.commitText.setText(R.string.picture_ad_task);
            this.binding.hintText.setVisibility(View.VISIBLE);
            this.binding.hintText.setText(getString(R.string.picture_ad_task_hint, new Object[]{Integer.valueOf(balance)}));
            this.binding.commitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new DefaultUriRequest(getBaseActivity(), "/picture/create/ai").putExtra("template_list", templateList).putExtra("index", selectedIndex).putExtra("task_file", croppedPhoto).start();
                }
            });
        } else {
            this.binding.commitText.setText(R.string.picture_ai_no_balance_task);
            this.binding.hintText.setVisibility(View.VISIBLE);
            this.binding.hintText.setText(R.string.picture_ai_no_balance_hint);
            this.binding.commitText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouterUtils.openNative(getBaseActivity(), "/pay/vipsubpage");
                }
            });
        }
    }

    // Same lookup as indexOfTemplate. On a match it copies the stored detail's output URL, input
    // URL, phase and share tip onto the item, then returns its index. If no detail or task is
    // stored, the item is left unchanged and the index is still returned.
    private int applyTaskDetail(String templateId) {
        if (this.templateList != null) {
            int index = 0;
            Iterator it = this.templateList.iterator();
            while (it.hasNext()) {
                TemplateListResp.TemplateItem item = (TemplateListResp.TemplateItem) it.next();
                if (item != null && !StringUtils.isEmpty(item.templateId) && item.templateId.equals(templateId)) {
                    TaskDetailResp taskDetailResp = (TaskDetailResp) this.taskDetails.get(item.templateId);
                    if (!(taskDetailResp == null || taskDetailResp.task == null)) {
                        item.outputUrl = taskDetailResp.task.outputUrl;
                        item.inputUrl = taskDetailResp.task.inputUrl;
                        item.phase = taskDetailResp.task.phase;
                        item.tip = taskDetailResp.shareInfo.tip;
                    }
                    return index;
                }
                index++;
            }
        }
        return -1;
    }

    // Reveals the share button for the selected template, and shows its reward tip until a share
    // has succeeded. This requires selectedTemplate to be set.
    private void showShareEntry() {
        this.shareView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(this.selectedTemplate.tip) && !this.shareSucceeded) {
            showTipPopup(this.shareView, this.selectedTemplate.tip);
        }
    }

    @Override
    public boolean shouldHandleBack() {
        // Uses the same check order as the header back button. Every path returns false, and
        // navigation home happens only when no dialog was shown.
        if (showUnsavedDialog(true) || showWaitingDialog()) {
            return false;
        }
        EventBusUtil.post(new EventMessage<>(EventType.SWITCH_MAIN_TAB, 0));
        new DefaultUriRequest(getBaseActivity(), "/home/page").start();
        return false;
    }

    @Override
    protected Class<PictureAIViewModel> getViewModelClass() {
        return PictureAIViewModel.class;
    }

    @Override
    protected PicturePreBinding inflateBinding(LayoutInflater layoutInflater) {
        return PicturePreBinding.inflate(layoutInflater);
    }

    // On an image-share-success event, closes the latest reward popup and sets shareSucceeded so
    // no further tip popups appear.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage<Integer> eventMessage) {
        if (eventMessage.getType() == EventType.IMAGE_SHSARE_SUCCESS) {
            CustomPopWindow popup = this.tipPopup;
            if (popup != null) {
                popup.dissmiss();
            }
            this.shareSucceeded = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Only a successful crop updates croppedPhoto.
        if (resultCode == -1 && requestCode == UCrop.REQUEST_CROP) {
            cropped=true;
            Uri path = UCrop.getOutput(data);
            croppedPhoto.setUri(path);
            croppedPhoto.setHeight(UCrop.getOutputImageHeight(data));
            croppedPhoto.setWidth(UCrop.getOutputImageWidth(data));
            // The file object is built from the name before it gets the "Crop_" prefix, so it
            // points at the file startCrop wrote; reversing these two lines would look up
            // "Crop_Crop_" plus the name.
            File file=new File(getExternalCacheDir(),"Crop_"+croppedPhoto.getFileName());
            croppedPhoto.setFileName("Crop_"+croppedPhoto.getFileName());
            croppedPhoto.setSize(file.length());
            croppedPhoto.setPath(file.getPath());
            croppedPhoto.setRealPath(file.getPath());
            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) getPresenterDelegate().getRequestManager().load(croppedPhoto.getUri())
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
                    .skipMemoryCache(true)).into(this.binding.faceChangeBanner);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        } else if(resultCode == RESULT_CANCELED&&requestCode==UCrop.REQUEST_CROP&&!cropped){
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The photo must load first; without it the activity finishes before any view or view
        // model setup.
        loadInputPhoto();
        if (this.sourcePhoto == null) {
            this.finish();
            return;
        }
        // The title bar setup builds the adapter and slot lists before the observers are
        // registered, because the observers use them.
        initTitleBar();
        observeViewModel();
        this.viewModel.loadTemplateList(getInstanceId());
        // Starts the crop right away, so the user sees UCrop before choosing a template; the
        // result comes back through onActivityResult.
        startCrop(this.sourcePhoto.getUri());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops polling ticks from reaching the view model after the activity is
        // destroyed.
        cancelRunningTasks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume picks up subscription or balance changes made on the pay page.
        updateTaskButton();
    }
}
