/*
 * Sends links, images and videos to QQ, Qzone, WeChat, WeChat Moments and Weibo through the Umeng
 * share SDK, and to Douyin through the Douyin open SDK. init must run first so the WeChat app id,
 * file provider and Douyin client key are registered. WeChat and Douyin shares first check that
 * the app is installed and show a tip if it is not. Umeng shares report their outcome as a
 * broadcast with the share_result_action action, which a ShareResultReceiver from
 * registerResultReceiver turns into listener calls. Douyin shares send no such broadcast. The host
 * activity must forward onActivityResult so Umeng can complete the share.
 */
package com.vellalio.thirdplatform.share;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.melritec.manying.shareopen.library.loading.LoadingHelper;
import com.bytedance.sdk.open.aweme.base.IMediaObject;
import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.Logger;
import com.vellalio.thirdplatform.R;
import com.vellalio.thirdplatform.ThirdPlatformConfig;
import com.vellalio.thirdplatform.share.wechat.WeChatInstallChecker;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;

public class ShareUtil {
    private static final String TAG = "ShareUtil";
    /**
     * Platform codes that callers pass in. The values are not contiguous, and toUmengMedia and
     * getPlatformName translate them.
     */
    public static final int TYPE_QQ = 0;
    public static final int TYPE_QZONE = 1;
    public static final int TYPE_WEIXIN = 2;
    public static final int TYPE_WEIXIN_CIRCLE = 3;
    public static final int TYPE_WEIBO = 6;
    /**
     * Douyin never reaches Umeng from the public share methods, because each one branches to the
     * Douyin SDK before any Umeng code.
     */
    public static final int TYPE_DOUYIN = 5252;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static ShareUtil instance = null;

    private ShareUtil() {
    }

