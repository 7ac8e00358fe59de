/*
 * Compound view that shows a title, a row of share platforms and an optional second row of extra
 * actions, and carries out a share when a platform is tapped. setSharePlatform must run before any
 * tap, because it stores the activity and ShareSourceBuilder that every share path reads.
 * setOnShareClickListener supplies the listener, the id used for share counting and the
 * interceptWx flag. A main-row tap is checked by interceptShare, counted, then sent to share or
 * shareImageFile depending on image-file mode, and afterwards the listener receives the platform
 * with a numeric channel. Second-row taps only reach the listener.
 */
package com.melritec.manying.manager.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.manying.R;
import com.melritec.manying.binding.ShareListBinding;
import com.melritec.manying.download.DownloadCallback;
import com.melritec.manying.download.DownloadTask;
import com.melritec.manying.download.MediaType2;
import com.melritec.manying.download.SuffixCache;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.shareopen.library.loading.LoadingHelper;
import com.melritec.manying.shareopen.library.shareextend.SystemShare;
import com.melritec.manying.shareopen.library.toast.ToastUtil;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.view.SpaceItemDecoration;
import com.vellalio.thirdplatform.share.ShareResultReceiver;
import com.vellalio.thirdplatform.share.ShareUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用于显示分享的控件
 */
public class SharePlatformListLayout extends LinearLayout{
    /**
     * Channel passed to the listener for every tap in the second row.
     */
    public static final int SHARE_REPORT_EXTRA = 0;
    public static final int SHARE_HOME = 1314;
    /**
     * Type used for any platform other than SHARE_WEIXIN, SHARE_WEIXIN_CICLE and SHARE_DOUYIN; the
     * number is passed on unchanged.
     */
    public static final int SHARE_SYSTEM = 7980;

    private static final String SYSTEM_SHARE_TEXT = "text";
    private static final String SYSTEM_SHARE_FILE_TYPE = "video";
    private static final String SYSTEM_SHARE_FILE_TYPE_IMAGE = "image";

    /**
     * Platforms shown in the main row; setSharePlatform replaces the whole list.
     */
    private List<SharePlatform> mPlatformCodes = new ArrayList<>();
    /**
     * Null until setSharePlatform runs; share, shareImageFile and both system variants return
     * early while it is null.
     */
    private ShareSourceBuilder mSource;

    private OnShareListener mOnShareClickListener;
    private Activity mContext;
    /**
     * 0 means no id was given, and reportShare then sends nothing.
     */
    private long mShareID;
    private boolean mInterceptWx;

    private SharePlatformListAdapter mAdapter;
    private SharePlatformListAdapter mAdapterSelf;
    private ShareListBinding mBinding;
    /**
     * When true, main-row taps share the local image at the source path instead of links or
     * videos.
     */
    private boolean mShareImageFile = false;

    public SharePlatformListLayout(Context context) {
        this(context, null);
    }

    public SharePlatformListLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both the three- and four-argument constructors build the content through init, and the
     * shorter ones chain to the three-argument one.
     */
    public SharePlatformListLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SharePlatformListLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Downloads the source video for a platform that needs a local file and shows a loading dialog
     * meanwhile. On success it calls share again with the same platform, which checks for the file
     * once more and finishes the share; only that second pass notifies the listener.
     */
    private void download(SharePlatform sharePlatform, Activity activity, String style, String url, boolean needPre) {
        LoadingHelper loadingHelper = new LoadingHelper(activity);
        loadingHelper.showLoading(AppContextProvider.getString(R.string.loading_tip));

        DownloadTask task = new DownloadTask(style, url, MediaType2.VIDEO, new DownloadCallback() {
            @Override
            public void onSuccess(String atPath, String atSimpleUrl) {
                share(sharePlatform);
                loadingHelper.dismissLoading();
            }

            @Override
            public void onFailure(String s) {
                // On failure the dialog closes and a save-failed tip is shown; no share is
                // attempted and the listener hears nothing.
                loadingHelper.dismissLoading();
                ToastUtil.showTip(AppContextProvider.getString(R.string.video_result_save_failed));
            }

            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onFileSize(String s) {

            }

            @Override
            public void onCancel() {
                loadingHelper.dismissLoading();
            }
        });
        // When startDownload returns false, the dialog is closed at once.
        if (!task.startDownload(activity, needPre)) {
            loadingHelper.dismissLoading();
        }
    }

