/*
 * Shows a paged three-column grid of local images or videos, with a folder picker in the header,
 * and returns the chosen photos. onCreate sets config and builds the views, and init then asks for
 * storage permission. Once onPermissionGranted runs, loadAllMedia fetches the folders, and the
 * first page of the first folder goes to onMediaLoaded. Scrolling near the bottom calls
 * onRecyclerViewPreloadMore, which loads later pages into onMediaLoadedMore. Picking another
 * folder saves the current items, page and hasMore into that folder's LocalMediaFolder, and
 * restores them when the folder is picked again. Tags on titleText carry the current bucket id,
 * folder index and item count between these methods.
 */
package com.melritec.manying.widget.album.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.melritec.manying.R;
import com.melritec.manying.binding.ActivityPhotosBinding;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.shareopen.library.utils.ScreenUtils;
import com.melritec.manying.shareopen.library.mvvm.view.BaseActivity;
import com.melritec.manying.widget.album.config.AlbumConfig;
import com.melritec.manying.widget.album.entity.PhotoData;
import com.melritec.manying.widget.album.entity.SelectedPhotos;
import com.melritec.manying.widget.album.util.SettingsHelper;
import com.vellalio.base.view.SpaceItemDecoration;
import com.vellalio.pangolinad.banner.BannerAd;
import com.luck.picture.lib.tools.ValueOf;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.listener.OnRecyclerViewPreloadMoreListener;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.luck.picture.lib.model.LocalMediaPageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PhotosActivity extends BaseActivity implements FolderAdapter.OnFolderSelectListener, PhotoGridAdapter.SelectionListener, OnRecyclerViewPreloadMoreListener {
    private ActivityPhotosBinding binding;
    /**
     * Shared with folderAdapter by reference. setFolders refills this same list in place so the
     * adapter sees the new entries.
     */
    private ArrayList<LocalMediaFolder> folders = new ArrayList<>();
    protected PhotoGridAdapter photoAdapter;
    private FolderAdapter folderAdapter;
    private File cameraFile;

    private Uri cameraUri;

    /**
     * Both animator sets are built on first use by getShowAnimator and getHideAnimator and then
     * reused on every later toggle.
     */
    private AnimatorSet showAnimatorSet;
    private AnimatorSet hideAnimatorSet;

    public int selectionLimit;

    /**
     * Page of the current folder that was last requested. It is set to 1 for each fresh first-page
     * load and restored from the cached folder in switchFolder.
     */
    protected int page = 1;
    /**
     * 是否有更多数据
     */
    protected boolean hasMore = true;

    /**
     * Running sum of the grid's item count taken before each first-page result. onMediaLoaded
     * compares it with the new result size to choose between replacing and appending.
     */
    protected int loadedCount;
    /**
     * A fresh config from getCleanInstance. Only chooseMode and pageSize are read from it here.
     */
    protected PictureSelectionConfig config;

    private TextView titleText;
    private ImageView arrowIcon;
    private View albumLayout;
    private BannerAd adManager;

    /**
     * The panel is made VISIBLE before the show animation starts so the fade-in can be seen. When
     * hiding, it stays visible until the hide animator's end listener sets it GONE.
     */
    private void showFolderPanel(boolean show) {
        if (show) {
            binding.albumItemsLayout.setVisibility(View.VISIBLE);
            AnimatorSet showAnimatorSet = getShowAnimator();
            showAnimatorSet.start();
        } else {
            AnimatorSet hideAnimatorSet = getHideAnimator();
            hideAnimatorSet.start();
        }
    }

    /**
     * The caller gets RESULT_OK with the extras set in returnResult, or RESULT_CANCELED from
     * onBackPressed.
     */
    public static void start(Activity context, int requestCode) {
        Intent instance = new Intent(context, PhotosActivity.class);
        context.startActivityForResult(instance, requestCode);
    }

    public static void startFromFragment(Fragment fragment, int requestCode) {
        Intent instance = new Intent(fragment.getContext(), PhotosActivity.class);
        fragment.startActivityForResult(instance, requestCode);
    }
    /**
     * Amount that getPageSize subtracts from the next all-media page. It is read and reset to 0
     * there.
     */
    private int pendingOffset;

    /**
     * Runs only when config.chooseMode matches PictureMimeType.ofAll(). It recounts every non-null folder by its bucket id.
     * The completion callback does nothing.
     */
    private void updateFolderCounts() {
        if (config.chooseMode == PictureMimeType.ofAll()) {
            // Runs on an IO thread. It takes the folder count once, then sets each non-null
            // folder's first image path to the cover the loader finds for its bucket id, writing
            // into the same objects folderAdapter shows.
            PictureThreadUtils.executeByIo(new PictureThreadUtils.SimpleTask<Boolean>() {
                @Override
                public Boolean doInBackground() {
                    int folderTotalNum = folders.size();
                    for (int i = 0; i < folderTotalNum; i++) {
                        LocalMediaFolder folder = folders.get(i);
                        if (folder != null) {
                            folder.setFirstImagePath(LocalMediaPageLoader.getInstance(getActivityContext()).getFirstCover(folder.getBucketId()));
                        }
                    }
                    return Boolean.TRUE;
                }

                @Override
                public void onSuccess(Boolean body) {

                }
            });
        }
    }

    /**
     * When a static callback is set, the selection and the original flag go to it, the shared
     * selection is cleared, and the activity does not finish. Otherwise the image sizes are fixed
     * up, the list and the flag go back as result extras with RESULT_OK, and the activity
     * finishes.
     */
    private void returnResult() {
        if (SelectedPhotos.callback != null) {
            SelectedPhotos.callback.onResult(SelectedPhotos.selectedPhotos, AlbumConfig.selectedOriginal);
            SelectedPhotos.removeAll();
        } else {
            Intent data = new Intent();
            SelectedPhotos.fixImageSize();
            data.putParcelableArrayListExtra("KeyOfPhotosResult", SelectedPhotos.selectedPhotos);
            data.putExtra("keyOfPhotosResultSelectedOriginal", AlbumConfig.selectedOriginal);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Inserts an empty MediaStore image row, on external storage when it is mounted and on
     * internal storage otherwise, and returns the row's content Uri. ContentResolver.insert can
     * return null.
     */
    private Uri createCameraUri() {
        Uri photoUri = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new ContentValues());
        } else {
            photoUri = getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                new ContentValues());
        }
        return photoUri;
    }

    /**
     * Slides the folder list up by 200px while the whole panel fades out. Only the translation is
     * given a 200ms duration; the alpha animator keeps ObjectAnimator's default duration.
     */
    private AnimatorSet getHideAnimator() {
        if (hideAnimatorSet != null) {
            return hideAnimatorSet;
        }
        ObjectAnimator translationValue2 = ObjectAnimator.ofFloat(binding.albumItemsList, "translationY", 0,
            -200f);
        ObjectAnimator alphaValue2 = ObjectAnimator.ofFloat(binding.albumItemsLayout, "alpha", 1f,
            0);
        translationValue2.setDuration(200);
        hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The GONE state is what albumLayout's click checks to decide whether the next tap
                // shows the panel.
                binding.albumItemsLayout.setVisibility(View.GONE);
            }
        });
        hideAnimatorSet.setInterpolator(new AccelerateInterpolator());
        hideAnimatorSet.play(translationValue2).with(alphaValue2);
        return hideAnimatorSet;
    }

    /**
     * A view_tag of -1 marks the all-media bucket. Example: pageSize = 60 and pendingOffset = 5 give 55
     * for this page only.
     */
    private int getPageSize() {
        if (ValueOf.toInt(titleText.getTag(R.id.view_tag)) == -1) {
            // 全部相册：页大小扣除待补偿的偏移量
            int pageSize = config.pageSize;
            if (pendingOffset > 0) {
                pageSize -= pendingOffset;
            }
            pendingOffset = 0;
            return pageSize;
        }
        // Named folders use the configured page size with no offset applied.
        return config.pageSize;
    }

    /**
     * Counterpart of the hide animator: the list slides from -200px to 0 over 300ms while the
     * panel fades in. No end listener is needed because showFolderPanel sets visibility before the
     * animation starts.
     */
    private AnimatorSet getShowAnimator() {
        if (showAnimatorSet != null) {
            return showAnimatorSet;
        }
        ObjectAnimator translationValue = ObjectAnimator.ofFloat(binding.albumItemsList, "translationY", -200f,
            0);
        ObjectAnimator alphaValue = ObjectAnimator.ofFloat(binding.albumItemsLayout, "alpha", 0f,
            1f);
        translationValue.setDuration(300);
        showAnimatorSet = new AnimatorSet();
        showAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimatorSet.play(translationValue).with(alphaValue);
        return showAnimatorSet;
    }

    /**
     * Sizes the container to the full screen width and a quarter of that in height; for example, a
     * width of 1080px gives a height of 270px.
     */
    private void initAd() {
        binding.adContainer.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.adContainer.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = (int) (ScreenUtils.getScreenWidth() * 1f / 4);
        binding.adContainer.setLayoutParams(layoutParams);
        adManager = new BannerAd(this, new BannerAd.BannerAdListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadSuccess() {

            }

            @Override
            public void onLoadError(int i, String s) {

            }

            @Override
            public void onRenderError(int i, String s) {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClose() {
                // Removing the ad view and hiding the container hands the container's space back
                // to the layout.
                binding.adContainer.removeAllViews();
                binding.adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onViewReady(View view) {
                binding.adContainer.removeAllViews();
                binding.adContainer.addView(view);
            }
        });
        // The width is converted from px to dp before loadAd, and the height keeps the same 4:1
        // ratio; for example, 360dp wide asks for 90dp high.
        int screenPxWidth = ScreenUtils.px2dp(ScreenUtils.getScreenWidth());
        adManager.loadAd("YOUR_AD_SLOT_ID", screenPxWidth, (int) (screenPxWidth * 1f / 4));
    }

    private void loadMedia() {
        loadAllMedia();
    }

    /**
     * Clearing and refilling in place keeps the list object that folderAdapter holds.
     */
    private void setFolders(List<LocalMediaFolder> result) {
        this.folders.clear();
        this.folders.addAll(result);
        folderAdapter.notifyDataSetChanged();
    }

    private void onFoldersLoaded(List<LocalMediaFolder> res) {
        if (res != null) {
            //文件夹如果不为空就设置到adapter里
            setFolders(res);
            // If the result list is empty, folder stays null, so the count tag becomes 0 and
            // bucket id -1 is requested.
            LocalMediaFolder folder = null;
            page = 1;
            if (folders != null && !folders.isEmpty()) {
                folder = folders.get(0);
            }

            // getFolderImageCount reads this count.
            titleText.setTag(R.id.view_count_tag, folder != null ? folder.getImageNum() : 0);
            // Index 0 matches the adapter's initial selection and is the folder whose state
            // saveCurrentFolderState stores on the first switch.
            titleText.setTag(R.id.view_index_tag, 0);
            // 获取所选相册第一页的MediaData
            long bucketId = folder != null ? folder.getBucketId() : -1;
            binding.photosList.setEnabledLoadMore(true);
            // This overload passes no page size. The first page for bucketId goes to
            // onMediaLoaded, which decides whether to replace or append grid items.
            LocalMediaPageLoader.getInstance(getActivityContext()).loadPageMediaData(bucketId, page,
                (result, currentNum, isHasMore) -> onMediaLoaded(result, currentNum, isHasMore));
        } else {
            // 没有相册数据
            binding.emptyContainer.setVisibility(View.VISIBLE);
            dismissLoading();
        }
    }

    private void initViews() {
        // 关闭条目变化动画
        ((SimpleItemAnimator) binding.photosList.getItemAnimator()).setSupportsChangeAnimations(false);
        // Three columns. The spacing decoration is applied between items only, not at the edges.
        binding.photosList.setLayoutManager(new GridLayoutManager(this, 3));
        SpaceItemDecoration decoration = new SpaceItemDecoration.Builder(getBaseActivity())
            .setSpaceRes(R.dimen.size_14)
            .setColorRes(R.color.c_transparent).setIncludeEdge(false).build();
        binding.photosList.addItemDecoration(decoration);
        photoAdapter = new PhotoGridAdapter(this, this);
        binding.photosList.setAdapter(photoAdapter);

        // Tapping the panel layout resets the arrow and hides the panel.
        binding.albumItemsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrowIcon.setRotation(0);
                showFolderPanel(false);
            }
        });
        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap turns the arrow by 180 degrees. The panel is shown only when it is
                // currently GONE and hidden otherwise.
                arrowIcon.setRotation(arrowIcon.getRotation() + 180f);
                showFolderPanel(binding.albumItemsLayout.getVisibility() == View.GONE);
            }
        });

        binding.albumItemsList.setLayoutManager(new LinearLayoutManager(this));
        // Initial selection 0 matches the view_index_tag of 0 that onFoldersLoaded sets.
        folderAdapter = new FolderAdapter(this, folders, 0, this);
        binding.albumItemsList.setAdapter(folderAdapter);
        String allTypeString;
        if (config.chooseMode == PictureMimeType.ofVideo()) {
            allTypeString = getString(R.string.album_all_video);
        } else {
            allTypeString = getString(R.string.picture_camera_roll);
        }

        titleText.setText(allTypeString);
        // In view_tag, -1 stands for the all-media bucket. onFolderSelected compares this value
        // with the chosen folder's bucket id, and loadNextPage passes it to the loader.
        titleText.setTag(R.id.view_tag, -1);
        // Preloading starts within 2 rows of the bottom. The activity is the preload listener, and
        // its callback is onRecyclerViewPreloadMore().
        binding.photosList.setReachBottomRow(2);
        binding.photosList.setOnRecyclerViewPreloadListener(this);
    }

    /**
     * 切换 某个文件夹
     *
     * @param position
     * @return 是否使用了该文件夹已缓存的数据
     */
    private boolean switchFolder(int position) {
        // 相册文件夹cache
        titleText.setTag(R.id.view_index_tag, position);
        // position must be within folders, because ArrayList.get throws for an index out of range.
        LocalMediaFolder folder = folders.get(position);
        // A folder that was never visited, or was saved with no items, has no cached data, so the
        // caller must fetch page 1 itself.
        if (folder == null || folder.getData() == null || folder.getData().size() <= 0) {
            return false;
        }
        photoAdapter.setMedia(folder.getData());
        page = folder.getCurrentDataPage();
        hasMore = folder.isHasMore();
        binding.photosList.smoothScrollToPosition(0);
        return true;
    }

    /**
     * @param result
     * @return 最新加载的结果是否和之前的数据是同一个
     */
    private boolean isSameMedia(LocalMedia result) {
        boolean isSame = false;
        // Only the grid's first item is compared with the first item of the new result.
        LocalMedia firstMedia = photoAdapter.getMedia(0);
        if (firstMedia == null || result == null) {
            return false;
        }
        if (firstMedia.getPath().equals(result.getPath())) {
            return true;
        }
        // When two content Uris differ as full paths, only the segment after the last '/' is
        // compared; for example, .../media/42 and .../images/media/42 count as the same.
        if (PictureMimeType.isContent(result.getPath()) && PictureMimeType.isContent(firstMedia.getPath())) {
            if (TextUtils.isEmpty(result.getPath()) || TextUtils.isEmpty(firstMedia.getPath())) {
                return false;
            }
            return result.getPath().substring(result.getPath().lastIndexOf("/") + 1).equals(firstMedia.getPath().substring(firstMedia.getPath().lastIndexOf("/") + 1));
        }
        return isSame;
    }

    private void init() {
        binding.header.setTitle(AlbumConfig.title);
        binding.header.setHeaderBackground(R.color.c_transparent);
        binding.header.setLeftIcon(R.drawable.icon_nav_white);

        View folderSelect = binding.header.addCustomerTitle(R.layout.layout_album_folder_select);
        titleText = folderSelect.findViewById(R.id.tvTypeName);
        arrowIcon = folderSelect.findViewById(R.id.arrowIcon);
        albumLayout = folderSelect.findViewById(R.id.llAlbum);
        binding.header.setOnClickBackListener(view -> onBackClick(view));
        // The done button with its count appears only for non-video multi-select. With selectMode
        // 1, the first selection returns at once in onSelectionChanged.
        if (!AlbumConfig.isVideo() && AlbumConfig.selectMode != 1) {
            binding.header.setRightMenuText(getString(R.string.gallery_muilt_selected_done) + "(" + AlbumConfig.selectedList.size() + ")");
            binding.header.setRightMenuTextOnClickListener(view -> onDoneClick(view));
            binding.header.setRightMenuIconVisible(false);
        }

        initViews();
        // Must come after initViews, because the permission path loads media into photoAdapter and
        // reads the titleText tags set there.
        PhotoPermissionHelper.requestStoragePermission(this);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onDoneClick(View v) {
        returnResult();
    }

    private void onMediaLoaded(List<LocalMedia> result, int currentNum, boolean isHasMore) {
        if (!isFinishing()) {
            dismissLoading();
            if (photoAdapter != null) {
                // Set regardless of isHasMore, so the onRecyclerViewPreloadMore() below is not blocked by loadNextPage's
                // guard.
                this.hasMore = true;
                if (isHasMore && result.size() == 0) {
                    // 有下一页但本页为空时，直接拉取下一页
                    onRecyclerViewPreloadMore();
                    return;
                }
                // Example of the branches below: on the first call oldSize is 0 and loadedCount
                // stays 0, so setMedia runs. On a later call with oldSize 60 and newSize 80,
                // loadedCount becomes 60, and since 60 < 80 and 60 != 80, the list is replaced if
                // the first item matches and appended otherwise. When newSize is smaller than
                // oldSize, the grid is left unchanged.
                int oldSize = photoAdapter.getItemCount();
                int newSize = result.size();
                loadedCount += oldSize;
                if (newSize >= oldSize) {
                    if (oldSize > 0 && oldSize < newSize && loadedCount != newSize) {
                        if (isSameMedia(result.get(0))) {
                            photoAdapter.setMedia(result);
                        } else {
                            photoAdapter.appendMedia(result);
                        }
                    } else {
                        photoAdapter.setMedia(result);
                    }
                }
                // The empty view follows the adapter's state after the update, not the size of
                // this result.
                if (photoAdapter.isEmpty()) {
                    binding.emptyContainer.setVisibility(View.VISIBLE);
                } else {
                    binding.emptyContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 分页加载更多的回调
     *
     * @param result
     */
    private void onMediaLoadedMore(List<LocalMedia> result, int currentNum, boolean isHasMore) {
        if (!isFinishing()) {
            // Here hasMore takes the loader's flag, so loadNextPage stops once a page reports that
            // no more pages follow.
            this.hasMore = isHasMore;
            if (isHasMore) {
                int size = result.size();
                if (size > 0) {
                    int positionStart = photoAdapter.getItemCount();
                    photoAdapter.appendMedia(result);
                    int itemCount = photoAdapter.getItemCount();
                    photoAdapter.notifyItemRangeChanged(positionStart, itemCount);
                } else {
                    // An empty page that still has more behind it triggers another loadNextPage
                    // straight away, so runs of empty pages are skipped.
                    onRecyclerViewPreloadMore();
                }
                // A short page may leave the grid too short to scroll, so no scroll event would
                // follow. Calling onScrolled directly lets the list check again for the bottom.
                if (size < 10) {
                    binding.photosList.onScrolled(binding.photosList.getScrollX(), binding.photosList.getScrollY());
                }
            } else {
                photoAdapter.isEmpty();
            }
        }
    }

    /**
     * 把 本次 图片列表 回调回来
     *
     * @param result
     */
    private void onFolderMediaLoaded(List<LocalMedia> result, int currentNum, boolean isHasMore) {
        // 点击相册专辑文件夹下的某个文件夹
        this.hasMore = isHasMore;
        if (!isFinishing()) {
            // An empty result first clears the items of the folder being left, so they do not
            // remain on screen.
            if (result.size() == 0) {
                // 清空老数据
                photoAdapter.clearPhotos();
            }
            photoAdapter.setMedia(result);
            // Resetting the scroll state and moving to the top starts the new folder at its first
            // page.
            binding.photosList.onScrolled(0, 0);
            binding.photosList.smoothScrollToPosition(0);
            dismissLoading();
        }
    }

    private void onAllMediaLoaded(List<LocalMediaFolder> results, int currentNum,
        boolean isHasMore) {
        if (!isFinishing()) {
            // hasMore is forced to true before the first folder loads; the page callbacks set it
            // afterwards.
            this.hasMore = true;
            onFoldersLoaded(results);
            updateFolderCounts();
        }
    }

    /**
     * 加载当前相册的下一页
     */
    private void loadNextPage() {
        // A false hasMore, set by onMediaLoadedMore, stops further paging.
        if (photoAdapter == null || !hasMore) {
            return;
        }
        page++;
        // view_tag holds -1 for all media or the bucket id of the current folder.
        long bucketId = ValueOf.toLong(titleText.getTag(R.id.view_tag));
        // getPageSize is evaluated as an argument before the request is made, and it may use up
        // pendingOffset.
        LocalMediaPageLoader.getInstance(getActivityContext()).loadPageMediaData(bucketId, page, getPageSize(),
            (data, currentPage, isHasMore) -> onMediaLoadedMore(data, currentPage, isHasMore));
    }

    private void saveCurrentFolderState() {
        // view_index_tag still holds the folder being left, because onFolderSelected calls this
        // method before switchFolder writes the new index.
        int index = ValueOf.toInt(titleText.getTag(R.id.view_index_tag));
        LocalMediaFolder folder = folders.get(index);
        // The grid's current items, page and hasMore are stored in the folder so that switchFolder
        // can restore them without reloading.
        folder.setData(photoAdapter.getLocalMedia());
        folder.setCurrentDataPage(page);
        folder.setHasMore(hasMore);
    }

    @Override
    public void onRecyclerViewPreloadMore() {
        loadNextPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back always cancels with no result extras, even when items are selected.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // config.chooseMode is set before init, because initViews and both permission dialogs branch on it.
        config = PictureSelectionConfig.getCleanInstance();
        config.chooseMode = AlbumConfig.isVideo() ? PictureMimeType.ofVideo() : PictureMimeType.ofImage();
        binding = ActivityPhotosBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
        // For subscribers, initAd is skipped and adManager stays null, which is why onDestroy
        // checks it.
        if (!AccountManager.getInstance().isSubscribed()) {
            initAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adManager != null) {
            adManager.destroy();
        }
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the permission helper can act on the grant or the denial.
        PhotoPermissionHelper.onStoragePermissionResult(this, requestCode, grantResults);
    }

    protected void loadAllMedia() {
        showWarning("");
        LocalMediaPageLoader.getInstance(getActivityContext()).loadAllMedia(
            (data, currentPage, isHasMore) -> onAllMediaLoaded(data, currentPage, isHasMore));
    }

    private Activity getActivityContext() {
        return this;
    }

    @OnPermissionDenied({android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionDenied() {
        // The activity finishes after the message, so no media is loaded without storage access.
        showSuccess(getString(R.string.pic_read_store_to_feedback_permission_content));
        finish();
    }

    @OnShowRationale({android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showPermissionRationale(final PermissionRequest request) {
        String permissionText;
        if (config.chooseMode == PictureMimeType.ofVideo()) {
            permissionText = getString(R.string.video_read_store_to_feedback_permission_self);
        } else {
            permissionText = getString(R.string.pic_read_store_to_feedback_permission_self);
        }
        new AlertDialog.Builder(getActivityContext())
            .setPositiveButton(R.string.pic_read_store_to_feedback_permission_self_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // In PermissionsDispatcher, proceed() shows the system request again, and
                        // cancel() leads to the denied handler.
                        request.proceed();
                    }
                }).setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.cancel();
            }
        }).setCancelable(false).setMessage(permissionText).show();
    }

    @NeedsPermission({android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionGranted() {
        loadMedia();
    }

    @OnNeverAskAgain({android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showPermissionDeniedDialog() {
        String permissionText;
        if (config.chooseMode == PictureMimeType.ofVideo()) {
            permissionText = getString(R.string.video_read_store_to_feedback_permission_self);
        } else {
            permissionText = getString(R.string.pic_read_store_to_feedback_permission_self);
        }
        new AlertDialog.Builder(getActivityContext())
            .setPositiveButton(R.string.pic_read_store_to_feedback_permission_self_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both buttons end the activity, because the system will not ask again and
                        // access can only be granted from the app settings.
                        SettingsHelper.openAppSettings(getBaseActivity());
                        finish();
                    }
                }).setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setCancelable(false).setMessage(permissionText).show();
    }

    @Override
    public void onSelectLimitReached(@Nullable Integer limit) {

    }

    @Override
    public void onFolderSelected(int position) {
        binding.photosList.scrollToPosition(0);
        titleText.setText(folders.get(position).getName());
        showFolderPanel(false);
        // lastBucketId is read before view_tag is overwritten at the end, so picking the current
        // folder again only refreshes the title and the count.
        long lastBucketId = ValueOf.toLong(titleText.getTag(R.id.view_tag));
        titleText.setTag(R.id.view_count_tag,
            folders.get(position) != null ? folders.get(position).getImageNum() : 0);
        long bucketId = folders.get(position).getBucketId();
        if (lastBucketId != bucketId) {
            // 新目录
            saveCurrentFolderState();
            boolean isSwitch = switchFolder(position);
            if (!isSwitch) {
                page = 1;
                showWarning("");
                LocalMediaPageLoader.getInstance(getActivityContext()).loadPageMediaData(bucketId, page,
                    (result, currentNum, isHasMore) -> onFolderMediaLoaded(result, currentNum, isHasMore));
            }
        }
        // Written even when the id is unchanged, so that loadNextPage pages within this bucket.
        titleText.setTag(R.id.view_tag, bucketId);
    }

    @Override
    public boolean isSelectable(PhotoData data) {
        AlbumConfig.isVideo();
        // Every item is reported as selectable; no limit is checked here.
        return true;
    }

    @Override
    public void onSelectionChanged() {
        boolean isOriginal = AlbumConfig.originalEnabled;
        // The same analytics event is reported on every selection change, before the mode is
        // checked.
        com.melritec.manying.analytics.EventReporter.reportVideoTask01("manga-video", "home_video");
        if (AlbumConfig.selectMode == 1) {
            // 单选模式直接返回结果
            returnResult();
        } else {
            binding.header.setRightMenuText(getString(R.string.gallery_muilt_selected_done) + "("
                + SelectedPhotos.getSelectedCount() + ")");
        }

    }

    @Override
    public void onPhotoChanged(int position, PhotoData photoData) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public int getFolderImageCount() {
        // Returns the count tag set from the chosen folder in onFoldersLoaded and
        // onFolderSelected, or 0 when no folder was found.
        return ValueOf.toInt(titleText.getTag(R.id.view_count_tag));
    }
}