    /**
     * The unsynchronized first check skips the lock once the instance exists. The second check
     * inside the lock stops two threads that both saw null from creating two instances.
     */
    public static ShareUtil getInstance() {
        if (instance == null) {
            synchronized (ShareUtil.class) {
                if (instance == null) {
                    instance = new ShareUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Any code not listed, including TYPE_DOUYIN, falls back to SHARE_MEDIA.MORE; for example,
     * 5252 gives MORE and 2 gives WEIXIN.
     */
    private SHARE_MEDIA toUmengMedia(int type) {
        switch (type) {
            case TYPE_QQ:
                return SHARE_MEDIA.QQ;
            case TYPE_WEIBO:
                return SHARE_MEDIA.SINA;
            case TYPE_QZONE:
                return SHARE_MEDIA.QZONE;
            case TYPE_WEIXIN_CIRCLE:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case TYPE_WEIXIN:
                return SHARE_MEDIA.WEIXIN;
            default:
                return SHARE_MEDIA.MORE;
        }
    }

    /**
     * When Douyin is missing, shows the install tip through LoadingHelper's success display and
     * returns false, and callers then return without sharing.
     */
    private boolean ensureDouyinInstalled(Activity activity, com.bytedance.sdk.open.douyin.api.DouYinOpenApi douyinOpenApi) {
        if (!douyinOpenApi.isAppInstalled()) {
            new LoadingHelper(activity)
                    .showSuccess(activity.getResources().getString(R.string.share_douyin_install_tip));
            return false;
        }
        return true;
    }

    /**
     * Creates a WeChat API object with the configured app id only to test installation. When
     * WeChat is absent, shows the WeChat install tip and returns false.
     */
    private boolean ensureWeixinInstalled(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, ThirdPlatformConfig.WECHAT_APP_ID);
        if (!WeChatInstallChecker.isInstalled(api)) {
            new LoadingHelper(activity)
                    .showSuccess(activity.getResources().getString(R.string.wx_installed_tip));
            return false;
        }
        return true;
    }

    /**
     * Must run before any share. The WeChat secret is passed empty. The file provider authority is
     * the package name plus ".fileprovider", for example com.example.app.fileprovider, and it has
     * to name a FileProvider the app declares.
     */
    public static void init() {
        String fileProvider = AppContextProvider.getApp().getPackageName() + ".fileprovider";
        PlatformConfig.setWeixin(com.vellalio.thirdplatform.ThirdPlatformConfig.WECHAT_APP_ID, "");
        PlatformConfig.setWXFileProvider(fileProvider);
        DouYinOpenApiFactory.init(new com.bytedance.sdk.open.douyin.DouYinOpenConfig(com.vellalio.thirdplatform.ThirdPlatformConfig.DOUYIN_CLIENT_KEY));
    }

    /**
     * Shares a web page to Douyin contacts. After the install check, a Douyin version without
     * share support gets the share_douyin_tip message instead of a request.
     */
    private void shareDouyinHtml(Activity activity, String url, String imgUrl, String title, String content) {
        com.bytedance.sdk.open.douyin.api.DouYinOpenApi douyinOpenApi = DouYinOpenApiFactory.create(activity);
        boolean isAppInstalled = ensureDouyinInstalled(activity, douyinOpenApi);
        if (!isAppInstalled) {
            return;
        }
        boolean isSupportShare = douyinOpenApi.isAppSupportShare();
        if (isSupportShare) {
            ContactHtmlObject contactHtmlObject = new ContactHtmlObject();
            contactHtmlObject.setHtml(url);
            contactHtmlObject.setTitle(title);
            contactHtmlObject.setDiscription(content);
            // String.valueOf turns a null image URL into the text "null" rather than passing null
            // on.
            contactHtmlObject.setThumbUrl(String.valueOf(imgUrl));

            ShareToContact.Request douyinRequest = new ShareToContact.Request();
            douyinRequest.mHtmlObject = contactHtmlObject;
            douyinOpenApi.shareToContacts(douyinRequest);
        } else {
            new LoadingHelper(activity)
                    .showSuccess(activity.getResources().getString(R.string.share_douyin_tip));
        }
    }

    /**
     * Builds a Douyin share request holding one local file path, wrapped as a VideoObject or an
     * ImageObject depending on isVideo.
     */
    private void shareDouyinMedia(Activity activity, boolean isVideo, String path, String thumb) {
        com.bytedance.sdk.open.douyin.api.DouYinOpenApi douyinOpenApi = DouYinOpenApiFactory.create(activity);
        boolean isAppInstalled = ensureDouyinInstalled(activity, douyinOpenApi);
        if (!isAppInstalled) {
            return;
        }
        boolean isSupportShare = douyinOpenApi.isAppSupportShare();
        if (isSupportShare) {
            Share.Request request = new Share.Request();
            ArrayList<String> urlList = new ArrayList<>();
            urlList.add(path);

            MediaContent mediaContent = new MediaContent();
            IMediaObject mediaObject = null;
            if (isVideo) {
                VideoObject videoObject = new VideoObject();
                videoObject.mVideoPaths = urlList;
                mediaObject = videoObject;
            } else {
                ImageObject imageObject = new ImageObject();
                imageObject.mImagePaths = urlList;
                mediaObject = imageObject;
            }
            mediaContent.mMediaObject = mediaObject;
            request.mMediaContent = mediaContent;
            if (!TextUtils.isEmpty(thumb)) {
                ArrayList<String> coverUrlList = new ArrayList<>();
                coverUrlList.add(thumb);
                request.mHashTagList = coverUrlList;
            }

            // Sets shareToPublish only when the installed Douyin reports support for it; otherwise
            // the field keeps its default.
            boolean isSupportShareToPublish = douyinOpenApi.isSupportShareToPublish();
            if (isSupportShareToPublish) {
                request.shareToPublish = true;
            }
            douyinOpenApi.share(request);
        } else {
            new LoadingHelper(activity)
                    .showSuccess(activity.getResources().getString(R.string.share_douyin_tip));
        }
    }

    /**
     * Shares a link card through Umeng and turns each outcome into a share result broadcast.
     * Success sends 0, while error and cancel both send -1000, so a listener cannot tell those two
     * apart.
     */
    private void shareWeb(Activity activity, String thumbUrl, String title, String content, int type, String url) {
        // A null or empty thumbnail URL is replaced by the text "null" before the UMImage is
        // built.
        if (TextUtils.isEmpty(thumbUrl)) {
            thumbUrl = "null";
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(activity, String.valueOf(thumbUrl)));//缩略图
        web.setDescription(content);//描述
        new ShareAction(activity)
                .setPlatform(toUmengMedia(type))
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Logger.d(TAG, share_media + "友盟回调分享h5成功");
                        sendResultBroadcast(activity, ShareResultReceiver.ResultListener.RESULT_SUCCESS);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        sendResultBroadcast(activity, ShareResultReceiver.ResultListener.RESULT_CANCEL);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        sendResultBroadcast(activity, ShareResultReceiver.ResultListener.RESULT_CANCEL);
                    }
                }).share();
    }

    /**
     * Registers a new receiver for the share result action on this activity. The caller must keep
     * the returned receiver and pass it to unregisterResultReceiver, or Android reports a leaked
     * receiver when the activity is destroyed.
     */
    public ShareResultReceiver registerResultReceiver(Activity activity, ShareResultReceiver.ResultListener listener) {
        IntentFilter filter = new IntentFilter(activity.getResources().getString(R.string.share_result_action));
        ShareResultReceiver receiver = new ShareResultReceiver(listener);
        activity.registerReceiver(receiver, filter);
        return receiver;
    }

    /**
     * Broadcasts the code under RESULT_CODE_EXTRA with the share_result_action action, the same
     * action and key that ShareResultReceiver checks.
     */
    public void sendResultBroadcast(Activity activity, int code) {
        Intent intent = new Intent(activity.getResources().getString(R.string.share_result_action));
        intent.putExtra(ShareResultReceiver.RESULT_CODE_EXTRA, code);
        activity.sendBroadcast(intent);
    }

