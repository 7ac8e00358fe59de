/*
 * Drives the album picker end to end under Robolectric. It registers TestMediaStore as the
 * gallery, grants read permissions and adds 66 pictures and one video. It then starts the picker
 * from a host FragmentActivity through the DurationFormatter builder chain and takes the intent it
 * launched. PhotosActivity is built from that intent, the grid is scrolled until both pages of 60
 * and 6 have loaded, and the last cell is tapped. The album's result is then handed back to the
 * host, so the PhotoResultCallback receives the tapped picture.
 */
package com.melritec.manying.widget.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.melritec.manying.network.BackendTestBase.await;
import static com.melritec.manying.network.BackendTestBase.layOut;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.R;
import com.melritec.manying.mvvm.application.AppApplication;
import com.melritec.manying.widget.album.callback.PhotoResultCallback;
import com.melritec.manying.widget.album.custom.PhotoGridAdapter;
import com.melritec.manying.widget.album.custom.PhotosActivity;
import com.melritec.manying.widget.album.entity.PhotoData;
import com.melritec.manying.widget.album.picker.DurationFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The album lists the gallery's pictures page by page and hands the tapped one to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class AlbumPickerTest {

    @Test
    public void pickerListsGalleryPicturesAndReturnsTheTappedOne() throws Exception {
        // As after the user agreed: SDKs (ads for the album's banner) are up.
        AppApplication.getInstance().initSdks();
        // Registered before the album opens, so the album's first gallery query already reaches
        // this test table.
        TestMediaStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // 66 pictures: a page of 60, then the 6 oldest.
        File oldest = TestMediaStore.add("oldest.jpg", "image/jpeg", new byte[]{1}, 0, "Camera");
        // Even i go to Camera and odd i to Screenshots, 33 and 32 pictures. With oldest.jpg in
        // Camera, a grid of 66 shows that pictures from every bucket are listed together.
        for (int i = 0; i < 65; i++) {
            TestMediaStore.add("p" + i + ".jpg", "image/jpeg", new byte[]{2}, 0, i % 2 == 0 ? "Camera" : "Screenshots");
        }
        // The video is a 67th row, yet the grid must stop at 66, so the test also expects the
        // album to leave this video out of its listing.
        TestMediaStore.add("clip.mp4", "video/mp4", new byte[]{3}, 3000, "Camera");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<PhotoData> picked = new ArrayList<>();
        // picked stays empty until the host receives the album's result further down; only then
        // does onResult fill it.
        DurationFormatter.create(host, 1, "Album").build().start(new PhotoResultCallback() {
            @Override
            public void onResult(ArrayList<PhotoData> photos, boolean original) {
                picked.addAll(photos);
            }

            @Override
            public void onCancel() {
            }
        });
        // The picker launches PhotosActivity for a result from the host. This recorded intent is
        // reused below, so the album gets the same extras and the result can be matched to the
        // request.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(PhotosActivity.class.getName(), request.intent.getComponent().getClassName());

        ActivityController<PhotosActivity> album = Robolectric.buildActivity(PhotosActivity.class, request.intent).setup();
        RecyclerView grid = album.get().findViewById(R.id.rvPhotos);
        // The first page arrives asynchronously, so the item count is awaited rather than asserted
        // at once.
        await(() -> grid.getAdapter().getItemCount() == 60);
        layOut(grid);
        // Scrolling to the end brings the last page.
        grid.scrollToPosition(59);
        layOut(grid);
        // 59 is the last item of the first page; once the grid reaches it, the next page brings
        // the count from 60 to 66.
        await(() -> grid.getAdapter().getItemCount() == 66);
        grid.scrollToPosition(65);
        // Laid out again so that position 65 is bound; findViewHolderForAdapterPosition returns
        // null for a position that has no laid-out view.
        layOut(grid);
        // Each insert is dated one second after the one before, so the first row added is the
        // oldest. In newest-first order it ends up at the last position, 65 = 66 - 1.
        assertEquals(oldest.getAbsolutePath(), ((PhotoGridAdapter) grid.getAdapter()).getMedia(65).getRealPath());
        grid.findViewHolderForAdapterPosition(65).itemView.findViewById(R.id.ivImg).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(album.get()).getResultCode());
        // Robolectric does not pass a finished activity's result back to its caller by itself. The
        // host is therefore handed the album's result code and intent, keyed by the original
        // request intent.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(album.get()).getResultIntent());
        // Running the main looper's pending work lets the callback fill picked before the checks
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, picked.size());
        assertEquals(oldest.getAbsolutePath(), picked.get(0).getAvailablePath());
        assertNotNull(picked.get(0).getUri());
    }
}
