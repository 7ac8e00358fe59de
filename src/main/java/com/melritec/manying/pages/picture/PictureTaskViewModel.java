/*
 * Drives the picture-task page: it loads templates, checks the account before a task, uploads the
 * chosen photo when no image URL is known yet, creates the task and fetches task detail, posting
 * each result through a LiveData field. submitPicture leads either to uploadImage, whose callbacks
 * set imageUrl and then call createTask, or straight to createTask. With ads enabled, the created
 * task is held in createdTask and an app ad is loaded; the task is posted only from an ad
 * callback's close. With ads disabled, the task is posted at once. setActivity, setAdEnabled and
 * setTaskId should be called before these requests, because the requests read those fields.
 */
package com.melritec.manying.pages.picture;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.melritec.manying.R;
import com.melritec.manying.b.AdBusinessListener;
import com.melritec.manying.b.AdManager;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.upload.UploadManager;
import com.melritec.manying.mvvm.application.AppApplication;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.pages.result.task.TaskDetailResp;
import com.melritec.manying.pages.task.create.TaskBeforeResp;
import com.melritec.manying.pages.task.create.TaskCreatedResp;
import com.melritec.manying.pages.versionlist.TemplateListReq;
import com.melritec.manying.pages.versionlist.TemplateListResp;
import com.melritec.manying.pages.versionlist.TemplateManager;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.melritec.manying.widget.album.entity.PhotoData;
import com.vellalio.base.MVVM.LiveData;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.Logger;
import com.vellalio.base.utils.StringUtils;