    /**
     * Routes a link share. Douyin goes to contact sharing, and WeChat and Moments need WeChat
     * installed. Weibo returns with no share and no broadcast. Every other code, including unknown
     * ones mapped to MORE, goes through Umeng.
     */
    public void share(Activity activity, String destUrl, String cover, String title, String desc, int platform) {
        if (platform == TYPE_DOUYIN) {
            shareDouyinHtml(activity, destUrl, cover, title, desc);
            return;
        }
        if (platform == TYPE_WEIXIN || platform == TYPE_WEIXIN_CIRCLE) {
            boolean installed = ensureWeixinInstalled(activity);
            if (!installed) {
                return;
            }
        }
        if (platform == TYPE_WEIBO) {
            return;
        }
        shareWeb(activity, cover, title, desc, platform, destUrl);
    }


    /**
     * Shares a local image file. For Douyin, a null or missing file makes the call return without
     * doing anything.
     */
    public void shareImage(Activity activity, File file, String desc, String title, String url, int platform, boolean isGif) {
        if (platform == TYPE_DOUYIN) {
            if (file != null && file.exists()) {
                shareDouyinMedia(activity, false, file.getAbsolutePath(), String.valueOf(title));
            }
            return;
        }
        if (platform == TYPE_WEIXIN || platform == TYPE_WEIXIN_CIRCLE) {
            boolean installed = ensureWeixinInstalled(activity);
            if (!installed) {
                return;
            }
        }
        UMImage image;
        // GIFs sent to WeChat or Moments are wrapped as UMEmoji so they are shared as emoji; other
        // targets and non-GIF images get a plain UMImage.
        if (isGif && (platform == TYPE_WEIXIN || platform == TYPE_WEIXIN_CIRCLE)) {
            image = new UMEmoji(activity, file);
        } else {
            image = new UMImage(activity, file);
        }
        if (TextUtils.isEmpty(desc)) {
            desc = "null";
        }
        image.setThumb(new UMImage(activity, desc));
        image.setTitle(title);
        image.setDescription(url);
        // The result broadcasts follow the same rule as shareWeb: 0 on success, and -1000 on error
        // or cancel.
        ShareAction umShareAction = new ShareAction(activity).setPlatform(toUmengMedia(platform)).withMedia(image);
        umShareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Logger.d(TAG, share_media + "友盟回调分享h5成功");
                sendResultBroadcast(activity, ShareResultReceiver.ResultListener.RESULT_SUCCESS);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                sendResultBroadcast(activity, ShareResultReceiver.ResultListener.RESULT_CANCEL);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                sendResultBroadcast(activity, ShareResultReceiver.ResultListener.RESULT_CANCEL);
            }
        });
        umShareAction.share();
    }

    /**
     * Must be called from the host activity's onActivityResult so Umeng can finish shares that
     * return through an activity result and fire the listeners above.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Shares a video by URL through Umeng. For Douyin, nothing happens unless the cover file is
     * non-null and exists.
     */
    public void shareVideo(Activity activity, File cover, String url, String path, String title, String desc, int platform) {
        if (platform == TYPE_DOUYIN) {
            if (cover != null && cover.exists()) {
                shareDouyinMedia(activity, true, cover.getAbsolutePath(), String.valueOf(title));
            }
            return;
        }
        if (platform == TYPE_WEIXIN || platform == TYPE_WEIXIN_CIRCLE) {
            boolean installed = ensureWeixinInstalled(activity);
            if (!installed) {
                return;
            }
        }
        // A null or empty path is replaced by the text "null" before it becomes the thumbnail
        // image.
        if (TextUtils.isEmpty(path)) {
            path = "null";
        }
        UMVideo video = new UMVideo(url);
        video.setThumb(new UMImage(activity, path));
        video.setTitle(title);
        video.setDescription(desc);
        ShareAction umShareAction = new ShareAction(activity).setPlatform(toUmengMedia(platform)).withMedia(video);
        umShareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Logger.d(TAG, share_media + "友盟回调分享h5成功");
                sendResultBroadcast(activity, ShareResultReceiver.ResultListener.RESULT_SUCCESS);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                sendResultBroadcast(activity, ShareResultReceiver.ResultListener.RESULT_CANCEL);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                sendResultBroadcast(activity, ShareResultReceiver.ResultListener.RESULT_CANCEL);
            }
        });
        umShareAction.share();
    }


    /**
     * A null receiver is ignored. The exception Android throws for a receiver that is not
     * registered is caught and dropped, so a second call for the same receiver does nothing.
     */
    public void unregisterResultReceiver(Activity activity, ShareResultReceiver receiver) {
        if (receiver != null) {
            try {
                activity.unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns a fixed text label for a platform code, with "unknown" for any code not listed; for
     * example, 3 gives "wxcircle".
     */
    public static String getPlatformName(int pf) {
        switch (pf) {
            case TYPE_QQ:
                return "QQ";
            case TYPE_QZONE:
                return "Qzone";
            case TYPE_WEIBO:
                return "weibo";
            case TYPE_DOUYIN:
                return "douyin";
            case TYPE_WEIXIN_CIRCLE:
                return "wxcircle";
            case TYPE_WEIXIN:
                return "weixin";
            default:
                return "unknown";
        }
    }
}
