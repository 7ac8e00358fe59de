/*
 * A ContentProvider under the media authority that keeps every row, image or video, in one
 * in-memory SQLite table named files. add writes a small file to the app cache and inserts its
 * metadata through the ContentResolver, picking the image or video content URI from the MIME type.
 * insert then sets the row's media_type from that URI and dates the row from a counter. query
 * ignores the URI and runs the caller's projection, selection and sort on that single table.
 * install must run before anything uses the provider.
 */
package com.melritec.manying.widget.album;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Tests' gallery: a "media" provider over one in-memory table, so the app's MediaStore queries
 * and inserts work under Robolectric. Rows are added through the ContentResolver.
 */
public class TestMediaStore extends ContentProvider {
    /**
     * Created in onCreate and held only in memory, so the gallery starts empty each time the
     * provider is set up.
     */
    private SQLiteDatabase db;
    /**
     * Number of rows inserted so far; insert uses it as a per-row offset in seconds.
     */
    private long added;

    /** Registers the provider for this test. */
    public static void install() {
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Writes a file in the app's cache and adds it to the gallery; returns the file. */
    public static File add(String name, String mime, byte[] data, long durationMs, String bucket) throws IOException {
        // Files live in the app's cache directory, and their content is just the bytes given, such
        // as one byte in the album test.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), data);
        // Only a MIME type starting with "video" counts as a video: "video/mp4" goes to the video
        // URI and "image/jpeg" to the image URI.
        boolean video = mime.startsWith("video");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.SIZE, data.length);
        // Every item gets the same fixed 720 by 1280 size.
        values.put(MediaStore.MediaColumns.WIDTH, 720);
        values.put(MediaStore.MediaColumns.HEIGHT, 1280);
        // Raw column names are used for these three; each must match a column of the files table.
        values.put("duration", durationMs);
        values.put("bucket_display_name", bucket);
        // Deriving the id from the name's hashCode gives every row of one bucket the same
        // bucket_id.
        values.put("bucket_id", bucket.hashCode());
        RuntimeEnvironment.getApplication().getContentResolver().insert(video
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    @Override
    public boolean onCreate() {
        // Passing null as the cursor factory opens a database with no file behind it.
        db = SQLiteDatabase.create(null);
        // Every key that add and insert put must exist here, because a ContentValues key with no
        // matching column makes the row's insert fail.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " mime_type TEXT, _size INTEGER, width INTEGER, height INTEGER, duration INTEGER,"
                + " bucket_display_name TEXT, bucket_id INTEGER, media_type INTEGER, date_added INTEGER,"
                + " date_modified INTEGER)");
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The URI is ignored, so image, video and files URIs all see every row; the caller's
        // selection has to filter by media_type or mime_type itself.
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        // Copies the values so that the caller's ContentValues are not changed by the columns
        // added here.
        ContentValues row = new ContentValues(values);
        boolean video = uri.toString().contains("/video/");
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, video
                ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        // One second apart, so the gallery's newest-first order is the order of adding.
        long now = System.currentTimeMillis() / 1000 + added++;
        row.put(MediaStore.MediaColumns.DATE_ADDED, now);
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, now);
        // The returned URI is the request URI with the new row id appended.
        return ContentUris.withAppendedId(uri, db.insert("files", null, row));
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        // Like query, delete and update ignore the URI and act on the whole table through the
        // selection.
        return db.delete("files", selection, selectionArgs);
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("files", values, selection, selectionArgs);
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // Returns null for every URI, so callers cannot learn a MIME type from the provider.
        return null;
    }
}
