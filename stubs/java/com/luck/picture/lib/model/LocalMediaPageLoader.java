/*
 * Stand-in for the app's PictureSelector fork (com.luck.picture.lib, based on PictureSelector 2.6,
 * not served by any registry).
 */
package com.luck.picture.lib.model;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.listener.OnQueryDataResultListener;
import com.luck.picture.lib.thread.PictureThreadUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images and videos from MediaStore, as albums or page by page; the kind comes
 * from PictureSelectionConfig's chooseMode. Results arrive on the main thread.
 */
public final class LocalMediaPageLoader {
    /** The bucket id that stands for all media. */
    public static final long ALL_BUCKET_ID = -1;
    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            "duration",
            MediaStore.MediaColumns.SIZE,
            "bucket_display_name",
            MediaStore.MediaColumns.DISPLAY_NAME,
            "bucket_id",
            MediaStore.Files.FileColumns.MEDIA_TYPE};

    private static LocalMediaPageLoader instance;
    private final Context context;

    private LocalMediaPageLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized LocalMediaPageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new LocalMediaPageLoader(context);
        }
        return instance;
    }

    /** All albums, the "all media" album (bucket id -1) first. */
    public void loadAllMedia(final OnQueryDataResultListener<LocalMediaFolder> listener) {
        PictureThreadUtils.executeByIo(new PictureThreadUtils.SimpleTask<List<LocalMediaFolder>>() {
            @Override
            public List<LocalMediaFolder> doInBackground() {
                List<LocalMedia> all = query(ALL_BUCKET_ID, 0, Integer.MAX_VALUE);
                Map<Long, LocalMediaFolder> folders = new LinkedHashMap<>();
                for (LocalMedia media : all) {
                    LocalMediaFolder folder = folders.get(media.getBucketId());
                    if (folder == null) {
                        folder = new LocalMediaFolder();
                        folder.setBucketId(media.getBucketId());
                        folder.setName(media.getParentFolderName());
                        folder.setFirstImagePath(media.getPath());
                        folders.put(media.getBucketId(), folder);
                    }
                    folder.setImageNum(folder.getImageNum() + 1);
                }
                List<LocalMediaFolder> result = new ArrayList<>();
                if (!all.isEmpty()) {
                    LocalMediaFolder allFolder = new LocalMediaFolder();
                    allFolder.setBucketId(ALL_BUCKET_ID);
                    allFolder.setName(PictureSelectionConfig.getInstance().chooseMode
                            == PictureMimeType.ofVideo() ? "All videos" : "All");
                    allFolder.setImageNum(all.size());
                    allFolder.setFirstImagePath(all.get(0).getPath());
                    allFolder.setChecked(true);
                    result.add(allFolder);
                }
                result.addAll(folders.values());
                return result;
            }

            @Override
            public void onSuccess(List<LocalMediaFolder> result) {
                listener.onComplete(result, 1, false);
            }
        });
    }

    /** One page (1-based) of an album, of the configured page size. */
    public void loadPageMediaData(long bucketId, int page, OnQueryDataResultListener<LocalMedia> listener) {
        loadPageMediaData(bucketId, page, PictureSelectionConfig.getInstance().pageSize, listener);
    }

    /**
     * One page (1-based) of an album, of limit items. isHasMore is true when the page has items
     * (the caller adds a page only then); the empty page past the end reports false, which ends
     * the paging.
     */
    public void loadPageMediaData(final long bucketId, final int page, final int limit,
                                  final OnQueryDataResultListener<LocalMedia> listener) {
        PictureThreadUtils.executeByIo(new PictureThreadUtils.SimpleTask<List<LocalMedia>>() {
            @Override
            public List<LocalMedia> doInBackground() {
                int size = Math.max(1, limit);
                return query(bucketId, (Math.max(1, page) - 1) * size, size);
            }

            @Override
            public void onSuccess(List<LocalMedia> result) {
                listener.onComplete(result, page, !result.isEmpty());
            }
        });
    }

    /** The path of an album's newest item, or null. Call off the main thread. */
    public String getFirstCover(long bucketId) {
        List<LocalMedia> list = query(bucketId, 0, 1);
        return list.isEmpty() ? null : list.get(0).getPath();
    }

    private List<LocalMedia> query(long bucketId, int offset, int limit) {
        List<LocalMedia> result = new ArrayList<>();
        int chooseMode = PictureSelectionConfig.getInstance().chooseMode;
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<>();
        if (chooseMode == PictureMimeType.ofImage()) {
            selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        } else if (chooseMode == PictureMimeType.ofVideo()) {
            selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        } else {
            selection.append("(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        }
        selection.append(" AND " + MediaStore.MediaColumns.SIZE + ">0");
        if (bucketId != ALL_BUCKET_ID) {
            selection.append(" AND bucket_id=?");
            args.add(String.valueOf(bucketId));
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(QUERY_URI, PROJECTION, selection.toString(),
                    args.toArray(new String[0]), MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            if (cursor == null || !cursor.moveToPosition(offset)) {
                return result;
            }
            do {
                result.add(read(cursor));
            } while (result.size() < limit && cursor.moveToNext());
        } catch (RuntimeException e) {
            android.util.Log.w("LocalMediaPageLoader", "media query failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private static LocalMedia read(Cursor c) {
        LocalMedia media = new LocalMedia();
        long id = c.getLong(0);
        String data = c.getString(1);
        String mimeType = c.getString(2);
        boolean video = c.getInt(10) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                || PictureMimeType.isHasVideo(mimeType);
        Uri uri = ContentUris.withAppendedId(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        media.setId(id);
        media.setUri(uri);
        media.setRealPath(data);
        media.setPath(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? uri.toString() : data);
        media.setMimeType(TextUtils.isEmpty(mimeType) ? (video ? "video/mp4" : "image/jpeg") : mimeType);
        media.setWidth(c.getInt(3));
        media.setHeight(c.getInt(4));
        media.setDuration(c.getLong(5));
        media.setSize(c.getLong(6));
        media.setParentFolderName(c.getString(7));
        media.setFileName(c.getString(8));
        media.setBucketId(c.getLong(9));
        media.setChooseModel(video ? PictureMimeType.ofVideo() : PictureMimeType.ofImage());
        return media;
    }
}
