/*
 * Saves bitmaps and downloaded streams to the app's external cache or to the shared media library,
 * and stamps a watermark on bitmaps and videos. The stream savers build a timestamped file name
 * with createMediaFile and tell the TransferListener about the file. They copy bytes with
 * copyStream, which reports progress and then onComplete, and return a map keyed by
 * FILE_LOCAL_PATH_KEY and FILE_LOCAL_URI_KEY. Media-library saving branches on Android Q: from Q
 * on, bytes go through a MediaStore row; before Q, the file is written directly and its row is
 * then inserted or updated. Both watermark paths take their size from getWatermarkSize.
 */
package com.melritec.manying.shareopen.library.media;

import VideoHandle.EpDraw;
import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.melritec.manying.shareopen.library.shareextend.ShareFileUtils;
import com.melritec.manying.shareopen.library.utils.DeviceInfo;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.utils.DeviceUtils;
import com.vellalio.base.utils.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class MediaUtils {

    private MediaUtils() {
    }

    /**
     * Media type codes accepted by createMediaFile and the stream savers; those methods also use
     * the value 2, which means an .mp4 video.
     */
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_GIF = 1;
    /**
     * Keys of the map returned by saveStreamToFile and saveStreamToMedia, holding the absolute
     * file path and the Uri string.
     */
    public static final String FILE_LOCAL_PATH_KEY = "file_local_path";

    public static final String FILE_LOCAL_URI_KEY = "file_local_uri";

    /**
     * Result of addWatermarkVideo; onSuccess receives the watermarked output file.
     */
    public interface WatermarkCallback {

        void onSuccess(File file);

        void onFailure();
    }


    /**
     * Runs asynchronously through EpEditor, and the result arrives only through callback, which
     * may be null. The watermark resource is first copied from raw resources into the external
     * cache as waterMarkPath. Failure is reported at once if that copy is still missing or if
     * sourceFile is null or absent.
     */
    public static void addWatermarkVideo(int width, int height, int videoSize, int resId, Context context, File sourceFile, String waterMarkPath, WatermarkCallback callback) {
        File cacheFile = context.getExternalCacheDir();
        File waterMarkFile = new File(cacheFile, waterMarkPath);
        if (!waterMarkFile.exists()) {
            copyRawResource(context, resId, waterMarkFile.getAbsolutePath());
        }

        if (!waterMarkFile.exists() || sourceFile == null || !sourceFile.exists()) {
            if (callback != null) {
                callback.onFailure();
            }

            return;
        }

        EpVideo handle = new EpVideo(sourceFile.getAbsolutePath());
        Drawable wm = context.getDrawable(resId);
        // The drawable's bitmap is read only to pass its dimensions to getWatermarkSize.
        Bitmap bitmap = ((BitmapDrawable) wm).getBitmap();

        int[] sizes = getWatermarkSize(width, height, bitmap.getWidth(), bitmap.getHeight());
        // Places the watermark in the bottom-right corner: for a 1080 by 1920 video and the 200 by
        // 105 size, x = 880 and y = 1815.
        int x = width - sizes[0];
        int y = height - sizes[1];
        int w = sizes[0];
        int h = sizes[1];

        EpDraw wb = new EpDraw(waterMarkFile.getAbsolutePath(), x, y, w, h, false, 0, videoSize);
        handle.addDraw(wb);

        File outFile = new File(cacheFile, "video_water_" + sourceFile.getName());
        // A previous output for the same source name is removed so the editor writes a fresh file.
        if (outFile.exists()) {
            outFile.delete();
        }

        EpEditor.exec(handle, new EpEditor.OutputOption(outFile.getAbsolutePath()), new OnEditorListener() {
            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onSuccess() {
                // The output sits in the external cache, named video_water_ followed by the source
                // file name.
                if (callback != null) {
                    callback.onSuccess(new File(outFile.getAbsolutePath()));
                }
            }

            @Override
            public void onProgress(float v) {

            }
        });
    }


    /**
     * Returns a new ARGB_8888 copy of src with the config's drawable stretched into the
     * bottom-left corner; src itself is not drawn on. For a 1000 pixel tall image the target
     * rectangle is left 0, top 895, right 200, bottom 1000. With NO_RESOURCE the result is just
     * the copy.
     */
    public static Bitmap addWatermarkBitmap(Context context, Bitmap src, WatermarkConfig config) {
        int w = src.getWidth();
        int h = src.getHeight();

        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newb);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        canvas.drawBitmap(src, 0, 0, paint);

        if (config.resId != WatermarkConfig.NO_RESOURCE) {
            Drawable wm = context.getDrawable(config.resId);
            Bitmap bitmap = ((BitmapDrawable) wm).getBitmap();
            RectF dst = new RectF(0, h - getWatermarkSize(w, h, bitmap.getWidth(), bitmap.getHeight())[1], getWatermarkSize(w, h, bitmap.getWidth(), bitmap.getHeight())[0], h);
            canvas.drawBitmap(bitmap, null, dst, paint);
        }

        canvas.save();
        canvas.restore();

        return newb;
    }

    /**
     * Ignores its arguments and returns width 200 and height 105, so both watermark methods use
     * that size whatever the media or watermark dimensions.
     */
    private static int[] getWatermarkSize(int w, int h, int srcWidth, int srcHeight) {
        int[] res = new int[]{200, 105};
        return res;
    }

    /**
     * Copies a raw resource to outFilePath in 1 KB chunks. Any exception is printed and swallowed,
     * so callers must check afterwards whether the file exists, as addWatermarkVideo does.
     */
    private static void copyRawResource(Context context, int resId, String outFilePath) {
        try {
            InputStream is = context.getResources().openRawResource(resId);
            FileOutputStream fos = new FileOutputStream(outFilePath);
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
            is.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False for null or empty paths, and for any path containing the segment returned by
     * DeviceInfo.getExcludedPathSegment.
     */
    public static boolean isValidPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return !path.contains(DeviceInfo.getExcludedPathSegment());
    }


    /**
     * Stretches the decoded image to exactly width by height, without keeping its aspect ratio,
     * into an ARGB_4444 bitmap. It saves that bitmap through saveBitmap with no name, so the
     * result is a timestamped JPEG in the external cache. Returns null when file is null or
     * missing.
     */
    public static File resizeImage(Context context, File file, int width, int height) {
        if (file != null && file.exists()) {
            Bitmap sourceBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

            Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

            Canvas canvas = new Canvas(outputBitmap);

            Rect dstRect = new Rect();
            dstRect.left = 0;
            dstRect.top = 0;
            dstRect.right = width;
            dstRect.bottom = height;
            canvas.drawBitmap(sourceBitmap, null, dstRect, null);

            canvas.save();
            canvas.restore();

            return saveBitmap(context, outputBitmap, null);
        }

        return null;
    }

    /**
     * 保存bitmap到本地 的sdcard/Android/data/cache目录
     */
    public static File saveBitmap(Context context, Bitmap bitmap, String fileName) {
        // Returns null when bitmap is null or when a FileNotFoundException or IOException occurs
        // while creating or writing the file.
        File file = null;
        if (bitmap != null) {
            FileOutputStream fos = null;
            try {
                File cacheFile = context.getExternalCacheDir();
                if (!cacheFile.exists()) {
                    cacheFile.mkdir();
                }
                // Without a name, the file is named by seconds since the epoch plus .jpg, so saves
                // within the same second reuse one file. The compress format below follows the
                // same choice: JPEG when unnamed and PNG when named, whatever extension the given
                // name has.
                if (TextUtils.isEmpty(fileName)) {
                    String time = String.valueOf(System.currentTimeMillis() / 1000);// 时间戳
                    file = new File(cacheFile, time + ".jpg");
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                } else {
                    file = new File(cacheFile, fileName);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                }

                fos = new FileOutputStream(file);
                bitmap.compress(TextUtils.isEmpty(fileName) ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        return file;
    }

    /**
     * Only builds the File object under the external cache with a seconds-based name. Nothing is
     * created on disk except the cache directory itself, and IOException is thrown if that
     * directory cannot be made.
     */
    public static File createCacheVideoFile() throws IOException {
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);// 时间戳
        String fileName = "nwdn_cache" + "_" + timeStamp + ".mp4";
        File cacheFile = AppContextProvider.getContext().getExternalCacheDir();
        if (!cacheFile.exists()) {
            if (!cacheFile.mkdir()) {
                Log.e("TAG", "Throwing Errors....");
                throw new IOException();
            }

        }
        return new File(cacheFile, fileName);
    }

    /**
     * The name is prefix_[subName_]millis plus a suffix chosen by mediaType, for example
     * prefix_clip_1234.mp4 for type 2 and subName clip; an unknown type gets no suffix. A
     * non-empty dirType selects the matching public external directory, otherwise the app's
     * external cache is used. Only the File path is returned; the file itself is not created.
     */
    private static File createMediaFile(int mediaType, String dirType, String subName) throws IOException {
        // timestamp
        String timeStamp = String.valueOf(System.currentTimeMillis());// 时间戳
        String suffix = "";
        if (mediaType == TYPE_IMAGE) {
            suffix = ".jpg";
        } else if (mediaType == TYPE_GIF) {
            suffix = ".gif";
        } else if (mediaType == 2) {
            suffix = ".mp4";
        }
        String subNameTag = "";
        if (!StringUtils.isEmpty(subName)) {
            subNameTag = subName + "_";
        }
        String fileName = DeviceInfo.getFileNamePrefix(AppContextProvider.getContext()) + "_" + subNameTag + timeStamp + suffix;

        File file;
        if (!TextUtils.isEmpty(dirType)) {
            File dir = Environment.getExternalStoragePublicDirectory(dirType);
            file = new File(dir, fileName);
        } else {
            File cacheFile = AppContextProvider.getContext().getExternalCacheDir();
            file = new File(cacheFile, fileName);
        }
        // The parent directory is created with a single mkdir. If that fails, an IOException is
        // raised, which the calling stream savers catch.
        if (!file.getParentFile().exists()) {
            if (!file.getParentFile().mkdir()) {
                Log.e("TAG", "Throwing Errors....");
                throw new IOException();
            }
        }
        return file;
    }


    /**
     * Builds a MediaStore row describing imageFile (path, name, current size, timestamps and MIME
     * type) in the Images or Video collection. It returns the new row's Uri, or null if the insert
     * yields none. It is used from Q on, where the caller then writes the bytes through that Uri.
     */
    private static Uri insertMediaStore(Context context, boolean isImage, File imageFile) {
        ContentValues values = new ContentValues();

        Uri resultUri = null;
        String stage = Environment.getExternalStorageState();
        if (isImage) {
            values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
            values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());
            values.put(MediaStore.Images.Media.SIZE, imageFile.length());
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
        } else {
            values.put(MediaStore.Video.Media.DATA, imageFile.getAbsolutePath());
            values.put(MediaStore.Video.Media.DISPLAY_NAME, imageFile.getName());
            values.put(MediaStore.Video.Media.SIZE, imageFile.length());
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis());
            values.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis());
            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        }

        if (stage.equals(Environment.MEDIA_MOUNTED)) {
            resultUri = context.getContentResolver().insert(isImage ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            resultUri = context.getContentResolver().insert(isImage ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        return resultUri;
    }


    /**
     * From Q on, returns a content Uri from ShareFileUtils. Before Q, the absolute path is parsed
     * into a Uri with no scheme, so the URI string handed back to callers is just the path.
     */
    private static Uri getFileUri(Context context, File saveFile) {
        Uri mediaUri;
        if (DeviceInfo.getSdkInt() >= Build.VERSION_CODES.Q) {
            mediaUri = ShareFileUtils.toProviderUri(context, saveFile);
        } else {
            mediaUri = Uri.parse(saveFile.getAbsolutePath());
        }
        return mediaUri;
    }

    /**
     * Copies in 2 MB chunks and reports progress after each read as a percentage of length. With a
     * length of 4 MB and reads that fill the buffer, the first read reports 50 and the second 100.
     * onComplete fires with code 0 once the input is exhausted; neither stream is closed here.
     */
    private static void copyStream(InputStream inputStream, OutputStream outputStream, TransferListener listener, long length, String uri, String path) throws IOException {
        byte[] buffer = new byte[1024 * 1024 * 2];
        long read;
        long currentLen = 0;
        while ((read = inputStream.read(buffer)) != -1) {
            currentLen += read;
            outputStream.write(buffer, 0, (int) read);
            int progress = (int) (currentLen * 100 / length);
            if (listener != null) {
                listener.onProgress(progress);
            }
        }

        if (listener != null) {
            listener.onComplete(0, uri, path);
        }
    }


    /**
     * 保存流文件到文件
     */
    public static Map<String, String> saveStreamToFile(Context context, int type, long length, BufferedInputStream inputStream, String subName, TransferListener transferListener) {
        // Writes into the external cache through createMediaFile with no directory type. The input
        // stream is left open for the caller. Any exception, including an I/O failure part-way
        // through the copy, makes the method return null, even though the file may already exist.
        if (inputStream == null) {
            return null;
        }

        try {
            File file = createMediaFile(type, null, subName);

            if (transferListener != null) {
                transferListener.onFileCreated(file.getAbsolutePath());
            }

            OutputStream out = new FileOutputStream(file);
            Uri uri = getFileUri(context, file);

            copyStream(inputStream, out, transferListener, length, uri.toString(), file.getAbsolutePath());
            out.close();

            Map<String, String> result = new HashMap<>();
            result.put(FILE_LOCAL_PATH_KEY, file.getAbsolutePath());
            result.put(FILE_LOCAL_URI_KEY, uri.toString());
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 保存流文件到媒体库
     */
    public static Map<String, String> saveStreamToMedia(Context context, int type, long length, BufferedInputStream inputStream, String subName, TransferListener transferListener) {
        if (inputStream == null) {
            return null;
        }

        // Target public directory: Movies for type 2 and Pictures otherwise. The exception is a
        // type-2 save before Q on a device where DeviceUtils.isCameraAlbumDevice is true, which
        // uses a top-level directory named 相机 instead.
        String dir = "";
        if (DeviceInfo.getSdkInt() >= Build.VERSION_CODES.Q) {
            if (type == 2) {
                dir = Environment.DIRECTORY_MOVIES;
            } else {
                dir = Environment.DIRECTORY_PICTURES;
            }
        } else {
            if (type == 2) {
                if (DeviceUtils.isCameraAlbumDevice()) {
                    dir = "相机";
                } else {
                    dir = Environment.DIRECTORY_MOVIES;
                }
            } else {
                dir = Environment.DIRECTORY_PICTURES;
            }
        }

        Map<String, String> result = null;
        try {
            File file;
            // From Q on, the bytes are written through a file descriptor of the new MediaStore
            // row, not to the file path, and the returned URI is that content Uri. A null row Uri
            // is turned into an IOException, so the method returns null.
            if (DeviceInfo.getSdkInt() >= Build.VERSION_CODES.Q) {
                file = createMediaFile(type, dir, subName);

                if (transferListener != null) {
                    transferListener.onFileCreated(file.getAbsolutePath());
                }

                Uri miUri = insertMediaStore(context, type != 2, file);
                if (miUri == null) {
                    throw new IOException("insert error");
                }

                ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(miUri, "w");
                OutputStream out = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                copyStream(inputStream, out, transferListener, length, miUri.toString(), file.getAbsolutePath());
                out.close();

                result = new HashMap<>();
                result.put(FILE_LOCAL_PATH_KEY, file.getAbsolutePath());
                result.put(FILE_LOCAL_URI_KEY, miUri.toString());
            } else {
                // 非Q版本 使用旧方案写入

                file = createMediaFile(type, dir, subName);

                if (transferListener != null) {
                    transferListener.onFileCreated(file.getAbsolutePath());
                }

                // Before Q, the file is written directly. Its MediaStore row is then looked up by
                // absolute path and updated if present or inserted if not, so repeated saves to
                // the same path keep one row.
                Uri uri = getFileUri(context, file);
                String fileName = file.getName();
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }

                // 写入文件
                try (OutputStream out = new FileOutputStream(file)) {
                    copyStream(inputStream, out, transferListener, length, uri.toString(), file.getAbsolutePath());
                    out.close();
                }

                File finalFile = file;
                // 插入媒体库
                if (type == 2) {
                    ContentValues values = new ContentValues(7);
                    values.put(MediaStore.Video.Media.TITLE, fileName);
                    values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
                    values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                    values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                    //获取视频文件的绝对路径
                    values.put(MediaStore.Video.Media.DATA, finalFile.getAbsolutePath());
                    ContentResolver resolver = context.getContentResolver();
                    Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                            MediaStore.Video.Media.DATA + "=?", new String[]{finalFile.getAbsolutePath()},
                            null);
                    if (cursor.moveToFirst()) {
                        long _id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        Uri _uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, _id + "");
                        resolver.update(_uri, values, null, null);
                    } else {
                        resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    cursor.close();
                } else {
                    // Decodes only the image bounds, without allocating pixels, so the row can
                    // record the width and height.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;

                    BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                    int outWidth = options.outWidth;
                    int outHeight = options.outHeight;

                    ContentValues values = new ContentValues(7);
                    values.put(MediaStore.Images.Media.TITLE, fileName);
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                    values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
                    //获取图片文件的绝对路径
                    values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    values.put(MediaStore.Images.Media.WIDTH, Integer.valueOf(outWidth));
                    values.put(MediaStore.Images.Media.HEIGHT, outHeight);
                    ContentResolver resolver = context.getContentResolver();
                    Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                            MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()},
                            null);
                    if (cursor.moveToFirst()) {
                        long _id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        Uri _uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, _id + "");
                        resolver.update(_uri, values, null, null);
                    } else {
                        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    cursor.close();
                }

                result = new HashMap<>();
                result.put(FILE_LOCAL_PATH_KEY, file.getAbsolutePath());
                result.put(FILE_LOCAL_URI_KEY, uri.toString());
            }

            // Reached by both branches once the copy and the row handling succeed: closes the
            // caller's input stream and broadcasts a scan request for the file.
            inputStream.close();

            //通知系统扫描文件
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            context.sendBroadcast(intent);
            return result;

        } catch (FileNotFoundException e) {
            e.printStackTrace();

            String message = e.getMessage();
            if (transferListener != null) {
                transferListener.onError(1, message);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Id of the newest image row in the media library, or -1 when there is none (or the query
     * fails).
     */
    public static int getLastImageId(Context context) {
        // Sorting by _ID in descending order makes the first row the highest id. The
        // try-with-resources closes the cursor, and a null cursor also yields -1.
        String[] projection = {MediaStore.Images.Media._ID};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media._ID + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Deletes the image row with this id from the media library.
     */
    public static void removeMedia(Context context, int id) {
        // Failures from the resolver are printed and swallowed, so the caller gets no signal of
        // whether a row was removed.
        try {
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media._ID + "=?", new String[]{String.valueOf(id)});
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