    /**
     * Builds two horizontal lists with the same transparent spacing: rvShareList for share
     * platforms and rvSelfList for extra actions. Each list gets its own adapter, so the two rows
     * keep separate data and click handling.
     */
    private void init() {
        mBinding = ShareListBinding.inflate(LayoutInflater.from(getContext()), this, true);

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mBinding.rvShareList.setLayoutManager(manager);
        SpaceItemDecoration shareDivider = new SpaceItemDecoration.Builder(getContext())
                .setSpaceRes(R.dimen.size_5)
                .setColorRes(R.color.c_transparent)
                .setIncludeEdge(false)
                .build();
        mBinding.rvShareList.addItemDecoration(shareDivider);

        mAdapter = new SharePlatformListAdapter(R.layout.layout_share_list_item);
        mBinding.rvShareList.setAdapter(mAdapter);
        mAdapter.setOnShareClickListener(new SharePlatformListAdapter.OnShareClickListener() {
            @Override
            public void onShareClick(SharePlatform sharePlatform) {
                // Interception runs first, so a blocked tap is neither counted nor shared.
                if (interceptShare(sharePlatform)) {
                    return;
                }
                // The share is counted before it runs, and for Douyin before any download, so a
                // failed download is still counted once.
                reportShare(mShareID);
                if (mShareImageFile) {
                    shareImageFile(sharePlatform);
                } else {
                    share(sharePlatform);
                }

            }
        });

        LinearLayoutManager selfManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mBinding.rvSelfList.setLayoutManager(selfManager);
        SpaceItemDecoration selfDivider = new SpaceItemDecoration.Builder(getContext())
                .setSpaceRes(R.dimen.size_5)
                .setColorRes(R.color.c_transparent)
                .setIncludeEdge(false)
                .build();
        mBinding.rvSelfList.addItemDecoration(selfDivider);

        mAdapterSelf = new SharePlatformListAdapter(R.layout.layout_share_list_item);
        mBinding.rvSelfList.setAdapter(mAdapterSelf);
        mAdapterSelf.setOnShareClickListener(new SharePlatformListAdapter.OnShareClickListener() {
            @Override
            public void onShareClick(SharePlatform sharePlatform) {
                if (interceptShare(sharePlatform)) {
                    return;
                }
                // Second-row actions skip reportShare and the share paths; the listener decides
                // what SHARE_REPORT_EXTRA means.
                if (mOnShareClickListener != null) {
                    mOnShareClickListener.onShare(sharePlatform, SHARE_REPORT_EXTRA);
                }
            }
        });

    }

    /**
     * Static helper; keep the returned receiver and pass it to unRegisterShareListener to stop
     * listening.
     */
    public static ShareResultReceiver registerShareListener(Activity activity, ShareResultReceiver.ResultListener listener) {
        return ShareUtil.getInstance().registerResultReceiver(activity, listener);
    }

    private void reportShare(long shareID) {
        if (shareID == 0) {
            return;
        }
        // No callback is passed, so the result of the count request is not examined here.
        ApiClient.getInstance("share_count").shareCount(shareID, null);
    }

    private void share(SharePlatform sharePlatform) {
        if (mSource == null) {
            return;
        }
        // The local path is looked up from the download url for every platform, but only the
        // Douyin branch checks the file.
        File file = new File(SuffixCache.getInstance().get(mSource.getDownloadUrl()));
        // Maps the platform to the numeric type sent to ShareUtil and to the listener:
        // SHARE_WEIXIN gives 2, SHARE_WEIXIN_CICLE gives 3, SHARE_DOUYIN gives 5252, and anything
        // else keeps SHARE_SYSTEM.
        int type = SHARE_SYSTEM;
        if (sharePlatform.equals(SharePlatform.SHARE_WEIXIN)) {
            type = 2;
        } else if (sharePlatform.equals(SharePlatform.SHARE_WEIXIN_CICLE)) {
            type = 3;
        } else if (sharePlatform.equals(SharePlatform.SHARE_DOUYIN)) {
            type = 5252;
        }

        // Example: SHARE_WEIXIN_CICLE gets type 3 and falls to the last branch, which shares the
        // web url, thumbnail, title and description; the listener then receives
        // (SHARE_WEIXIN_CICLE, 3).
        if (sharePlatform.equals(SharePlatform.SHARE_SYSTEM)) {
            shareSystem();
        } else if (sharePlatform.equals(SharePlatform.SHARE_DOUYIN)) {
            // 抖音分享需要本地视频文件，没有时先下载
            if (!file.exists()) {
                download(sharePlatform, mContext, "douyinDownload", mSource.getDownloadUrl(), true);
                // Returning here leaves the listener uninformed until download calls share again.
                return;
            }
            ShareUtil.getInstance().shareVideo(mContext, file, null, null,
                    mSource.getTitle(), null, type);
        } else {
            ShareUtil.getInstance().share(mContext, mSource.getWebUrl(), mSource.getThumbUrl(),
                    mSource.getTitle(), mSource.getDes(), type);
        }

        if (mOnShareClickListener != null) {
            mOnShareClickListener.onShare(sharePlatform, type);
        }
    }

    /**
     * Image-file counterpart of share with the same type mapping. Non-system platforms send the
     * file at the source's local path with title and description, and this path has no download
     * step.
     */
    private void shareImageFile(SharePlatform sharePlatform) {
        if (mSource == null) {
            return;
        }
        int type = SHARE_SYSTEM;
        if (sharePlatform.equals(SharePlatform.SHARE_WEIXIN)) {
            type = 2;
        } else if (sharePlatform.equals(SharePlatform.SHARE_WEIXIN_CICLE)) {
            type = 3;
        } else if (sharePlatform.equals(SharePlatform.SHARE_DOUYIN)) {
            type = 5252;
        }

        // The system sheet gets the source uri rather than the file path.
        if (sharePlatform.equals(SharePlatform.SHARE_SYSTEM)) {
            shareSystemImageFile();
        } else {
            File file = new File(mSource.getPath());
            ShareUtil.getInstance().shareImage(mContext, file, null, mSource.getTitle(), mSource.getDes(), type, false);
        }

        if (mOnShareClickListener != null) {
            mOnShareClickListener.onShare(sharePlatform, type);
        }
    }

