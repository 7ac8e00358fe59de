package com.melritec.manying;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.network.BackendTestBase;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.mvvm.application.AppApplication;
import com.melritec.manying.pages.account.login.LoginMobileActivity;
import com.melritec.manying.pages.task.create.TaskProgressDialog;
import com.melritec.manying.pages.task.create.VideoVipDialog;
import com.melritec.manying.pages.task.video.VideoInterceptNewActivity;
import com.melritec.manying.pages.versionlist.TemplateListActivity;
import com.melritec.manying.widget.album.PictureCustomCameraRActivity;
import com.melritec.manying.widget.album.TestMediaStore;
import com.melritec.manying.widget.album.custom.PhotosActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Each screen and dialog of the jobs, opened through its real page at 720x1280: every view that a
 * job taps has a size and lies on the screen. With {@code -Dshots} each one is also written to
 * target/shots/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensTest extends BackendTestBase {
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;

    @Test
    public void tappedViewsAreOnScreen() throws Exception {
        loginAsGuest();
        accountPages();
        videoPages();
    }

    private void accountPages() {
        Activity login = open(LoginMobileActivity.class, new Intent());
        assertTappable("login", login.getWindow().getDecorView(), R.id.tvLogin, R.id.tvRegister, R.id.tvForgetPW);
    }

    /** Template list, album with its folder panel, create page with its guide and dialogs, camera. */
    private void videoPages() throws Exception {
        AppApplication.getInstance().initSdks();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA);
        TestMediaStore.install();
        File clip = TestMediaStore.add("clip.mp4", "video/mp4", new byte[]{1, 2, 3}, 3000, "Camera");
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 0, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        registerGuest("13800138009", "secret123");
        TemplateListActivity templates = open(TemplateListActivity.class, new Intent());
        await(() -> ((RecyclerView) templates.findViewById(R.id.rvHomeList)).getChildCount() == 2);
        assertTappable("template_list", templates.getWindow().getDecorView(), R.id.cvContainer, R.id.tvNext);

        templates.findViewById(R.id.tvNext).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(templates).getNextStartedActivityForResult();
        PhotosActivity album = open(PhotosActivity.class, pick.intent);
        await(() -> ((RecyclerView) album.findViewById(R.id.rvPhotos)).getChildCount() == 1);
        assertTappable("album", album.getWindow().getDecorView(), R.id.llAlbum, R.id.ivImg);
        album.findViewById(R.id.llAlbum).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTappable("album_folders", album.getWindow().getDecorView(), R.id.rlRoot, R.id.rlAlbumItems);
        album.findViewById(R.id.rlAlbumItems).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        album.findViewById(R.id.ivImg).performClick();
        shadowOf(templates).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        VideoInterceptNewActivity create = open(VideoInterceptNewActivity.class, shadowOf(templates).getNextStartedActivity());
        await(() -> ((RecyclerView) create.findViewById(R.id.video_frames_recyclerView)).getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTappable("video_guide", guide.getContentView().getRootView(), R.id.ivClose);
        guide.getContentView().findViewById(R.id.ivClose).performClick();
        assertTappable("video_create", create.getWindow().getDecorView(), R.id.commit, R.id.seekBarLayout);
        create.findViewById(R.id.commit).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof VideoVipDialog);
        assertTappable("video_vip", window(ShadowDialog.getLatestDialog()), R.id.btn_close, R.id.btnConfirm, R.id.btnSubscribe);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        AccountManager.getInstance().getUserInfo().isMember = 1;
        create.findViewById(R.id.commit).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof VideoVipDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTappable("video_vip_member", window(ShadowDialog.getLatestDialog()), R.id.btn_close, R.id.video_checkbox, R.id.subscribeConfirm);
        ShadowDialog.getLatestDialog().findViewById(R.id.subscribeConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof TaskProgressDialog).findFirst().get();
        assertTappable("video_upload", window(progress), R.id.tvBtn);
        await(() -> progress.findViewById(R.id.successFinishContainer).isShown() || !progress.isShowing());
        assertTrue("upload ended: " + lastToast(), progress.isShowing());
        assertTappable("video_upload_done", window(progress), R.id.backHome, R.id.backAlbum);

        Activity camera = open(PictureCustomCameraRActivity.class, new Intent().putExtra(PictureCustomCameraRActivity.FRONT_KEY, true));
        assertTappable("camera", camera.getWindow().getDecorView(), R.id.header, R.id.capture_layout);
    }

    /** Builds, starts and shows a page with this intent. */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /** The window of a shown dialog. */
    static View window(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /**
     * Fails unless each view is shown with a size and lies wholly on the 720x1280 screen, as the
     * window laid it out; writes the window's PNG first when {@code -Dshots} is set.
     */
    static void assertTappable(String name, View window, int... ids) {
        shoot(name, window);
        for (int id : ids) {
            View view = window.findViewById(id);
            String label = name + ": " + window.getResources().getResourceEntryName(id);
            assertTrue(label + " not found", view != null);
            assertTrue(label + " not shown", view.isShown());
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            assertTrue(label + " measures " + view.getWidth() + "x" + view.getHeight(),
                    view.getWidth() > 0 && view.getHeight() > 0);
            assertTrue(label + " lies off the screen at " + at[0] + "," + at[1],
                    at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= WIDTH && at[1] + view.getHeight() <= HEIGHT);
        }
    }

    private static void shoot(String name, View window) {
        if (System.getProperty("shots") == null || window.getWidth() == 0 || window.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        window.draw(new Canvas(bitmap));
        File png = new File("target/shots", name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
