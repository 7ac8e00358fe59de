/*
 * Runs the AI picture flow and publishes results through four live-data holders that the screen
 * observes: the template list, the pre-task check, the created task and the finished task detail.
 * submitPicture uploads the photo once through UploadConfigCallback and UploadCallback, which call
 * back into createTask. When ads are enabled, the created task is parked in pendingTask and is
 * posted only from an ad's close callback. When ads are disabled, it is posted as soon as the
 * server answers. setActivity, setBaseUrl and setAdEnabled must be called before the network or ad
 * methods, which read those fields.
 */
package com.melritec.manying.pages.pre;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.melritec.manying.R;
import com.melritec.manying.b.AdBusinessListener;
import com.melritec.manying.b.AdManager;
import com.melritec.manying.mvvm.application.AppApplication;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.upload.UploadManager;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.pages.picture.PictureCreateReq;
import com.melritec.manying.pages.result.task.TaskDetailResp;
import com.melritec.manying.pages.task.create.TaskBeforeResp;
import com.melritec.manying.pages.task.create.TaskCreatedResp;
import com.melritec.manying.pages.versionlist.TemplateListReq;
import com.melritec.manying.pages.versionlist.TemplateListResp;
import com.melritec.manying.pages.versionlist.TemplateManager;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.melritec.manying.widget.album.entity.PhotoData;
import com.vellalio.base.MVVM.AppLiveData;
import com.vellalio.base.utils.Logger;
import com.vellalio.base.utils.StringUtils;