import rx.Subscription;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PictureTaskViewModel extends AppViewModel {


  /**
   * Each LiveData carries one kind of response to the page, and values are posted with postValue
   * from network or ad callbacks.
   */
  private LiveData<ArrayList<TemplateListResp.TemplateItem>> templateLiveData = new LiveData<>();
  private LiveData<TaskCreatedResp> createdTaskLiveData = new LiveData<>();
  private LiveData<TaskDetailResp> taskDetailLiveData = new LiveData<>();
  private LiveData<TaskBeforeResp> taskBeforeLiveData = new LiveData<>();

  /**
   * Holds the created task while ads are on. checkTaskReady and the ad close callbacks read it;
   * null means no task has been created yet.
   */
  private TaskCreatedResp createdTask;
  private Activity activity;
  /**
   * Defaults to true, so the ad steps run unless setAdEnabled(false) is called before a task is
   * created.
   */
  private boolean adEnabled = true;

  private AdBusinessListener rewardAd;
  private AdBusinessListener interstitialAd;


  private boolean shown;
  private boolean rewarded;
  private boolean closed;

  /**
   * Set by the countdown; once it is true, showTaskAd skips the direct interstitial attempt.
   */
  private boolean countdownFinished = false;

  /**
   * Used both as the countdown interval and as the argument passed to showRewardedVip.
   */
  private static final int PAGE_DELAY_SECONDS = 15;
  private Subscription countdownSubscription;
  private volatile boolean pending = false;
  private String logTag = "PictureTaskViewModel";
  private String taskId;
  String imageUrl;

  /**
   * Synchronized because it is reached from both the countdown tick and the ad skip callback. It
   * does nothing until createTask has stored a task.
   */
  private synchronized void checkTaskReady() {
    if (createdTask != null) {
      initAds();
      showTaskAd();
    }
  }

  private void uploadImage(PhotoData photo, String taskType, String templateId, String style) {
    UploadManager.getInstance().fetchHuaweiConfig(taskId, new HuaweiConfigCallback(this, taskType, templateId, style, photo));
  }

  /**
   * Fetches two ad listeners from AdManager and attaches callbacks that record show, reward and
   * close. Each close posts createdTask, which is how the page receives the task when ads are on.
   * A null listener is skipped.
   */
  private void initAds() {
    if (adEnabled) {
      interstitialAd = AdManager.getInstance().getMangaCallback();
      if (interstitialAd != null) {
        interstitialAd.setCallback(new AdBusinessListener.AdCallback() {
          @Override
          public void onReward() {
            rewarded = true;
            Logger.info(logTag, "status.reward");
          }

          @Override
          public void close() {
            closed = true;
            createdTaskLiveData.postValue(createdTask);
            Logger.info(logTag, "status.close");
          }

          @Override
          public void show() {
            shown = true;
            Logger.info(logTag, "status.show");
          }
        });
      }
      rewardAd = AdManager.getInstance().getInterstitialCallback();
      if (rewardAd != null) {
        rewardAd.setCallback(new AdBusinessListener.AdCallback() {
          @Override
          public void onReward() {
            rewarded = true;
            Logger.info(logTag, "status.reward");
          }

          @Override
          public void close() {
            closed = true;
            createdTaskLiveData.postValue(createdTask);
            Logger.info(logTag, "status.close");
          }

          @Override
          public void show() {
            shown = true;
            Logger.info(logTag, "status.show");
          }
        });
      }

    }
  }

  /**
   * Creates at most one subscription. interval waits 15 seconds, then ticks every 15 seconds; each
   * tick calls onCountdownFinished on the main thread until cancelCountdown unsubscribes. Ticks
   * the consumer cannot take yet are dropped.
   */
  private void startCountdown() {
    if (countdownSubscription == null) {
      countdownSubscription = rx.Observable.interval(PAGE_DELAY_SECONDS, TimeUnit.SECONDS)
          .onBackpressureDrop()
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(this::onCountdownFinished);
    }
  }

  private void onCountdownFinished(Long ignored) {
    countdownFinished = true;
    checkTaskReady();
  }

  private void loadAppAd() {
    // The three callbacks lead to the task ad in different ways: a failed load sets up ads and
    // calls showInterstitialAd directly, a skip runs checkTaskReady, and a successful load only
    // resumes the SDKs.
    AppApplication.getInstance().initSdkWithCallbacks(false, true, null, new AdBusinessListener() {
      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
        AppApplication.getInstance().resumeSdks();
      }

      @Override
      public void onLoadFailed(int type, String errorMsg) {
        initAds();
        showInterstitialAd();
      }

      @Override
      public void onAdSkipped() {
        checkTaskReady();
      }
    });
  }

  private void showInterstitialAd() {
    AdManager.getInstance().showRewardedVip(this.activity, PAGE_DELAY_SECONDS);
  }

  /**
   * Package-private so UploadResultListener can call it after setting imageUrl. It sends imageUrl
   * together with the task type, template id and style.
   */
  final void createTask(String taskType, String templateId, String style) {
    ApiClient.getInstance(taskId).taskImageCreate(new PictureCreateReq(imageUrl, taskType, templateId, style), new ResponseCallback<TaskCreatedResp>() {
      @Override
      public void onFailure(String url, int code, String msg) {
        super.onFailure(url, code, msg);
        showAlert(url, 10005, msg);
      }

      @Override
      public void onMessage(String msg) {
        super.onMessage(msg);
        PictureTaskViewModel.this.showToast(msg);
        setLoading(false);
      }

      @Override
      public void onSuccess(String url, int code, String msg, @NonNull TaskCreatedResp taskCreatedResp) {
        // Stamps the template id on the response so observers know which template the task was
        // created for.
        if (code == 0 && taskCreatedResp != null) {
          taskCreatedResp.templateId = templateId;
          if (adEnabled) {
            // With ads enabled the task is posted once the ad is closed
            createdTask = taskCreatedResp;
            loadAppAd();
          } else {
            createdTaskLiveData.postValue(taskCreatedResp);
          }
        } else {
          showAlert(url, 10005, msg);
        }
      }
    });
  }

  public LiveData<TaskBeforeResp> getTaskBeforeLiveData() {
    return taskBeforeLiveData;
  }


  public LiveData<TaskCreatedResp> getCreatedTaskLiveData() {
    return createdTaskLiveData;
  }

  public LiveData<TaskDetailResp> getTaskDetailLiveData() {
    return taskDetailLiveData;
  }

  public LiveData<ArrayList<TemplateListResp.TemplateItem>> getTemplateLiveData() {
    return templateLiveData;
  }

  public void loadTemplates(String version) {
    ApiClient.getInstance(version).taskTemplate(new TemplateListReq("image"), new ResponseCallback<TemplateListResp>() {
      @Override
      public void onFailure(String url, int code, String msg) {
        super.onFailure(url, code, msg);
        showDialog(url, 10001, null);
      }

      @Override
      public void onMessage(String msg) {
        super.onMessage(msg);
        PictureTaskViewModel.this.showToast(msg);
      }

      @Override
      public void onSuccess(String url, int code, String msg, @NonNull TemplateListResp templateListResp) {
        // The first template's version is stored as the latest version; an empty or missing list
        // shows a no-data dialog instead.
        if (templateListResp != null && templateListResp.templates != null && templateListResp.templates.size() > 0) {
          TemplateManager.getInstance().setLatestVersion(templateListResp.templates.get(0).version);
          templateLiveData.postValue(templateListResp.templates);
        } else {
          showDialog(url, 10002, AppContextProvider.getString(R.string.share_list_no_data));
        }
      }
    });

  }


  /**
   * The client is chosen by the stored taskId field, while the request itself uses the numeric
   * taskId parameter.
   */
  public void loadTaskDetail(long taskId, String templateId) {
    ApiClient.getInstance(this.taskId).taskInfo(taskId, new ResponseCallback<TaskDetailResp>() {
      @Override
      public void onFailure(String url, int code, String msg) {
        super.onFailure(url, code, msg);
        showAlert(url, 10005, null);
      }

      @Override
      public void onMessage(String msg) {
        super.onMessage(msg);
        PictureTaskViewModel.this.showToast(msg);
      }

      @Override
      public void onSuccess(String url, int code, String msg, @NonNull TaskDetailResp taskDetailResp) {
        // Only a detail whose phase is 7 is posted. Any other phase or a null task leaves the
        // LiveData unchanged, so nothing reaches observers until a later call returns phase 7.
        if (taskDetailResp != null && taskDetailResp.task != null &&
                taskDetailResp.task.phase == 7) {
          taskDetailResp.templateId = templateId;
          taskDetailLiveData.postValue(taskDetailResp);
        }
      }
    });
  }


  public void cancelCountdown() {
    // Nulling the field lets startCountdown create a new subscription afterwards.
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

  public void setTaskId(String taskId) {
    this.taskId = taskId;
  }

  /**
   * Reached from checkTaskReady after initAds has run; when ads are disabled it only logs.
   */
  public void showTaskAd() {
    Logger.d(logTag, "---showTaskAd---");
    if (adEnabled) {
      // With a loaded interstitial and the countdown not finished, showInterstitialAd runs only
      // when showInterstitial returns false. Every other ads-enabled case shows it
      // unconditionally.
      if (AdManager.interstitialAdLoaded && !countdownFinished) {
        Logger.d(logTag, "task ad: InterstitialAd");
        if (!AdManager.getInstance().showInterstitial(this.activity)) {
          showInterstitialAd();
        }
      } else {
        showInterstitialAd();
      }
    } else {
      Logger.d(logTag, "task ad: noAd");
    }
  }

  /**
   * An empty imageUrl means the photo has not been uploaded yet, so the upload path runs first.
   * Once imageUrl is set, later submissions reuse it and create the task directly. Loading is set
   * here and cleared by the failure or message callbacks further down the chain.
   */
  public void submitPicture(PhotoData photoData, String taskType, String templateId, String style) {
    setLoading(true);
    if (StringUtils.isEmpty(imageUrl)) {
      uploadImage(photoData, taskType, templateId, style);
    } else {
      createTask(taskType, templateId, style);
    }
  }

  /**
   * Attaches the caller's task type and template id to the response before posting it. When user
   * info is present, it also updates the stored free balance. A non-zero code posts nothing but
   * still clears loading.
   */
  public void prepareTask(String taskType, String templateId) {
    setLoading(true);
    ApiClient.getInstance(taskId).taskBefore(new ResponseCallback<TaskBeforeResp>() {
      @Override
      public void onFailure(String url, int code, String msg) {
        super.onFailure(url, code, msg);
        setLoading(false);
        showAlert("", 10005, msg);
      }

      @Override
      public void onSuccess(String url, int code, String msg, @NonNull TaskBeforeResp taskBeforeResp) {
        if (code == 0 && taskBeforeResp != null) {
          if (taskBeforeResp.userInfo != null) {
            AccountManager.getInstance().setBalanceFree(taskBeforeResp.userInfo.balanceFree);
          }
          taskBeforeResp.taskType = taskType;
          taskBeforeResp.templateId = templateId;
          taskBeforeLiveData.postValue(taskBeforeResp);
        }
        setLoading(false);
      }
    });
  }
}
