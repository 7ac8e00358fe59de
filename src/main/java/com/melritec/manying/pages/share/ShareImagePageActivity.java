/*
 * Shows a generated image above a list of share platforms. onCreate reads the image's download
 * URL, optional local path and URI, and an optional reward count from the launching intent.
 * Tapping a platform registers one share-result receiver; its success callback may ask the view
 * model for a share reward, and either result unregisters the receiver. A share-tip LiveData from
 * the view model fills the tip text, and a native ad is loaded below the image for users without a
 * subscription. prepareShareImage and saveImageToAlbum turn the remote image into a local file and
 * URI, reusing the intent's file or a cached copy when one exists.
 */
package com.melritec.manying.pages.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.melritec.manying.R;
import com.melritec.manying.analytics.EventReporter;
import com.melritec.manying.binding.ShareImagePageBinding;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.share.SharePlatform;
import com.melritec.manying.manager.share.SharePlatformListLayout;
import com.melritec.manying.manager.share.ShareSourceBuilder;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.shareopen.library.media.MediaUtils;
import com.melritec.manying.shareopen.library.task.SimpleAsyncTask;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.melritec.manying.shareopen.library.event.EventBusUtil;
import com.melritec.manying.shareopen.library.event.EventMessage;
import com.melritec.manying.shareopen.library.event.EventType;
import com.melritec.manying.shareopen.library.shareextend.ShareFileUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.common.ActivityDelegate;
import com.vellalio.base.utils.Logger;
import com.vellalio.pangolinad.express.NativeAdLoader;
import com.vellalio.thirdplatform.share.ShareResultReceiver;
import com.sankuai.waimai.router.annotation.RouterUri;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Shows the image with share targets and, for non-subscribers, an ad. PATH is the value given to
 * RouterUri.
 */
@RouterUri(path = ShareImagePageActivity.PATH)
public class ShareImagePageActivity extends AppBaseActivity<ShareViewModel, ShareImagePageBinding> {

    private static final String LOG_TAG = "ShareImagePageActivity";

    /**
     * A success from SHARE_WEIXIN or SHARE_WEIXIN_CICLE that arrives within this 5000 ms window
     * after the tap earns no reward request.
     */
    private static final int SHARE_TIMEOUT_MS = 5 * 1000;
    private ShareResultReceiver shareResultReceiver;
    /**
     * Platform from the latest tap; the receiver callbacks read it when they fire, both for
     * reporting and for the reward check.
     */
    private SharePlatform selectedPlatform;
    private String downloadUrl;
    private String outputUri;
    private String outputPath;
    /**
     * Set on every tap and compared with the current time when a success arrives.
     */
    private long shareStartTime;
    /**
     * Local copy that prepareShareImage saves from the downloaded bitmap, reused by later calls
     * that don't need an album save.
     */
    private File cachedImageFile;
    /**
     * true only when the intent carried a non-empty reward count; in this class only the count's
     * presence matters, not its value.
     */
    private boolean rewardEnabled = false;
    private String rewardCount;
    private NativeAdLoader adLoader;

    /**
     * Receives an absolute file path and a URI string once an image file exists on disk.
     */
    public interface FileReadyListener {
        void onFileReady(String filePath, String uri);
    }


