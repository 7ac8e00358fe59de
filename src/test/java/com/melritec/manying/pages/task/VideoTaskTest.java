/*
 * Tests the video path: the template list and album picker hand a video to
 * VideoInterceptNewActivity, a paid task is submitted and shows in history, and a short balance
 * sends the user to the seconds page. setUp puts media into TestMediaStore and grants read
 * permissions so the picker can list it. openCreatePage builds the create page straight from a
 * PhotoData shaped like the picker's result. It also registers a frame for the file with
 * ShadowMediaMetadataRetriever, so a cover bitmap can be taken from it. The balance is counted in
 * seconds: a 5000 ms video costs 5.
 */
package com.melritec.manying.pages.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.R;
import com.melritec.manying.c.IntentKeys;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.mvvm.application.AppApplication;
import com.melritec.manying.network.BackendTestBase;
import com.melritec.manying.pages.history.TaskItem;
import com.melritec.manying.pages.history.TaskListActivity;
import com.melritec.manying.pages.history.TaskListAdapter;
import com.melritec.manying.pages.pay.seconds.SecondsBuyActivity;
import com.melritec.manying.pages.result.task.TaskDetailActivity;
import com.melritec.manying.pages.task.create.TaskProgressDialog;
import com.melritec.manying.pages.task.create.VideoVipDialog;
import com.melritec.manying.pages.task.video.VideoInterceptNewActivity;
import com.melritec.manying.pages.versionlist.TemplateListActivity;
import com.melritec.manying.pages.versionlist.TemplateListAdapter;
import com.melritec.manying.pages.versionlist.TemplateManager;
import com.melritec.manying.widget.album.TestMediaStore;
import com.melritec.manying.widget.album.custom.PhotosActivity;
import com.melritec.manying.widget.album.entity.PhotoData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** Video creation: template list and picker to the create page, the paid task, the short balance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class VideoTaskTest extends BackendTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void agreedAndGalleryReadable() {
        // SDKs are started as they are after consent.
        AppApplication.getInstance().initSdks();
        TestMediaStore.install();
        // The picker reads images and videos from the store, so both read permissions are granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @Test
    public void templateListShowsTheBackendsTemplatesAndNextWithAPickedVideoOpensTheCreatePage() throws Exception {
        loginAsGuest();
        // One 3000 ms clip in the Camera bucket; the picked PhotoData must later carry this path
        // and duration.
        File clip = TestMediaStore.add("clip.mp4", "video/mp4", new byte[]{1, 2, 3}, 3000, "Camera");

        TemplateListActivity templates = Robolectric.buildActivity(TemplateListActivity.class).setup().get();
        RecyclerView list = templates.findViewById(R.id.rvHomeList);
        // The test backend serves two templates, whose names and list version "v1" are checked
        // next.
        await(() -> list.getAdapter().getItemCount() == 2);
        TemplateListAdapter adapter = (TemplateListAdapter) list.getAdapter();
        assertEquals("Classic manga", adapter.getItem(0).templateName);
        assertEquals("Colour manga", adapter.getItem(1).templateName);
        assertEquals("v1", TemplateManager.getInstance().getVersion());

        templates.findViewById(R.id.tvNext).performClick();
        // Next opens the album for a result, so the request is read from the template page's
        // shadow.
        ShadowActivity.IntentForResult request = shadowOf(templates).getNextStartedActivityForResult();
        PhotosActivity album = Robolectric.buildActivity(PhotosActivity.class, request.intent).setup().get();
        RecyclerView grid = album.findViewById(R.id.rvPhotos);
        await(() -> grid.getAdapter().getItemCount() == 1);
        // Lays out the grid so position 0 has a view holder to click.
        layOut(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivImg).performClick();
        // The album's result intent is delivered back with RESULT_OK, as the framework would.
        shadowOf(templates).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        // Idling lets the template page handle the result and start the create page.
        shadowOf(Looper.getMainLooper()).idle();

        Intent create = shadowOf(templates).getNextStartedActivity();
        assertEquals(VideoInterceptNewActivity.class.getName(), create.getComponent().getClassName());
        PhotoData picked = create.getParcelableExtra(IntentKeys.TASK_FILE_KEY);
        assertEquals(clip.getAbsolutePath(), picked.getAvailablePath());
        assertEquals(3000, picked.getDuration());
    }

    @Test
    public void videoTaskUploadsCoverAndVideoAndCreatesATaskTheHistoryLists() throws Exception {
        // Registering gives the guest video seconds.
        registerGuest("13800138001", "secret123");
        // Registering as a member gives the seconds that pay for the 5 s video below.
        long before = AccountManager.getInstance().getBalance();
        byte[] bytes = "video bytes".getBytes(StandardCharsets.UTF_8);
        VideoInterceptNewActivity page = openCreatePage(bytes, 5000);

        page.findViewById(R.id.commit).performClick();
        // Submitting first shows a VideoVipDialog, whose confirm button goes on with the paid
        // task.
        await(() -> ShadowDialog.getLatestDialog() instanceof VideoVipDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        // 5000 ms of video takes 5 from the balance, which shows the task was paid.
        await(() -> AccountManager.getInstance().getBalance() == before - 5);
        // After payment, the latest dialog is the progress dialog with its success tip.
        TaskProgressDialog progress = (TaskProgressDialog) ShadowDialog.getLatestDialog();
        TextView result = progress.findViewById(R.id.tvSuccessTip);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("Task submitted. The result appears in your history.", result.getText().toString());

        TaskListActivity history = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rvHomeList);
        // The adapter is null until the first load, so both are checked.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        TaskItem task = ((TaskListAdapter) list.getAdapter()).getItem(0);
        assertArrayEquals(bytes, server.file(task.inputUrl));
        // The cover is uploaded from the frame registered in openCreatePage.
        assertNotNull(server.file(task.coverUrl));
        // The task's videoTime is 5, the length of the 5000 ms input in seconds.
        assertEquals(5, task.videoTime);

        // The task moves on by itself: once its time has passed, a refresh shows it done and it opens.
        server.advanceClock(Duration.ofSeconds(6));
        ((SmartRefreshLayout) history.findViewById(R.id.refreshLayout)).autoRefresh();
        // After 6 s of backend time, more than the 5 s video, the refreshed item must reach phase
        // 7.
        await(() -> ((TaskListAdapter) list.getAdapter()).getItem(0).phase == 7);
        layOut(list);
        // Tapping the card of the finished task must start TaskDetailActivity.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cvContainer).performClick();
        assertEquals(TaskDetailActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void balanceBelowThePriceOpensTheSecondsPage() throws Exception {
        // A plain guest, unlike the registered one, is expected to be short of the 5 s price.
        loginAsGuest();
        VideoInterceptNewActivity page = openCreatePage(new byte[]{1}, 5000);

        page.findViewById(R.id.commit).performClick();
        // Commit goes straight to the seconds page and tags it with source "from_task".
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SecondsBuyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("from_task", next.getStringExtra("source_from"));
        // No payment or progress dialog may be left showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The create page with a local video of this length, as the picker hands it over. */
    private VideoInterceptNewActivity openCreatePage(byte[] bytes, long durationMs) throws Exception {
        // Every call writes the same cache file, so a later call replaces the earlier bytes.
        File file = new File(app.getCacheDir(), "input.mp4");
        Files.write(file.toPath(), bytes);
        // A 72×128 frame at time 0 has the 9:16 shape of the 720×1280 size set below.
        ShadowMediaMetadataRetriever.addFrame(file.getAbsolutePath(), 0,
                Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        PhotoData photo = new PhotoData();
        photo.setRealPath(file.getAbsolutePath());
        photo.setPath(file.getAbsolutePath());
        photo.setUri(Uri.fromFile(file));
        photo.setFileName(file.getName());
        photo.setMimeType("video/mp4");
        photo.setDuration(durationMs);
        photo.setWidth(720);
        photo.setHeight(1280);
        // The size is taken from the bytes written, so it matches the file.
        photo.setSize(bytes.length);
        Intent intent = new Intent(app, VideoInterceptNewActivity.class).putExtra(IntentKeys.TASK_FILE_KEY, photo);
        return Robolectric.buildActivity(VideoInterceptNewActivity.class, intent).setup().get();
    }
}
