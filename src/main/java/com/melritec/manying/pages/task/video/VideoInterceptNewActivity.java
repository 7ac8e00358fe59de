/*
 * Screen where the user picks a segment of a video passed in the intent and turns it into a task:
 * choosing a segment loads pre-submit parameters, may show a confirmation dialog, then uploads and
 * creates the task inside a progress dialog. The segment view owns playback and segment state, the
 * view model's LiveData streams drive each step, and the two dialogs report back through listeners
 * that either start the task or resume playback. Upload tips from the pre-submit response rotate
 * in the progress dialog on a timer posted to the main thread. A one-time guide popup over the
 * seek bar blocks touches while it is showing.
 */
package com.melritec.manying.pages.task.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.melritec.manying.R;
import com.melritec.manying.analytics.EventReporter;
import com.melritec.manying.binding.ActivitySegmentSelectBinding;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.pages.task.create.TaskAlert;
import com.melritec.manying.pages.task.create.TaskBeforeResp;
import com.melritec.manying.pages.task.create.TaskCreatedResp;
import com.melritec.manying.pages.task.create.TaskProgressDialog;
import com.melritec.manying.pages.task.create.VideoCreateViewModel;
import com.melritec.manying.pages.task.create.VideoCteateError;
import com.melritec.manying.pages.task.create.VideoVipDialog;
import com.melritec.manying.pages.task.video.guide.DimmedPopupWindow;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.shareopen.library.utils.DensityUtils;
import com.melritec.manying.shareopen.library.utils.MathUtils;
import com.melritec.manying.shareopen.library.utils.preference.PreferenceStore;
import com.melritec.manying.widget.album.config.AlbumConfig;
import com.melritec.manying.widget.album.entity.PhotoData;
import com.melritec.manying.widget.popwindow.ArrowPopupWindow;
import com.vellalio.base.utils.StringUtils;

import java.util.List;

import lib.net.http.request.ImgRequestHelper;