    /**
     * Picks a source in this order: the intent's path and URI if that file still exists, whatever
     * needSaveAlbum is; otherwise the cached copy when no album save is wanted; otherwise a fresh
     * download. A downloaded bitmap is saved, cached, and then either sent through
     * saveImageToAlbum or reported with a provider URI. With a null listener, the downloaded file
     * is saved but neither cached nor reported.
     */
    private void prepareShareImage(boolean needSaveAlbum, String downloadUrl, FileReadyListener listener){
        if (!TextUtils.isEmpty(outputUri) && !TextUtils.isEmpty(outputPath) && new File(outputPath).exists()) {
            if (listener != null) {
                listener.onFileReady(outputPath, outputUri);
            }
        } else if (cachedImageFile != null && cachedImageFile.exists() && !needSaveAlbum) {
            if (listener != null) {
                listener.onFileReady(cachedImageFile.getAbsolutePath(),
                        ShareFileUtils.toProviderUri(this,cachedImageFile).toString());
            }
        } else {
            getPresenterDelegate().loadBitmap(downloadUrl, new ActivityDelegate.BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmapFile) {
                    // If the save returns null or the file is missing, the listener is never
                    // called.
                    File file = MediaUtils.saveBitmap(ShareImagePageActivity.this, bitmapFile, null);
                    if (file != null && file.exists()) {
                        if (listener != null) {
                            cachedImageFile = file;
                            if (needSaveAlbum) {
                                saveImageToAlbum(file, listener);
                            } else {
                                listener.onFileReady(file.getAbsolutePath(), ShareFileUtils.toProviderUri(ShareImagePageActivity.this, file).toString());
                            }
                        }
                    }
                }
            });
        }
    }

    private void loadNativeAd() {
        binding.adContainer.setVisibility(View.VISIBLE);

        // Screen width minus 87dp on each side: on a 1080px screen at density 3, 1080 - 261 * 2 =
        // 558px.
        float width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(87) * 2;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.adContainer.getLayoutParams();
        int currentWidth = (int) width;
        layoutParams.width = currentWidth;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        binding.adContainer.setLayoutParams(layoutParams);

        Logger.d(LOG_TAG, "ad width:" + width);
        // Only logged; a 4:3 height for 558px would be about 418px, but the container itself keeps
        // WRAP_CONTENT.
        Logger.d(LOG_TAG, "ad height:" + width / 1.33333333f);
        // 创建原生广告加载器
        adLoader = new NativeAdLoader(this, new NativeAdLoader.AdListener() {
            @Override
            public void onAdLoaded(TTNativeExpressAd ad) {
            }

            @Override
            public void onRenderFail(int errorCode, String errorMsg, boolean isTimeOut) {
                // A failed render removes the container and re-lays out the root, so the space it
                // held is reclaimed.
                binding.adContainer.removeAllViews();
                binding.adContainer.setVisibility(View.GONE);

                binding.getRoot().requestLayout();
            }

            @Override
            public void onRenderSuccess(View adView, float width, float height) {
                // Clearing first keeps a single ad view even if rendering succeeds more than once.
                binding.adContainer.removeAllViews();
                // 添加广告视图
                binding.adContainer.addView(adView);
            }

            @Override
            public void onAdError(int code, String msg) {

            }

            @Override
            public void onAdClicked(View view, String msg, int code) {

            }

        });

        // Placement ID
        String placementId = "AD_PLACEMENT_ID";

        // The width goes to the loader in dp (558px at density 3 is 186dp), with a height of 0.
        adLoader.load(placementId, ScreenUtils.px2dp(width), 0);
    }

    private void setupTitleBar() {
        layoutBinding.header.setVisibility(View.VISIBLE);
        layoutBinding.header.setRightMenuIconVisible(false);
        layoutBinding.header.setBackgroundResource(R.color.c_transparent);
        layoutBinding.header.setTitle(R.string.share_page_title);
        layoutBinding.header.setTitleColor(R.color.c_white);
        layoutBinding.header.setLeftIcon(R.drawable.icon_nav_white);

        setRootBackground(R.drawable.share_image_bg);
    }

    private void setupSharePlatforms() {
        // The image view and the share builder both use the same download URL, path and URI, so
        // the shared image is the one on screen.
        getPresenterDelegate().loadImage(downloadUrl, 0, binding.image);
        ShareSourceBuilder builder = new ShareSourceBuilder(false)
                .setDownlaodUrl(downloadUrl)
                .setPath(this.outputPath)
                .setUri(this.outputUri)
                .setViewTitleVisiable(false)
                .setSharePLatformTitleColor(AppContextProvider.getColor(R.color.c_white));
        binding.shareList.setSharePlatform(this, builder);
        binding.shareList.setOnShareClickListener(true, new SharePlatformListLayout.OnShareListener() {
            @Override
            public void onShare(SharePlatform platform, int index) {
                selectedPlatform = platform;
                // SHARE_SYSTEM is reported as share_yes at tap time, and again by onSuccess if a
                // success arrives.
                if(selectedPlatform.equals(SharePlatform.SHARE_SYSTEM)){
                    EventReporter.reportShare("task_list",selectedPlatform,"share_yes");
                }
                shareStartTime = System.currentTimeMillis();
                // Only one receiver is registered at a time. Later taps reuse it until a result
                // clears the field, so its callbacks see the latest selectedPlatform but the index
                // captured when it was registered.
                if (shareResultReceiver == null) {
                    shareResultReceiver = SharePlatformListLayout.registerShareListener(ShareImagePageActivity.this, new ShareResultReceiver.ResultListener() {

                        @Override
                        public void onError(int resultCode) {
                            EventReporter.reportShare("task_list",selectedPlatform,"share_no");
                            SharePlatformListLayout.unRegisterShareListener(ShareImagePageActivity.this, shareResultReceiver);
                            shareResultReceiver = null;
                        }

                        @Override
                        public void onSuccess() {
                            showError(getString(R.string.share_success_tip));
                            EventReporter.reportShare("task_list",selectedPlatform,"share_yes");
                            SharePlatformListLayout.unRegisterShareListener(ShareImagePageActivity.this, shareResultReceiver);
                            shareResultReceiver = null;
                            // With rewards on, every success posts the share event. The reward
                            // request is skipped for SHARE_WEIXIN or SHARE_WEIXIN_CICLE results
                            // that come back under 5 seconds after the tap: a success after 3000
                            // ms returns early, while one after 6000 ms requests the reward.
                            if (rewardEnabled) {
                                EventBusUtil.post(new EventMessage<>(EventType.IMAGE_SHSARE_SUCCESS, 0));
                                if ((System.currentTimeMillis() - shareStartTime < SHARE_TIMEOUT_MS) && (selectedPlatform == SharePlatform.SHARE_WEIXIN || selectedPlatform == SharePlatform.SHARE_WEIXIN_CICLE)) {
                                        return;
                                }
                                viewModel.requestShareReward(getInstanceId(),index);
                            }
                        }

                    });
                }
            }
        });
        // Subscription is checked once here, during onCreate.
        if (!AccountManager.getInstance().isSubscribed()) {
            loadNativeAd();
        }
    }

    /**
     * If the storage permission is missing, it is requested and the method returns without saving
     * or calling the listener. Otherwise the file is streamed through MediaUtils.saveStreamToMedia
     * on the thread-pool executor. The listener is called only when the returned path is non-empty
     * and that file exists.
     */
    private void saveImageToAlbum(File file, FileReadyListener listener){
        if (checkStoragePermission()) {
            return;
        }

        new SimpleAsyncTask<Void, Void, Map<String, String>>("cacheImageToAlbum") {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Map<String, String> runInBackground(Void... params) {
                BufferedInputStream bis = null;
                Map<String, String> filePath = null;
                try {
                    bis = new BufferedInputStream(new FileInputStream(file));
                    filePath = MediaUtils.saveStreamToMedia(ShareImagePageActivity.this, 0, file.length(), bis, "", null);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (bis != null) {
                        try {
                            bis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return filePath;
            }

            @Override
            protected void onResult(Map<String, String> filePath) {
                if (filePath != null) {
                    if (listener != null) {
                        // The save result is read by the keys file_local_path and file_local_uri;
                        // a missing path means the listener is not called.
                        String savedPath = filePath.get("file_local_path");
                        String uri = filePath.get("file_local_uri");
                        if (!TextUtils.isEmpty(savedPath) && new File(savedPath).exists()) {
                            listener.onFileReady(savedPath, uri);
                        }
                    }
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }


    /**
     * Returns true when the write permission is missing and a request with code 1 has been sent,
     * so callers treat true as a signal to stop.
     */
    private boolean checkStoragePermission() {
        if (!com.luck.picture.lib.permissions.PermissionChecker.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            com.luck.picture.lib.permissions.PermissionChecker.requestPermissions(this,  new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            return true;
        }
        return false;
    }

    @Override
    protected ShareImagePageBinding inflateBinding(LayoutInflater inflater) {
        return ShareImagePageBinding.inflate(inflater);
    }

    @Override
    protected Class<ShareViewModel> getViewModelClass() {
        return ShareViewModel.class;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share layer, so platforms that report through
        // onActivityResult can deliver their outcome to the receiver.
        SharePlatformListLayout.shareOnActivityResult(ShareImagePageActivity.this, requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        downloadUrl = getIntent().getStringExtra(INTENT_EXTRA_OUTPUT_URL);
        outputUri = getIntent().getStringExtra(INTENT_EXTRA_OUTPUT_URI);
        outputPath = getIntent().getStringExtra(INTENT_EXTRA_OUTPUT_PATH);
        rewardCount = getIntent().getStringExtra(INTENT_EXTRA_REWARD_COUNT);
        // Any non-empty reward-count string turns rewards on.
        rewardEnabled = !TextUtils.isEmpty(rewardCount);

        setupTitleBar();
        setupSharePlatforms();
        // A non-empty tip is shown; otherwise the view becomes INVISIBLE and keeps its space. The
        // value comes from requestShareTip below.
        viewModel.shareTip.observe(this,new Observer<String>() {
            @Override
            public void onChanged(String tip) {
                if (!TextUtils.isEmpty(tip)) {
                    binding.shareTip.setVisibility(View.VISIBLE);
                    binding.shareTip.setText(tip);
                }else {
                    binding.shareTip.setVisibility(View.INVISIBLE);
                }
            }
        });
        viewModel.requestShareTip(getInstanceId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters any receiver still pending (the field may already be null after a result)
        // and destroys the ad loader only if an ad was requested.
        SharePlatformListLayout.unRegisterShareListener(this, shareResultReceiver);
        if (null != adLoader) {
            adLoader.destroy();
        }
    }

    public static final String PATH = "/share/image/page";
    public static final String INTENT_EXTRA_OUTPUT_URL = "output_url";
    public static final String INTENT_EXTRA_OUTPUT_URI = "output_uri";
    public static final String INTENT_EXTRA_OUTPUT_PATH = "output_path";
    public static final String INTENT_EXTRA_REWARD_COUNT = "share_video_reward_count";

}