    /**
     * Forwards an activity result to ShareUtil so it sees the results the hosting activity
     * receives.
     */
    public static void shareOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ShareUtil.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Sends the web url as text through the system share, not a file.
     */
    private void shareSystem() {
        if (mSource == null) {
            return;
        }
        String path = mSource.getWebUrl();
        new SystemShare(getContext()).share(path, SYSTEM_SHARE_TEXT);
    }

    private void shareSystemImageFile() {
        if (mSource == null) {
            return;
        }
        String uri = mSource.getUri();
        new SystemShare(getContext()).share(uri, SYSTEM_SHARE_FILE_TYPE_IMAGE);
    }

    public static void unRegisterShareListener(Activity activity, ShareResultReceiver shareResultReceiver) {
        ShareUtil.getInstance().unregisterResultReceiver(activity, shareResultReceiver);
    }

    /**
     * Used by both rows. With interception on, a tap on SHARE_WEIXIN or SHARE_WEIXIN_CICLE shows a
     * notice and returns true so the caller stops; the cast needs the view's context to be an
     * AppBaseActivity.
     */
    boolean interceptShare(SharePlatform sharePlatform) {
        if (mInterceptWx && (sharePlatform
                .equals(SharePlatform.SHARE_WEIXIN) || sharePlatform
                .equals(SharePlatform.SHARE_WEIXIN_CICLE))) {
            AppBaseActivity appBaseActivity = (AppBaseActivity) getContext();
            appBaseActivity.showNotice(AppContextProvider.getString(R.string.share_type_wx_tip));
            return true;
        }
        return false;
    }

    public interface OnShareListener {
        void onShare(SharePlatform sharePlatform, int channel);
    }

    /**
     * Varargs form that wraps the platforms in a list; passing none selects the default platforms.
     */
    public void setSharePlatform(Activity activity, ShareSourceBuilder builder, SharePlatform... platforms) {
        setSharePlatform(activity, builder, Arrays.asList(platforms));
    }

    /**
     * A null or empty list shows SHARE_WEIXIN, SHARE_WEIXIN_CICLE, SHARE_DOUYIN and SHARE_SYSTEM
     * in that order. The builder must not be null because its colour and title are read directly,
     * and the title row follows builder.viewTitleVisiable.
     */
    public void setSharePlatform(Activity activity, ShareSourceBuilder builder, List<SharePlatform> channels) {
        if (channels == null || channels.size() <= 0) {
            mPlatformCodes.clear();
            mPlatformCodes.add(SharePlatform.SHARE_WEIXIN);
            mPlatformCodes.add(SharePlatform.SHARE_WEIXIN_CICLE);
            mPlatformCodes.add(SharePlatform.SHARE_DOUYIN);
            mPlatformCodes.add(SharePlatform.SHARE_SYSTEM);
        } else {
            mPlatformCodes.clear();
            mPlatformCodes.addAll(channels);
        }
        // 0 means the builder was given no colour; the adapter then keeps its default text colour
        // (0 itself would be transparent text).
        if (builder.getPlatFormTitleColor() != 0) {
            mAdapter.setTextColor(builder.getPlatFormTitleColor());
        }
        mAdapter.setList(mPlatformCodes);
        mSource = builder;
        mContext = activity;
        mBinding.rvShareTitle.setText(mSource.getViewTitle());
        if (mSource.viewTitleVisiable) {
            mBinding.rvShareTitle.setVisibility(VISIBLE);
        } else {
            mBinding.rvShareTitle.setVisibility(GONE);
        }
    }

    /**
     * Sets the listener, the id that reportShare sends and whether taps on the two Weixin
     * platforms are blocked; image-file mode keeps its current value.
     */
    public void setOnShareClickListener(long shareID, OnShareListener onShareClickListener, boolean interceptWx) {
        mOnShareClickListener = onShareClickListener;
        mShareID = shareID;
        mInterceptWx = interceptWx;
    }

    /**
     * Switches main-row taps between image-file sharing and link or video sharing. mShareID and
     * mInterceptWx keep their earlier values, so without the other overload no count is sent and
     * nothing is intercepted.
     */
    public void setOnShareClickListener(boolean shareImageFile, OnShareListener onShareClickListener) {
        mOnShareClickListener = onShareClickListener;
        mShareImageFile = shareImageFile;
    }

    /**
     * A null or empty list hides the second row but leaves its adapter data in place.
     */
    public void setShareSelf(List<SharePlatform> channels) {
        if (channels != null && channels.size() > 0) {
            mBinding.rvSelfList.setVisibility(VISIBLE);
            mAdapterSelf.setList(channels);
        } else {
            mBinding.rvSelfList.setVisibility(GONE);
        }
    }
}