import com.vellalio.base.MVVM.application.AppContextProvider;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PictureAIViewModel extends AppViewModel {

    /**
     * Used both as the countdown period in seconds and as the duration passed to showRewardedVip.
     */
    private static final int COUNTDOWN_SECONDS = 15;

    private AdBusinessListener rewardedAd;
    private AdBusinessListener interstitialAd;

    /**
     * Must be set through setActivity before an ad is shown, because showInterstitial and
     * showRewardedVip both receive it.
     */
    private Activity activity;//用于广告
    private String baseUrl;
    private boolean adEnabled = true;

    /**
     * Task that the server has created and that is waiting for an ad to close; tryShowPendingTask
     * does nothing while this is null.
     */
    private TaskCreatedResp pendingTask;

    private Subscription countdownSubscription;
    /**
     * Once a countdown tick sets this, showTaskAd stops trying the interstitial path; nothing in
     * this class resets it.
     */
    private boolean countdownExpired = false;

    private AppLiveData<ArrayList<TemplateListResp.TemplateItem>> templatesLiveData = new AppLiveData<>();
    private AppLiveData<TaskCreatedResp> taskCreatedLiveData = new AppLiveData<>();
    private AppLiveData<TaskDetailResp> taskDetailLiveData = new AppLiveData<>();
    private AppLiveData<TaskBeforeResp> taskBeforeLiveData = new AppLiveData<>();

    private volatile boolean loading2 = false;
    private boolean adShown, adClosed, rewardEarned;
    private String logTag = "PictureTaskViewModel";
    /**
     * Package-private so that UploadCallback can store the uploaded address here; while it is
     * non-empty, submitPicture skips the upload.
     */
    String uploadedImageUrl;


    /**
     * 设置广告回调
     */
    private void setupAdListeners() {
        // Both ad slots are fetched from AdManager afresh on every call, and each gets the same
        // callback behaviour. A close, not a reward, is what releases pendingTask to
        // taskCreatedLiveData, so the task reaches the screen only after the ad is dismissed.
        if (adEnabled) {
            rewardedAd = AdManager.getInstance().getMangaCallback();
            if (rewardedAd != null) {
                rewardedAd.setCallback(new AdBusinessListener.AdCallback() {
                    @Override
                    public void show() {
                        adShown = true;
                        Logger.d(logTag, "status.show");
                    }

                    @Override
                    public void close() {
                        adClosed = true;
                        // Posts whatever pendingTask holds at close time, which is the task most
                        // recently created.
                        taskCreatedLiveData.postValue(pendingTask);
                        Logger.d(logTag, "status.close");
                    }

                    @Override
                    public void onReward() {
                        rewardEarned = true;
                        Logger.d(logTag, "status.reward");
                    }
                });
            }
            interstitialAd = AdManager.getInstance().getInterstitialCallback();
            if (interstitialAd != null) {
                interstitialAd.setCallback(new AdBusinessListener.AdCallback() {
                    @Override
                    public void show() {
                        adShown = true;
                        Logger.d(logTag, "status.show");
                    }

                    @Override
                    public void close() {
                        adClosed = true;
                        taskCreatedLiveData.postValue(pendingTask);
                        Logger.d(logTag, "status.close");
                    }

                    @Override
                    public void onReward() {
                        rewardEarned = true;
                        Logger.d(logTag, "status.reward");
                    }
                });
            }
        }
    }

    /**
     * Synchronized because it can be entered both from countdown ticks and from ad SDK callbacks.
     */
    private synchronized void tryShowPendingTask() {
        if (pendingTask != null) {
            setupAdListeners();
            showTaskAd();
        }
    }

    private void startCountdown() {
        if (countdownSubscription == null) {
            // interval first fires after 15 s and then every 15 s until cancelCountdown
            // unsubscribes. The null check stops a second timer from starting. onBackpressureDrop
            // discards ticks the main thread has not yet consumed.
            countdownSubscription = Observable.interval(COUNTDOWN_SECONDS, TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onCountdownFinished);
        }
    }


    /**
     * The tick count is ignored, so every tick retries the pending task.
     */
    private void onCountdownFinished(Long ignored) {
        countdownExpired = true;
        tryShowPendingTask();
    }

    /**
     * Loads an ad, retrying once if the first load fails, then shows the task ad.
     */
    private void loadAdsThenShow() {
        // The first attempt passes the listener as the third argument. The retry below passes it
        // as the fourth. A skipped ad goes straight to showing the pending task, and a loaded ad
        // pauses the SDKs.
        AppApplication.getInstance().initSdkWithCallbacks(false, true, new AdBusinessListener() {
            @Override
            public void onAdSkipped() {
                Log.e("testAD", "first ad load");
                tryShowPendingTask();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AppApplication.getInstance().pauseSdks();
            }

            @Override
            public void onLoadFailed(int code, String message) {
                // Retried once only. Here a load resumes the SDKs, and a second failure falls
                // through to the rewarded path without going through showTaskAd.
                AppApplication.getInstance().initSdkWithCallbacks(false, true, null, new AdBusinessListener() {
                    @Override
                    public void onAdSkipped() {
                        Log.e("testAD", "second ad load");
                        tryShowPendingTask();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        AppApplication.getInstance().resumeSdks();
                    }

                    @Override
                    public void onLoadFailed(int code, String message) {
                        // Callbacks are attached first so that closing this ad still posts
                        // pendingTask.
                        setupAdListeners();
                        showInterstitialAd();
                    }
                });
            }
        }, null);
    }

    private void showInterstitialAd() {
        // Shows the rewarded VIP ad rather than an interstitial, passing COUNTDOWN_SECONDS as the
        // duration.
        AdManager.getInstance().showRewardedVip(activity, COUNTDOWN_SECONDS);
    }

    /**
     * Package-private and final so that UploadCallback can call it after a successful upload. It
     * sends whatever uploadedImageUrl currently holds.
     */
    final void createTask(String task, String templateId, String seed) {
        var createReq = new PictureCreateReq(uploadedImageUrl, task, templateId, seed);
        ApiClient.getInstance(baseUrl).aiDrawCreate(createReq, new ResponseCallback<>() {
            @Override
            public void onError(String err) {
                super.onError(err);
                showToast(err);
                setLoading(false);
            }

            @Override
            public void onFailure(String tag, int code, String msg) {
                super.onFailure(tag, code, msg);
                setLoading(false);
                showAlert(tag, 10005, msg);
            }

            @Override
            public void onResponse(String tag, int code, String msg, @NonNull TaskCreatedResp value) {
                // A non-zero code counts as a failure even when the server returns a body.
                if (code != 0 || value == null) {
                    setLoading(false);
                    showAlert(tag, 10005, msg);
                } else {
                    // Stamped so that observers know which template produced the task, since the
                    // response does not carry it.
                    value.templateId = templateId;
                    // With ads on, the loading flag is left set here, and the task is released
                    // only by an ad close callback.
                    if (adEnabled) {
                        pendingTask = value;
                        loadAdsThenShow();
                    } else {
                        taskCreatedLiveData.postValue(value);
                    }
                }
            }
        });
    }

    /**
     * Uses the url argument rather than baseUrl, so it can run before setBaseUrl.
     */
    public void loadTemplateList(String url) {
        setLoading(true);
        TemplateListReq param = new TemplateListReq("aidraw");
        ApiClient.getInstance(url).taskTemplate(param, new ResponseCallback<>() {
            @Override
            public void onError(String err) {
                super.onError(err);
                showToast(err);
                setLoading(false);
            }

            @Override
            public void onFailure(String tag, int code, String msg) {
                super.onFailure(tag, code, msg);
                showDialog(tag, 10001, null);
            }

            @Override
            public void onResponse(String tag, int code, String msg, @NonNull TemplateListResp value) {
                // A missing or empty list shows dialog 10002 with the no-data text instead of
                // posting.
                if (value == null || value.templates == null || value.templates.size() <= 0) {
                    showDialog(tag, 10002,
                            AppContextProvider.getString(R.string.share_list_no_data));
                } else {
                    // The version of the first template is taken as the version for the whole
                    // list.
                    TemplateManager.getInstance().setVersion(value.templates.get(0).version);
                    templatesLiveData.postValue(value.templates);
                    if (value.userInfo != null) {
                        AccountManager.getInstance().setBalanceFree(value.userInfo.balanceFree);
                    }
                }
                // Reached after both the empty and the filled outcome, so the spinner always stops
                // once a response arrives.
                setLoading(false);
            }
        });
    }

    public void loadTaskDetail(long taskId, String templateId) {
        ApiClient.getInstance(baseUrl).aiDrawInfo(taskId, new ResponseCallback<>() {
            @Override
            public void onError(String err) {
                super.onError(err);
                showToast(err);
            }

            @Override
            public void onFailure(String tag, int code, String msg) {
                super.onFailure(tag, code, msg);
                showAlert(tag, 10005, null);
            }

            @Override
            public void onResponse(String tag, int code, String msg, @NonNull TaskDetailResp value) {
                // Only a task whose phase equals 7 is posted; every other phase is ignored
                // silently.
                if (value != null && value.task != null && value.task.phase == 7) {
                    value.templateId = templateId;
                    taskDetailLiveData.postValue(value);
                }
            }
        });
    }

    public void cancelCountdown() {
        // Nulling the reference lets startCountdown create a new timer later.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Reached from tryShowPendingTask, which attaches the close callbacks first so that the ad can
     * release the task.
     */
    public void showTaskAd() {
        Logger.d(logTag, "---showTaskAd---");
        // Before the countdown expires and while an interstitial is loaded, the ad is shown only
        // when showInterstitial returns false. In every other ads-on case it is shown directly.
        if (adEnabled) {
            if (!countdownExpired && AdManager.interstitialAdLoaded) {
                Logger.d(logTag, "task ad: InterstitialAd");
                if (!AdManager.getInstance().showInterstitial(activity)) {
                    showInterstitialAd();
                }
            } else {
                showInterstitialAd();
            }
        } else {
            Logger.d(logTag, "task ad: noAd");
        }
    }

    public void submitPicture(PhotoData photoData, String task, String templateId, String seed) {
        setLoading(true);
        // On the first submit the address is empty, so the image is uploaded first. On a retry
        // after a failed create, the stored address is reused and only createTask runs.
        if (StringUtils.isEmpty(uploadedImageUrl)) {
            uploadImageThenCreate(photoData, task, templateId, seed);
        } else {
            createTask(task, templateId, seed);
        }
    }

    /**
     * The request arguments ride along in UploadConfigCallback until the upload finishes.
     */
    private void uploadImageThenCreate(com.melritec.manying.widget.album.entity.PhotoData photoData, String task, String templateId, String seed) {
        UploadManager.getInstance().fetchHuaweiConfig(
                baseUrl, new UploadConfigCallback(this, photoData, task, templateId, seed));
    }

    public void loadTaskBefore(String taskType, String templateId) {
        setLoading(true);
        // A non-zero code posts nothing and shows no alert, but the loading flag is still cleared.
        ApiClient.getInstance(baseUrl).taskBefore(new ResponseCallback<>() {
            @Override
            public void onFailure(String tag, int code, String msg) {
                super.onFailure(tag, code, msg);
                setLoading(false);
                showAlert("", 10005, msg);
            }

            @Override
            public void onResponse(String tag, int code, String msg, @NonNull TaskBeforeResp value) {
                if (code == 0 && value != null) {
                    if (value.userInfo != null) {
                        AccountManager.getInstance().setBalanceFree(value.userInfo.balanceFree);
                    }
                    // Request context is copied onto the response so that observers can continue
                    // the flow without keeping their own state.
                    value.taskType = taskType;
                    value.templateId = templateId;
                    taskBeforeLiveData.postValue(value);
                }
                setLoading(false);
            }
        });
    }

    public AppLiveData<TaskBeforeResp> getTaskBeforeLiveData() {
        return taskBeforeLiveData;
    }

    public AppLiveData<TaskCreatedResp> getTaskCreatedLiveData() {
        return taskCreatedLiveData;
    }

    public AppLiveData<TaskDetailResp> getTaskDetailLiveData() {
        return taskDetailLiveData;
    }

    public AppLiveData<ArrayList<TemplateListResp.TemplateItem>> getTemplatesLiveData() {
        return templatesLiveData;
    }
}