@com.sankuai.waimai.router.annotation.RouterUri(path = "/video/create")
public class VideoInterceptNewActivity extends AppBaseActivity<VideoCreateViewModel, ActivitySegmentSelectBinding>
    implements VideoSelectSegmentMultimedia.SegmentSelectListener {
    private static final String VIDEO_GUIDE_TIP_KEY = "video_guide_tip";
    private static final String TAG = "VideoInterceptNewActivity";
    /**
     * Delay between tip changes in the progress dialog, in milliseconds.
     */
    private static final int TIP_INTERVAL_MS = 6000;
    private PhotoData selectedFile;
    private VideoSelectSegmentMultimedia segmentView;
    private ArrowPopupWindow popupMenu;
    private DimmedPopupWindow guideTip;
    private TaskProgressDialog progressDialog;
    private VideoVipDialog vipDialog;
    private TaskBeforeResp beforeResp;
    private TextView balanceText;
    /**
     * Tips from the latest pre-submit response; showNextTip indexes them with tipIndex, which is
     * never reset, so a later upload continues the rotation where the previous one stopped.
     */
    private List<TaskAlert> uploadAlerts;
    private int tipIndex;
    private boolean tipStopped;
    // Rotates the upload tips shown in the progress dialog
    private Runnable tipRunnable = new Runnable() {
        @Override
        public void run() {
            showNextTip();
            postDelayedOnMainThread(tipRunnable, TIP_INTERVAL_MS);
        }
    };

    @Override
    protected ActivitySegmentSelectBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivitySegmentSelectBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return false;
    }

    @Override
    protected Class getViewModelClass() {
        return VideoCreateViewModel.class;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the guide popup is up every touch is swallowed, so the screen below cannot be used
        // until it closes.
        if (guideTip != null && guideTip.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntentFile();
        // parseIntentFile builds segmentView only for a valid file, and setupViews uses it, so a
        // missing file must finish the screen before setup runs.
        if (selectedFile == null) {
            finish();
            return;
        }
        setupViews();
        initData();
        observeViewModel();
    }

    @Override
    protected void onDestroy() {
        // Drops image requests tagged with this screen's instance id so none complete after it is
        // gone.
        ImgRequestHelper.cancelRequests(getInstanceId(), true);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // segmentView is null only when the intent had no file and the screen is finishing.
        if (segmentView != null) {
            segmentView.updateSegmentUi();
            balanceText.setText(getString(R.string.me_left_balance, AccountManager.getInstance().getBalance()));
            // Playback stays paused while either dialog is open, so returning from another screen
            // does not restart the video behind a pending confirmation or upload.
            if ((vipDialog != null && vipDialog.isShowing()) ||
                (progressDialog != null && progressDialog.isShowing())) {
                return;
            }
            resetSegment();
        }

    }

    private void parseIntentFile() {
        selectedFile = getIntent().getParcelableExtra("task_file");
        if (selectedFile == null) {
            showNotice(getString(R.string.video_enhanced_edit_input_error));
            return;
        }
        // Registering this screen as the segment listener routes each segment choice to
        // onSegmentSelected.
        segmentView = new VideoSelectSegmentDefault();
        segmentView.init(binding, this, selectedFile);
        segmentView.setSelectListener(this);
    }

    private void setupViews() {
        binding.header.setTitle(R.string.video_title);
        binding.header.setRightMenuTextVisible(true);
        binding.header.setBackgroundResource(R.color.c_transparent);
        binding.header.setLeftIcon(R.drawable.icon_nav_white);
        binding.header.setTitleColor(R.color.c_white);
        binding.header.setOnClickBackListener(this::onBackClicked);
        View balanceView = binding.header.addCustomerRight(R.layout.layout_video_left_time);
        balanceText = balanceView.findViewById(R.id.tvBalance);
        balanceText.setText(getString(R.string.me_left_balance, AccountManager.getInstance().getBalance()));
        segmentView.showPlaceholder();
        segmentView.onInit();
        segmentView.initPlayer();
        // One progress dialog is reused for every upload during this screen's lifetime.
        progressDialog = new TaskProgressDialog(getBaseActivity());
        progressDialog.setClickListener(new TaskProgressDialog.ProgressDialogListener() {
            @Override
            public void onHome() {
                new com.sankuai.waimai.router.common.DefaultUriRequest(VideoInterceptNewActivity.this, "/home/page").start();
            }

            @Override
            public void onCancel() {
                // Reports the event, resumes playback and asks the view model to cancel; the
                // dialog has already dismissed itself.
                EventReporter.reportVideoTaskCancel("upload_cancel");
                resetSegment();
                viewModel.cancel();
            }

            @Override
            public void onTemplate() {
                // Sets the static AlbumConfig.fromVideoTask flag before routing to the template
                // list.
                AlbumConfig.fromVideoTask = true;
                RouterUtils.openNative(getBaseActivity(), "/template/list");
            }
        });
        showGuideTip();
    }


    private void initData() {

    }

    private void observeViewModel() {
        // Replaces whatever viewModel the base class set with the one scoped to this activity and
        // passes it the instance id, the same id onDestroy uses to cancel image requests.
        viewModel = new ViewModelProvider(this).get(VideoCreateViewModel.class);
        viewModel.setBizId(getInstanceId());
        viewModel.getBeforeLiveData().observe(this, new Observer<TaskBeforeResp>() {
            @Override
            public void onChanged(TaskBeforeResp beforeResp1) {
                // paramsConfig must be present here. The alert list is kept for the tips; if no
                // confirmation dialog is needed the task starts at once, otherwise starting waits
                // for the dialog's confirm.
                beforeResp = beforeResp1;
                dismissLoading();
                uploadAlerts = beforeResp.paramsConfig.uploadAlertList;
                if (!showBeforeSubmitAlert()) {
                    startTask();
                }
            }
        });

        viewModel.getProgressLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                progressDialog.setProgress(progress);
            }
        });

        viewModel.getLoadingLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                // True means creation begins: sizes are reported and createTask is called. False
                // closes the progress dialog and resumes playback.
                if (loading) {
                    showLoading(getString(R.string.video_task_creating));
                    // Size over 1024 and duration over 1000 rounded up, e.g. a size of 2048 gives
                    // 2.0 and a duration of 2500 gives 3.0.
                    double fileSize = segmentView.getSourcePhoto().getSize() / 1024f;
                    double duration = Math.ceil(MathUtils.divide(segmentView.getSourcePhoto().getDuration(), 1000));
                    EventReporter.reportVideoUploadSuccess(String.valueOf(fileSize), String.valueOf(duration));
                    viewModel.createTask();
                }
                else{
                    progressDialog.dismiss();
                    resetSegment();
                }
            }
        });

        viewModel.getCreatedLiveData().observe(this, new Observer<TaskCreatedResp>() {
            @Override
            public void onChanged(TaskCreatedResp taskCreatedResp) {
                // Creation succeeded: the balance is refreshed and the progress dialog switches to
                // its finish panel showing the configured success text, or empty text when any
                // step of that chain is null or blank.
                balanceText.setText(getString(R.string.me_left_balance, AccountManager.getInstance().getBalance()));
                String alertText = "";
                if (taskCreatedResp.paramsConfig != null &&
                    taskCreatedResp.paramsConfig.taskSuccessAlert != null &&
                    taskCreatedResp.paramsConfig.taskSuccessAlert.contentData != null &&
                    !StringUtils.isEmpty(taskCreatedResp.paramsConfig.taskSuccessAlert.contentData.content)) {
                    alertText = taskCreatedResp.paramsConfig.taskSuccessAlert.contentData.content;
                }
                progressDialog.showFailure(alertText);
                binding.header.setLeftIcon(R.drawable.icon_nav_back);
                dismissLoading();
            }
        });

        viewModel.getErrorLiveData().observe(this, error -> onCreateError(error));
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onCreateError(VideoCteateError error) {
        dismissLoading();
        // Only code -5000 resumes playback; other errors leave it as it is. Every error closes the
        // progress dialog after the notice is shown.
        if (error.code == -5000) {
            resetSegment();
        }
        showNotice(error.message);
        progressDialog.dismiss();
    }

    private boolean showBeforeSubmitAlert() {
        // The dialog is skipped only when the box was ticked earlier and the account is still
        // subscribed; without a subscription it shows again.
        if (PreferenceStore.getInstance().getBoolean(VideoVipDialog.NOT_TO_SHOW_KEY)
            && AccountManager.getInstance().isSubscribed()) {
            return false;
        }
        vipDialog = new VideoVipDialog(getBaseActivity());
        vipDialog.setClickListener(new VideoVipDialog.VipDialogListener() {
            @Override
            public void onConfirm(boolean notToShow) {
                // The task starts before the dialog is dismissed; the preference is saved only
                // when the box is ticked and is never cleared here.
                startTask();
                if (notToShow) {
                    PreferenceStore.getInstance().put(VideoVipDialog.NOT_TO_SHOW_KEY, true);
                }
                vipDialog.dismiss();
            }

            @Override
            public void onClose() {
                resetSegment();
            }
        });
        // show() must come first, because setAlert uses the binding the dialog creates in
        // onCreate. Returning true tells the caller not to start the task itself.
        vipDialog.show();
        vipDialog.setAlert(beforeResp.paramsConfig.beforeSubmitAlert);
        return true;
    }

    @Override
    public void onSegmentSelected(PhotoData tempPhotoData, PhotoData outputPhoto, int outputDuration) {
        showLoading("");
        viewModel.loadBeforeParams();
    }

    private void startTask() {
        // The upload starts before the dialog appears; show() comes before setProgress(0) because
        // the dialog's views exist only after its first show, and the 0 clears the bar left from
        // an earlier upload.
        viewModel.startTask(segmentView.getThumbnailPhoto(), segmentView.getSourcePhoto(), segmentView.getPricedSeconds());
        // Same size and duration figures as the creation report, passed to the event in the
        // opposite order.
        double fileSize = segmentView.getSourcePhoto().getSize() / 1024f;
        double duration = Math.ceil(MathUtils.divide(segmentView.getSourcePhoto().getDuration(), 1000));
        EventReporter.reportVideoSpecs(String.valueOf(duration), String.valueOf(fileSize));
        progressDialog.show();
        progressDialog.setProgress(0);
        showUploadTip();
    }

    private void showGuideTip() {
        // The flag is written only once the popup has actually been placed, in showViewTop.
        if (PreferenceStore.getInstance().getBoolean(VIDEO_GUIDE_TIP_KEY)) {
            return;
        }
        showViewTop(binding.seekBarLayout);
    }

    /**
     * The popup is created now but placed 200 ms later, giving the anchor time to be laid out and
     * measured.
     */
    public void showViewTop(View anchor) {
        guideTip = new DimmedPopupWindow(getBaseActivity());
        postDelayedOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A null window token means the anchor is not attached; then nothing shows and the
                // flag stays unset, so the guide is tried again next time.
                if (anchor.getWindowToken() != null) {
                    int[] xy = new int[2];
                    anchor.getLocationOnScreen(xy);
                    // The popup goes one seek bar height above the anchor's top, then 16dp back
                    // down: with a top of 1500px, a height of 120px and 16dp as 48px, y becomes
                    // 1428.
                    int bottomMargin = -binding.seekBarLayout.getMeasuredHeight() + DensityUtils.dp2px(16);
                    guideTip.showAtLocation(anchor, 0, xy[0], xy[1] + bottomMargin);
                    PreferenceStore.getInstance().put(VIDEO_GUIDE_TIP_KEY, true);
                }
            }
        }, 200);

    }

    /**
     * Setting tipStopped makes a tip change already in flight do nothing, and removing the
     * callbacks drops any pending post.
     */
    private void stopTipRotation() {
        if (tipRunnable != null) {
            tipStopped = true;
            removeMainThreadCallbacks(tipRunnable);
            tipRunnable = null;
        }
    }
    private void showNextTip() {
        if (tipStopped) {
            return;
        }
        // A single tip is shown as is and needs no rotation.
        if (uploadAlerts.size() == 1) {
            progressDialog.setMessage(uploadAlerts.get(0).contentData.content);
            return;
        }
        // Wraps after the last tip: with three tips the order is 0, 1, 2, 0, and so on.
        if (tipIndex >= uploadAlerts.size()) {
            tipIndex = 0;
        }
        progressDialog.setMessage(uploadAlerts.get(tipIndex).contentData.content);
        tipIndex++;
    }
    private void showUploadTip() {
        // With no tips a fixed creating message is shown, with one it is shown once, and only with
        // two or more is the timed rotation scheduled.
        if (uploadAlerts == null || uploadAlerts.isEmpty()) {
            progressDialog.setMessage(getString(R.string.task_page_tip_task_creating));
            return;
        }
        showNextTip();
        if (uploadAlerts.size() > 1) {
            postDelayedOnMainThread(tipRunnable, TIP_INTERVAL_MS);
        }
    }


    private void pauseSegment() {
        if (segmentView != null && segmentView.getPlayer() != null) {
            segmentView.pausePlayback();
        }
    }

    /**
     * Resumes playback through the segment view; called after cancels, dialog closes, the end of
     * loading, some errors and on resume.
     */
    private void resetSegment() {
        if (segmentView != null) {
            segmentView.resumePlayback();
        }
    }
}
