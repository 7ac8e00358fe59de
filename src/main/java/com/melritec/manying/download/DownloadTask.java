/*
 * Downloads a video, image or GIF on a background thread and writes it either into the media album
 * or to a file, reporting to a DownloadCallback. startDownload checks permission and the image
 * loader, seeds the source file from SuffixCache, then runs runInBackground, which calls download
 * with the copyToAlbum flag. download picks a local file or an HTTP stream as source and hands it
 * to MediaUtils, whose listener feeds progress, the saved path and error text back into fields.
 * onTaskResult then records the saved path in SuffixCache so later downloads of the same URL can
 * read it locally.
 */
package com.melritec.manying.download;

import android.Manifest;
import android.os.Build;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.melritec.manying.shareopen.library.media.MediaUtils;
import com.melritec.manying.shareopen.library.media.TransferListener;
import com.melritec.manying.shareopen.library.media.WatermarkConfig;
import com.melritec.manying.shareopen.library.task.BaseAsyncTask;
import com.melritec.manying.shareopen.library.utils.StorageUtils;
import com.melritec.manying.util.NumberFormatter;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.common.ActivityDelegate;
import com.vellalio.base.utils.Logger;
import com.vellalio.base.manager.ActivityStackManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class DownloadTask extends BaseAsyncTask<Boolean, Integer, Map<String, String>> {
    private static final String TAG = "DownloadTask";

    private String url;
    private MediaType2 mediaType;
    /**
     * Source file; set by startDownload from the cache, and by download when null or missing. When
     * it exists, download reads it instead of the network.
     */
    private File file = null;
    /**
     * Last error text, written by the transfer listener or the catch block and passed to
     * onFailure.
     */
    private String errorMessage = null;
    private HttpURLConnection connection = null;
    private BufferedInputStream inputStream = null;
    private long contentLength = 0;
    private DownloadCallback listener;
    /**
     * Path of the file MediaUtils created; onTaskCancelled deletes it.
     */
    private String savedPath = null;
    private ActivityDelegate imageLoader;
    private WatermarkConfig watermark;

    public DownloadTask(String name, String url, MediaType2 mediaType, DownloadCallback callback) {
        super(name);
        this.url = url;
        this.listener = callback;
        this.mediaType = mediaType;

    }

    /**
     * Releases the connection and stream, nulling each so repeated calls from progress callbacks
     * and the finally block do nothing further; close errors are ignored.
     */
    private void closeQuietly() {
        try {
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
        } catch (Exception e) {
        }
    }

    private Map<String, String> download(boolean copyToAlbum) {
        if (isCancelled()) {
            return null;
        }
        try {
            if (file == null || !file.exists()){
                // Images and GIFs are fetched through the image loader, blocking until its result
                // arrives; videos only get a target path here and are fetched below if that path
                // does not yet exist.
                if (!mediaType.equals(MediaType2.VIDEO)) {
                    file = imageLoader.asFile().load(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    if (watermark != null && file!=null && file.exists()){
                        // The watermarked copy replaces file, so the stream below reads the marked
                        // image, not the loaded one.
                        Activity activity = ActivityStackManager.getInstance().getTopActivity();
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        bitmap = MediaUtils.addWatermarkBitmap(activity, bitmap, watermark);
                        file = MediaUtils.saveBitmap(activity, bitmap, "o_water");
                    }
                }else {
                    String dirPath = StorageUtils.getDownloadDir(AppContextProvider.getContext()).getAbsolutePath();
                    UrlFileNamer urlFileNamer = new UrlFileNamer();
                    // The name is the URL's MD5 plus its short extension, so the same URL always
                    // maps to the same path and an existing file there is read instead of
                    // downloading again.
                    String videoFileName = urlFileNamer.generate(url);
                    String downVideoPath = dirPath + File.separator + videoFileName;
                    file = new File(downVideoPath);
                }
            }
            if (file.exists()) {
                inputStream = new BufferedInputStream(new FileInputStream(file));
                contentLength = file.length();
            } else {
                URL fileURL = new URL(url);
                connection = (HttpURLConnection) fileURL.openConnection();
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Charset", "UTF-8");
                connection.connect();
                // getContentLength returns -1 when the server sends no length, and that value is
                // passed on unchanged.
                contentLength = connection.getContentLength();
                inputStream = new BufferedInputStream(connection.getInputStream());
            }
            if (listener != null){
                listener.onFileSize(NumberFormatter.formatFileSize(contentLength));
            }
            // Type code passed to MediaUtils: IMAGE 0, GIF 1, VIDEO 2.
            int mType = 0;
            if (!mediaType.equals(MediaType2.IMAGE)) {
                if (mediaType.equals(MediaType2.GIF)) {
                    mType = 1;//gif
                } else if (mediaType.equals(MediaType2.VIDEO)) {
                    mType = 2;//video
                }
            }
            if (copyToAlbum) {
                return MediaUtils.saveStreamToMedia(
                        AppContextProvider.getContext(),
                        mType,
                        contentLength,
                        inputStream,
                        null,
                        new TransferListener() {
                            @Override
                            public void onError(int code, String tip) {
                                super.onError(code, tip);
                                errorMessage = tip;
                            }

                            @Override
                            public void onProgress(int progress) {
                                Logger.d(TAG, "progress:" + progress + "%");
                                // Once cancelled, progress is no longer published and the source
                                // is closed under the running copy.
                                if (isCancelled()) {
                                    closeQuietly();
                                } else {
                                    publishProgress(progress);
                                }
                            }

                            @Override
                            public void onFileCreated(String filePath) {
                                super.onFileCreated(filePath);
                                // Recorded so a later cancel can delete the partly or fully
                                // written file.
                                savedPath = filePath;
                            }
                        });
            } else {
                return MediaUtils.saveStreamToFile(
                        AppContextProvider.getContext(),
                        mType,
                        contentLength,
                        inputStream,
                        null, new TransferListener() {
                            @Override
                            public void onError(int code, String tip) {
                                super.onError(code, tip);
                                errorMessage = tip;
                            }

                            @Override
                            public void onProgress(int progress) {
                                Logger.d(TAG, "progress:" + progress + "%");
                                if (isCancelled()) {
                                    closeQuietly();
                                } else {
                                    publishProgress(progress);
                                }
                            }

                            @Override
                            public void onFileCreated(String filePath) {
                                super.onFileCreated(filePath);
                                savedPath = filePath;
                            }
                        });
            }
        } catch (Exception e) {
            errorMessage = e.getMessage();
            Logger.d(TAG, errorMessage);
            return null;
        } finally {
            // Runs after both the save call and any failure, so the source is closed whether a map
            // or null is returned.
            closeQuietly();
        }
    }

    /**
     * request storage permission 请求存储权限
     */
    private boolean requestStoragePermission(Activity activity) {
        // On Android 10 (Q) and later the write permission is treated as held; below that it is
        // checked at runtime.
        boolean isHasStoragePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || com.luck.picture.lib.permissions.PermissionChecker.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!isHasStoragePermission) {
            String[] permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            com.luck.picture.lib.permissions.PermissionChecker.requestPermissions(activity, permissionArray, 1);
            // True means a request was just shown, so startDownload returns false and the caller
            // must start again after the grant.
            return true;
        }
        return false;
    }

    @Override
    protected void onTaskCancelled() {
        super.onTaskCancelled();
        try {
            // String.valueOf keeps a null savedPath from throwing; the resulting path is simply
            // checked for existence.
            File checkFile = new File(String.valueOf(this.savedPath));
            if (checkFile.exists()) {
                checkFile.delete();
                savedPath = null;
            }
        } catch (Exception e) {
        }
        if (this.listener != null) {
            this.listener.onCancel();
            // Nulling the listener stops onProgressUpdate and onTaskResult from calling it after
            // onCancel.
            this.listener = null;
        }
    }

    public void start() {
        startTask();
    }

    @Override
    protected Map<String, String> runInBackground(Boolean... params) {
        // params[0] is the copyToAlbum flag given to executeOnExecutor by startDownload.
        if (params == null || params.length <= 0) {
            return null;
        }
        if (isCancelled()) {
            return null;
        }
        return download(params[0]);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (isCancelled() || values == null || values.length < 1) {
            return;
        }
        if (listener!=null) {
            listener.onProgress(values[0]);
        }
    }

    @Override
    protected void onTaskResult(Map<String, String> result) {
        super.onTaskResult(result);
        if (isCancelled()) {
            return;
        }
        if (result != null) {
            String key = result.get("file_local_path");
            // Caches the local path under the URL; startDownload reads it back as the next source
            // file, so a second download of the same URL reads this file instead of the network.
            SuffixCache.getInstance().put(url, String.valueOf(key));
            String uri = result.get("file_local_uri");
            if (listener!=null) {
                listener.onSuccess(uri, key);
            }
        } else {
            if (listener!=null) {
                // String.valueOf turns a missing message into the text "null".
                listener.onFailure(String.valueOf(errorMessage));
            }
        }
    }

    public void setImageLoader(ActivityDelegate imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setWatermark(WatermarkConfig watermark) {
        this.watermark = watermark;
    }

    public boolean startDownload(Activity activity, boolean copyToAlbum) {
        if (copyToAlbum) {
            boolean result = requestStoragePermission(activity);
            if (result) {
                return false;
            }
        }
        // A cached path from an earlier result lets download read that file instead of fetching.
        file = new File(SuffixCache.getInstance().get(url));
        // The task runs when there is a URL or an existing cached file; with neither it returns
        // false without starting.
        boolean result = (!TextUtils.isEmpty(url) || file.exists());
        if (result) {
            if (!mediaType.equals(MediaType2.VIDEO)) {
                // Only videos can run without an image loader, since every other type is loaded
                // through it.
                if (imageLoader==null) {
                    Logger.d(TAG,"下载图片需要设置imageloader");
                    return false;
                }
            }
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, copyToAlbum);
        }
        return result;
    }
}
