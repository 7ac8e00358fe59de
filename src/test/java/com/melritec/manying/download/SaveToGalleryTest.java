/*
 * Checks that a non-member's image save lands in the media library with a watermark. The test
 * serves a plain blue PNG from the backend and downloads it through DownloadTask from a minimal
 * screen. A fake provider registered under the MediaStore authority catches the insert and the
 * written bytes. The test then decodes the stored file and checks that pixels in the bottom-left
 * corner differ from blue while a top-right pixel does not.
 */
package com.melritec.manying.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.melritec.manying.R;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.mvvm.viewmodel.AppViewModel;
import com.melritec.manying.network.BackendTestBase;
import com.melritec.manying.shareopen.library.media.WatermarkConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** An image saved by a non-member lands in the media library with the watermark drawn on it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveToGalleryTest extends BackendTestBase {

    /** A screen that saves pictures, as the picture pages do. */
    public static class SavingScreen extends AppBaseActivity<AppViewModel, ViewBinding> {
        /**
         * The binding is a lambda whose getRoot returns a bare FrameLayout, which is enough
         * content for the screen to set up.
         */
        @Override
        protected ViewBinding inflateBinding(LayoutInflater inflater) {
            FrameLayout root = new FrameLayout(this);
            return () -> root;
        }

        @Override
        protected Class<AppViewModel> getViewModelClass() {
            return null;
        }
    }

    /** The device's media library: keeps inserted rows and their written bytes in files. */
    public static class MediaLibrary extends ContentProvider {
        /**
         * Both lists are static, so the test can read what the provider instance received. Entry i
         * of rows and entry i of files describe the same insert.
         */
        static final List<ContentValues> rows = new ArrayList<>();
        static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            try {
                // The temp file is created before the row is added, so if creation fails neither
                // list grows and insert returns null.
                files.add(File.createTempFile("media", ".bin"));
            } catch (Exception e) {
                return null;
            }
            rows.add(values);
            // The appended segment is the 1-based row number: the first insert yields the passed
            // uri plus "/1".
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // This maps the segment back to the list index, so "/1" opens files.get(0).
            File file = files.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
            // The caller's mode string, such as "w", is turned into the open flags, so written
            // bytes go into the temp file.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        /**
         * The remaining provider operations are not used by the save path in this test and return
         * empty results.
         */
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void nonMemberImageLandsInTheMediaLibraryWithTheWatermark() throws Exception {
        loginAsGuest();
        // Being unsubscribed is the precondition that selects the watermark branch further down.
        assertFalse(AccountManager.getInstance().isSubscribed());
        // Registering under MediaStore.AUTHORITY routes the task's media-library writes to
        // MediaLibrary.
        Robolectric.setupContentProvider(MediaLibrary.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // A 400×300 solid-blue bitmap is used, so any non-blue pixel read back must have been
        // drawn by the save path.
        Bitmap plain = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        plain.compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = server.putFile("static/result.png", png.toByteArray(), "image/png");

        SavingScreen screen = Robolectric.buildActivity(SavingScreen.class).setup().get();
        List<String> saved = new ArrayList<>();
        DownloadTask task = new DownloadTask("save", url, MediaType2.IMAGE, new DownloadCallback() {
            @Override
            public void onFileSize(String sizeInfo) {
            }

            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess(String uriStr, String filePath) {
                saved.add(uriStr);
            }

            @Override
            public void onFailure(String errorMessage) {
                saved.add("failed: " + errorMessage);
            }

            @Override
            public void onCancel() {
            }
        });
        // The screen's presenter delegate serves as the task's image loader.
        task.setImageLoader(screen.getPresenterDelegate());
        // This mirrors the app's rule that only non-subscribers get the watermark, which here is
        // always the case.
        if (!AccountManager.getInstance().isSubscribed()) {
            task.setWatermark(new WatermarkConfig(R.drawable.picture_water));
        }
        // The true argument is passed through to startDownload as shown. The call must report that
        // it started.
        assertTrue(task.startDownload(screen, true));
        // Either callback adds an entry, so a failure also ends the wait and then fails the next
        // assertion with its message.
        await(() -> !saved.isEmpty());

        // The saved uri must be a MediaStore image uri, which shows the task wrote through the
        // provider.
        assertTrue(saved.get(0), saved.get(0).startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        assertEquals(1, MediaLibrary.rows.size());
        // The bytes the task wrote into the first temp file are decoded back into a bitmap.
        Bitmap inLibrary = BitmapFactory.decodeFile(MediaLibrary.files.get(0).getAbsolutePath());
        assertNotNull(inLibrary);
        assertEquals(400, inLibrary.getWidth());
        // The watermark covers the bottom-left corner; the rest of the picture is unchanged.
        int marked = 0;
        // This samples every fourth pixel in a 200×105 block at the bottom-left: x from 0 to 196
        // and y from 195 to 299.
        for (int x = 0; x < 200; x += 4) {
            for (int y = 300 - 105; y < 300; y += 4) {
                if (inLibrary.getPixel(x, y) != Color.BLUE) {
                    marked++;
                }
            }
        }
        assertTrue(marked > 0);
        // A pixel near the top-right corner must still be the original blue.
        assertEquals(Color.BLUE, inLibrary.getPixel(390, 10));
    }
}
