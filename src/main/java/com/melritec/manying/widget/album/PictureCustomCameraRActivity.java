/*
 * Runs a full-screen camera for capturing a photo or video inside the album flow and hands the
 * capture back to the caller. A launch through start or startFromFragment puts the front-camera
 * choice in the intent. onCreate checks storage permissions, then the camera permission, and
 * initCamera builds the CustomCameraView only once both are granted. initCamera also registers a
 * static result listener on PictureSelectionConfig and loads the first gallery page, so that the
 * first item's path becomes the view's icon while a loading dialog shows. State is shared through
 * the static SelectedPhotos, AlbumConfig and PictureSelectionConfig objects, so values set here
 * are visible to other album screens.
 */
package com.melritec.manying.widget.album;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.CameraView;
import androidx.fragment.app.Fragment;

import com.melritec.manying.R;
import com.melritec.manying.shareopen.library.media.MediaUtils;
import com.melritec.manying.shareopen.library.utils.CollectionUtil;
import com.melritec.manying.widget.album.camera.CustomCameraView;
import com.melritec.manying.widget.album.camera.listener.CameraListener;
import com.melritec.manying.widget.album.camera.view.CaptureCustomLayout;
import com.melritec.manying.widget.album.entity.PhotoData;
import com.melritec.manying.widget.album.entity.SelectedPhotos;
import com.melritec.manying.widget.album.config.AlbumConfig;
import com.melritec.manying.widget.album.util.DurationFormatter;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.model.LocalMediaPageLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PictureCustomCameraRActivity extends PictureSelectorCameraEmptyRActivity {
    /**
     * When set, onResume checks storage and camera permissions again and starts the camera if both
     * are granted, then clears the flag so the check runs only once.
     */
    protected boolean pendingCameraStart;

    /**
     * The selection is handed over in one of two ways. With SelectedPhotos.callback set, the list
     * and original-size flag go to the callback, the selection is cleared and the activity stays
     * open. Otherwise fixImageSize runs, and the list and flag go into a RESULT_OK intent before
     * finish(); on this path the selection is not cleared.
     */
    private void returnResult() {
        if (SelectedPhotos.callback != null) {
            SelectedPhotos.callback.onResult(SelectedPhotos.selectedPhotos, AlbumConfig.selectedOriginal);
            SelectedPhotos.removeAll();
        } else {
            Intent intent = new Intent();
            SelectedPhotos.fixImageSize();
            intent.putParcelableArrayListExtra("KeyOfPhotosResult", SelectedPhotos.selectedPhotos);
            intent.putExtra("keyOfPhotosResultSelectedOriginal", AlbumConfig.selectedOriginal);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    public static final String FRONT_KEY = "front_key";
    /**
     * initCamera replaces this default with the FRONT_KEY extra; when the extra is absent it stays
     * true.
     */
    private boolean frontCamera = true;
    private static final String TAG = PictureCustomCameraRActivity.class.getSimpleName();
    private CustomCameraView customCameraView;
    /**
     * Only its first folder's bucket id is read, in loadFolderMedia; when this list is empty the
     * page load uses id -1.
     */
    private ArrayList<LocalMediaFolder> folders = new ArrayList();

    /**
     * Reached from onCreate, onRequestPermissionsResult and onResume. The null check on
     * customCameraView stops repeated calls from building a second view or starting a second media
     * load, but configSelector still runs on each call and replaces the static listener.
     */
    private void initCamera() {
        frontCamera = getIntent().getBooleanExtra(FRONT_KEY, frontCamera);
        configSelector();
        if (customCameraView == null) {
            customCameraView = new CustomCameraView(getContext());
            setContentView(customCameraView);
            customCameraView.initView(frontCamera);
            setupCameraView();
            // This dialog is dismissed either in loadFolderMedia's null branch or in
            // onFolderMediaLoaded.
            showPleaseDialog(getString(R.string.loading_tip));
            // The folder load runs asynchronously; its callback chains into a page load for one
            // bucket, and that load sets the icon.
            LocalMediaPageLoader.getInstance(getContext()).loadAllMedia((result, index, isEnd) -> onAllMediaLoaded(result, index, isEnd));
        }
    }

    /**
     * Writes camera settings from AlbumConfig into the shared PictureSelectionConfig singleton,
     * choosing video or image values by AlbumConfig.isVideo(), and installs the static listener
     * that receives the capture result.
     */
    private void configSelector() {
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        config.cameraMimeType = AlbumConfig.isVideo() ? 2 : 1;
        config.chooseMode = AlbumConfig.isVideo() ? PictureMimeType.ofVideo() : PictureMimeType.ofImage();
        config.camera = true;
        config.keepAliveOnStop = AlbumConfig.keepAliveOnStop;
        config.buttonFeatures =  AlbumConfig.isVideo() ? 258 : 259;
        PictureSelectionConfig.listener = new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // A null or empty result is ignored: nothing is selected and no result is
                // returned.
                if (result == null || result.size() == 0) {
                    return;
                }
                LocalMedia media = result.get(0);
                // From Android Q on, the uri stays as parsed from the path. Below Q, a media scan
                // broadcast is sent for the file and the uri becomes a file uri built from the
                // same path.
                Uri uri = Uri.parse(media.getPath());
                if (!DurationFormatter.isAndroidQ()) { //sdk29以下需要刷新影像库
                    PictureCustomCameraRActivity.this.sendBroadcast(
                                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.fromFile(new File(media.getPath()))));
                    uri = Uri.fromFile(new File(media.getPath()));
                }
                media.setUri(uri);

                PhotoData data = new PhotoData(media);
                // In single-select mode, a new capture replaces any earlier selection before the
                // result is returned. With maxCount above 1, nothing is added to the
                // selection here.
                if (AlbumConfig.maxCount == 1){ // 单选
                    if (!SelectedPhotos.isSelectionEmpty()) {
                        SelectedPhotos.removeAll();
                        SelectedPhotos.addSelected(data);
                    } else {
                        SelectedPhotos.addSelected(data);
                    }
                    // On the callback path returnResult leaves the activity open. On the intent
                    // path it has already called finish() before the cleanup below runs.
                    returnResult();
                }

                // Below Q, for image captures only, the row whose id getLastImageId returns is
                // removed; -1 means no id was found, so nothing is removed.
                if (!DurationFormatter.isAndroidQ() && PictureMimeType.isHasImage(media.getMimeType())) {
                    int index = MediaUtils.getLastImageId(getContext());
                    if (index != -1) {
                        MediaUtils.removeMedia(getContext(), index);
                    }
                }
            }

            // Left empty, so a cancel sent from onBackPressed changes neither the selection nor
            // the result.
            @Override
            public void onCancel() {
            }
        };
    }

    /**
     * Only the null check uses result; the bucket id comes from the folders field. For example,
     * with folders empty the call becomes loadPageMediaData(-1, 1, ...), which requests page 1
     * with bucket id -1.
     */
    private void loadFolderMedia(List<LocalMediaFolder> result) {
        if (result != null) {
            LocalMediaFolder folder = (folders == null || folders.isEmpty()) ? null : folders.get(0);
            long firstAlbumId = folder != null ? folder.getBucketId() : -1;
            LocalMediaPageLoader.getInstance(getContext()).loadPageMediaData(firstAlbumId, 1, (res, index, isEnd) -> onFolderMediaLoaded(res, index, isEnd));
        } else {
            // The null path also calls dismissDialog(), so both load outcomes end the same way.
            dismissDialog();
        }
    }

    private void onAllMediaLoaded(List result, int index, boolean isEnd) {
        // Stops the chain of loads once the activity is closing.
        if(!isFinishing()) {
            loadFolderMedia(result);
        }
    }

    /**
     * customCameraView is non-null here because initCamera creates it before it starts the load
     * that leads to this callback. Only the first item of the page is used, and only when it is
     * non-null.
     */
    private void onFolderMediaLoaded(List result, int index, boolean isEnd) {
        if(!isFinishing()) {
            dismissDialog();
            if (!CollectionUtil.isEmpty(result) && result.get(0)!=null) {
                customCameraView.setIcon(((LocalMedia) result.get(0)).getPath());
            }
        }
    }

    /**
     * Serves as the camera view's image callback. It draws the file through the image loader by
     * its absolute path and does nothing when config or the file is null.
     */
    private void loadImage(File file, ImageView view){
        if (config != null) {
            if (file != null){
                getImageLoader().loadImage(file.getAbsolutePath(), 0, view);
            }
        }
    }

    private void onBackClick() {
        onBackPressed();
    }

    /**
     * AlbumConfig.frontCamera is read at launch time, so it must be set before this call. The
     * capture comes back in the activity's onActivityResult under requestCode.
     */
    public static void start(final Activity activity, final int requestCode) {
        Intent intent = new Intent(activity, PictureCustomCameraRActivity.class);
        intent.putExtra(FRONT_KEY, AlbumConfig.frontCamera);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as start, except the result goes to the fragment's onActivityResult.
     */
    public static void startFromFragment(final Fragment fragment, final int requestCode) {
        Intent intent = new Intent(fragment.getContext(), PictureCustomCameraRActivity.class);
        intent.putExtra(FRONT_KEY, AlbumConfig.frontCamera);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean isImmersiveStatusBar() {
        return false;
    }

    /**
     * Must run after initView, as initCamera does. Recording limits reach the view only when they
     * are positive; zero or negative values leave the view's own limits. When isCameraAroundState
     * is set, toggleCamera flips once the lens that initView chose from the intent.
     */
    protected void setupCameraView() {
        customCameraView.setPictureSelectionConfig(config);
        customCameraView.setTitle(AlbumConfig.cameraTitle);
        customCameraView.setBindToLifecycle(new WeakReference<>(this).get());
        int recordVideoMaxSecond = config.recordVideoSecond;
        if (recordVideoMaxSecond > 0) {
            customCameraView.setRecordVideoMaxTime(recordVideoMaxSecond);
        }
        int recordVideoMinSecond = config.recordVideoMinSecond;
        if (recordVideoMinSecond > 0) {
            customCameraView.setRecordVideoMinTime(recordVideoMinSecond);
        }
        CameraView cameraView = customCameraView.getCameraView();
        if (cameraView != null && config.isCameraAroundState) {
            cameraView.toggleCamera();
        }
        CaptureCustomLayout captureCustomLayout = customCameraView.getCaptureLayout();
        if (captureCustomLayout != null) {
            captureCustomLayout.setButtonFeatures(config.buttonFeatures);
        }
        customCameraView.setImageCallbackListener((file, view) -> loadImage(file, view));
        customCameraView.setCameraListener(new CameraListener() {
            @Override
            public void onRecordSuccess(@NonNull File recordFile) {
                // Each capture callback stamps the capture type on config, then packs the file
                // path under "mediaPath" together with config into the intent.
                config.cameraMimeType = PictureMimeType.ofVideo();
                Intent intent = new Intent();
                intent.putExtra("mediaPath", recordFile.getAbsolutePath());
                intent.putExtra("PictureSelectorConfig", config);
                Log.e("test", "file exit  " + recordFile.exists());
                // camera chooses between dispatchHandleCamera and returning the path directly through setResult and the
                // back action.
                if (config.camera){
                    dispatchHandleCamera(intent);
                }else {
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                }
            }

            @Override
            public void onPictureSuccess(@NonNull File imageFile) {
                config.cameraMimeType = PictureMimeType.ofImage();
                Intent intent = new Intent();
                intent.putExtra("mediaPath", imageFile.getAbsolutePath());
                intent.putExtra("PictureSelectorConfig", config);
                Log.e("test", "image file exit  " + imageFile.exists());
                if (config.camera){
                    dispatchHandleCamera(intent);
                }else {
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                }
            }

            @Override
            public void onError(int videoCaptureError, @NonNull String message, @Nullable Throwable cause) {
                // Errors are only logged; the screen stays open so the user can try again.
                Log.i(TAG, "onError: " + message);
            }
        });
        // The view's click callback acts as the back action.
        customCameraView.setOnClickListener(() -> onBackClick());
    }

    @Override
    protected void showPermissionsDialog(boolean isDisplayRationale, String permission) {
        if(isFinishing()) {
        }
    }

    @Override
    public void onBackPressed() {
        // The static listener gets onCancel only when camera is set. Either way closeActivity() runs.
        if (config != null && config.camera) {
            if (PictureSelectionConfig.listener != null) {
                PictureSelectionConfig.listener.onCancel();
            }
        }
        // super.onBackPressed() is not called, so closeActivity() alone ends the screen.
        closeActivity();
    }

    /** The gallery permissions this SDK grants: the media ones from Android 13 on. */
    private static final String[] STORAGE_PERMISSIONS = Build.VERSION.SDK_INT >= 33
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Whether every permission of STORAGE_PERMISSIONS is granted. */
    private boolean hasStoragePermission() {
        // Stops at the first missing permission. For example, on API 33 with READ_MEDIA_IMAGES
        // granted but READ_MEDIA_VIDEO not, it returns false and onCreate requests both.
        for (String permission : STORAGE_PERMISSIONS) {
            if (!PermissionChecker.checkSelfPermission(this, permission)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean readPermission = hasStoragePermission();
        if (!readPermission) {
            // Request code 1 is answered in onRequestPermissionsResult, where a grant leads to the
            // camera request (code 2). Until initCamera runs, no content view is set.
            PermissionChecker.requestPermissions(this, STORAGE_PERMISSIONS, 1);
            return;
        }
        // Both chooseMode branches take the same steps: a granted camera permission starts the
        // camera, and a missing one is requested with code 2.
        if (config.chooseMode == 1) {
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA)) {
                initCamera();
            } else {
                PermissionChecker.requestPermissions(this,new String[]{
                        Manifest.permission.CAMERA},2);
            }
        } else {
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA)) {
                initCamera();
            } else {
                PermissionChecker.requestPermissions(this,new String[]{
                        Manifest.permission.CAMERA},2);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Each case reads only grantResults[0]. A denial, or an empty array when the request
            // is interrupted, leaves the screen without a camera view until something else starts
            // it.
            switch (requestCode) {
                case 2:
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        initCamera();
                    }
                    break;
                case 1:
                    // storage granted, now ask for the camera
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        PermissionChecker.requestPermissions(this,new String[]{
                                Manifest.permission.CAMERA},2);
                    }
                    break;
                case 4:
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        initCamera();
                    }
                    break;
            }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingCameraStart) {
            // Storage and camera permissions must both be granted again here, because they may
            // have changed while the screen was in the background.
            boolean readPermission = hasStoragePermission();
            if (readPermission && PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA)){
                initCamera();
            }
            pendingCameraStart = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The activity finishes when it stops, unless keepAliveOnStop is set. configSelector copies
        // AlbumConfig.keepAliveOnStop into keepAliveOnStop.
        if (!isDestroyed() && !isFinishing() && !config.keepAliveOnStop) {
            finish();
        }
    }
}
