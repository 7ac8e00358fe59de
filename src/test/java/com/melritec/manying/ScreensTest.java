/*
 * Opens each page and dialog of the app in turn within one Robolectric test and checks, through
 * assertTappable, that the views a user taps are drawn, sized and wholly on a 720x1280 screen. The
 * groups run in a fixed order and share state: accountPages starts as a guest, logs in as a user
 * for the Me tab and profile, and ends back as a guest; sharePages creates a share on the
 * inherited server and reads the current user id; videoPages sets up media, permissions and a
 * registered account before the template list. Helpers open activities fully set up and visible,
 * let the main looper run with settle or await, and draw every window before its views are
 * checked.
 */
package com.melritec.manying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.c.IntentKeys;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.config.SwitchConfigManager;
import com.melritec.manying.mvvm.application.AppApplication;
import com.melritec.manying.mvvm.view.AppBaseActivity;
import com.melritec.manying.network.BackendTestBase;
import com.melritec.manying.pages.account.bind.BindMobileActivity;
import com.melritec.manying.pages.account.changPW.ChangePWActivity;
import com.melritec.manying.pages.account.login.LoginMobileActivity;
import com.melritec.manying.pages.account.logoff.LogOffActivity;
import com.melritec.manying.pages.account.myprofile.MyProfileActivity;
import com.melritec.manying.pages.account.myprofile.MyProfileChangeMobileActivity;
import com.melritec.manying.pages.account.register.RegisterActivity;
import com.melritec.manying.pages.account.setting.SettingActivity;
import com.melritec.manying.pages.history.TaskListActivity;
import com.melritec.manying.pages.main.ActionSheetDialog;
import com.melritec.manying.pages.main.MainActivity;
import com.melritec.manying.pages.main.me.ui.QrCodeDialog;
import com.melritec.manying.pages.mysharelist.ShareListActivity;
import com.melritec.manying.pages.pay.PayTipDialog;
import com.melritec.manying.pages.pay.PayTypeDialog;
import com.melritec.manying.pages.pay.seconds.SecondsBuyActivity;
import com.melritec.manying.pages.pay.vip.VipSubActivity;
import com.melritec.manying.pages.picture.BalanceDialog;
import com.melritec.manying.pages.picture.PictureTaskActivity;
import com.melritec.manying.pages.pre.PictureAIActivity;
import com.melritec.manying.pages.pre.PicturePreActivity;
import com.melritec.manying.pages.pre.VideoSelectDialog;
import com.melritec.manying.pages.result.share.ShareDetailActivity;
import com.melritec.manying.pages.result.task.TaskDetailActivity;
import com.melritec.manying.pages.share.ShareImagePageActivity;
import com.melritec.manying.pages.share.SharePageActivity;
import com.melritec.manying.pages.task.create.TaskProgressDialog;
import com.melritec.manying.pages.task.create.VideoVipDialog;
import com.melritec.manying.pages.task.video.VideoInterceptNewActivity;
import com.melritec.manying.pages.versionlist.TemplateListActivity;
import com.melritec.manying.shareopen.library.dialog.MessageDialog;
import com.melritec.manying.widget.album.PictureCustomCameraRActivity;
import com.melritec.manying.widget.album.TestMediaStore;
import com.melritec.manying.widget.album.custom.PhotosActivity;
import com.melritec.manying.widget.dialog.activity.AlertDialog2;
import com.melritec.manying.widget.dialog.activity.AlertResp;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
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
    /**
     * The screen in pixels for the qualifiers above: 360x640 dp at xhdpi, twice the dp, gives
     * 720x1280.
     */
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;

    /**
     * One test runs every group in sequence, so each group starts from the account and data state
     * the previous one leaves.
     */
    @Test
    public void tappedViewsAreOnScreen() throws Exception {
        loginAsGuest();
        accountPages();
        picturePages();
        sharePages();
        videoPages();
    }

    /**
     * Account, VIP and pay screens first as a guest, then the Me tab and profile as a logged-in
     * user, ending logged back in as a guest.
     */
    private void accountPages() throws Exception {
        Activity login = open(LoginMobileActivity.class, new Intent());
        assertTappable("login", login.getWindow().getDecorView(), R.id.tvLogin, R.id.tvRegister, R.id.tvForgetPW, R.id.tvTermIcon);
        // Ids shared by the three pages that ask for a phone number and a verification code:
        // change password, bind mobile and change mobile.
        int[] code = {R.id.etPhoneNumber, R.id.btnVercodeAction, R.id.etVercode, R.id.btnAction};
        assertTappable("register", open(RegisterActivity.class, new Intent()).getWindow().getDecorView(), R.id.etPhoneNumber,
                R.id.btnVercodeAction, R.id.etVercode, R.id.evPsdInput, R.id.evPsdInputAgain, R.id.btnAction, R.id.tvTermIcon);
        assertTappable("change_pw", open(ChangePWActivity.class, new Intent().putExtra(ChangePWActivity.EXTRA_TYPE_KEY, 1)).getWindow().getDecorView(), code);
        assertTappable("bind_mobile", open(BindMobileActivity.class, new Intent()).getWindow().getDecorView(), code);
        assertTappable("change_mobile", open(MyProfileChangeMobileActivity.class, new Intent()).getWindow().getDecorView(), code);
        assertTappable("setting", open(SettingActivity.class, new Intent()).getWindow().getDecorView(), R.id.changePassword, R.id.unregister, R.id.logout);
        assertTappable("log_off", open(LogOffActivity.class, new Intent()).getWindow().getDecorView(), R.id.btnAction);
        VipSubActivity vip = open(VipSubActivity.class, new Intent());
        // The VIP name is filled in after the page opens, so the check waits until it has text
        // before checking the buy item and button.
        await(() -> ((TextView) vip.findViewById(R.id.tvVipName)).length() > 0);
        assertTappable("vipsub", vip.getWindow().getDecorView(), R.id.vlVipBuyItemLin, R.id.btnAction);
        PayTypeDialog payType = new PayTypeDialog(vip, "1 month VIP", "25", null);
        payType.show();
        // Idling the main looper lets the dialog's show and first layout finish before its views
        // are measured.
        shadowOf(Looper.getMainLooper()).idle();
        assertTappable("pay_type_dialog", window(payType), R.id.ivRightClose, R.id.tvBtnAlipay, R.id.tvBtnWechat);
        PayTipDialog payTip = new PayTipDialog(vip, true);
        payTip.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTappable("pay_tip_dialog", window(payTip), R.id.btnAction);
        SecondsBuyActivity seconds = open(SecondsBuyActivity.class, new Intent());
        RecyclerView skus = seconds.findViewById(R.id.rvSecondsBuySkusList);
        // Waits until the sku list has rows and the buy button is enabled, so both the list item
        // and the button are checked in their loaded state.
        await(() -> skus.getChildCount() > 0 && seconds.findViewById(R.id.btnAction).isEnabled());
        assertTappable("seconds_buy", seconds.getWindow().getDecorView(), R.id.slSecondsItemBuy, R.id.btnAction);
        // The Me tab and profile pages are checked as a logged-in user instead of the guest.
        logInAs("13900000009", "pw-digest", "Fan");
        MainActivity main = open(MainActivity.class, new Intent());
        // The tab click starts a smooth pager scroll, which moves only as time passes on the main
        // looper.
        main.findViewById(R.id.llMe).performClick();
        View pager = main.findViewById(R.id.cvpMain);
        await(() -> { // the pager scrolls to the Me tab, a step each frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // computeScroll moves the pager one step along its scroller; the wait ends once it
            // sits a full page to the right, scrollX equal to its width (720 here), and the empty
            // history view is shown.
            pager.computeScroll();
            return pager.getScrollX() == pager.getWidth() && main.findViewById(R.id.llHistoryEmpty).isShown();
        });
        assertTappable("me_history", main.getWindow().getDecorView(), R.id.topContainer, R.id.llHistoryEmpty);
        QrCodeDialog qr = new QrCodeDialog(main);
        qr.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTappable("qrcode_dialog", window(qr), R.id.ivQrcode, R.id.tvBtn1);
        assertTappable("my_profile", open(MyProfileActivity.class, new Intent()).getWindow().getDecorView(), R.id.tvProfileNickNameEdit, R.id.tvProfileUserIDCopy, R.id.tvprofileChangePhonenum);
        // Logging out and back in as a guest gives the groups that follow the same account state
        // this one started with.
        AccountManager.getInstance().logout();
        loginAsGuest();
    }

    /** The quick and AI picture pages with a picked photo, their balance and exit dialogs. */
    private void picturePages() throws Exception {
        ((AppApplication) RuntimeEnvironment.getApplication()).initSdks(); // the ad SDK, as after consent
        // The same picked-photo extras are copied into each picture page's intent, so all three
        // pages open on the one file.
        Intent picked = new Intent().putExtra(IntentKeys.TASK_FILE_KEY, pickedPhoto());
        PictureTaskActivity task = open(PictureTaskActivity.class, new Intent(picked));
        RecyclerView templates = task.findViewById(R.id.fruit_custom_task_bottom_thamb_list);
        // Templates arrive after the page opens, so the check waits for at least one row.
        await(() -> templates.getChildCount() > 0);
        task.findViewById(R.id.saveContainer).setVisibility(View.VISIBLE); // as showResult does for a result
        // Making the container visible only schedules layout; this waits until the save button has
        // been laid out with a height.
        await(() -> task.findViewById(R.id.savePictureContainer).getHeight() > 0);
        assertTappable("picture_task", task.getWindow().getDecorView(), R.id.ivClose, R.id.iconContainer,
                R.id.nextPictureContainer, R.id.savePictureContainer);
        // The wait below expects a tap on the first template to end in a BalanceDialog.
        templates.getChildAt(0).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof BalanceDialog);
        assertTappable("picture_balance", window(ShadowDialog.getLatestDialog()), R.id.adContainer, R.id.sub, R.id.ivClose);
        // Dismissed so it no longer sits over the pages opened next.
        ShadowDialog.getLatestDialog().dismiss();
        PictureAIActivity ai = open(PictureAIActivity.class, new Intent(picked));
        assertTappable("picture_ai", ai.getWindow().getDecorView(), R.id.ivClose, R.id.firstContainer,
                R.id.thirdContainer, R.id.fifthContainer, R.id.tvCommit);
        VideoSelectDialog exit = new VideoSelectDialog(ai);
        exit.show();
        // The dialog is shown directly over the AI page, and the check waits until its confirm
        // button has been laid out.
        await(() -> exit.findViewById(R.id.btnConfirm).getHeight() > 0);
        assertTappable("picture_ai_exit", window(exit), R.id.btnConfirm, R.id.btnCancel);
        PicturePreActivity pre = open(PicturePreActivity.class, new Intent(picked));
        assertTappable("picture_pre", pre.getWindow().getDecorView(), R.id.firstContainer, R.id.thirdContainer,
                R.id.fifthContainer, R.id.tvCommit);
    }

    /**
     * The share list empty and filled, share detail with its covers, menu and share sheet, task
     * history and the result page, the publish and image share pages, then the home page with the
     * dialogs shown over it.
     */
    private void sharePages() throws Exception {
        Activity noShares = open(ShareListActivity.class, new Intent());
        // A fixed second of looper time lets the empty list finish loading; there is nothing to
        // wait for because no row appears.
        settle(1000);
        // With no ids only the window is drawn, so this passes as long as the page lays out and
        // draws without throwing.
        assertTappable("my_shares_empty", noShares.getWindow().getDecorView());
        // The share belongs to the current user; its id opens the detail page now and the publish
        // page later.
        long share = server.addShare(Long.parseLong(AccountManager.getInstance().getUserId()), "video", "Funny");
        ShareDetailActivity detail = open(ShareDetailActivity.class, new Intent().putExtra("task_id", share).putExtra("task_source", ShareDetailActivity.HOME_PAGE));
        RecyclerView feed = detail.findViewById(R.id.rvVideo);
        // Waits until the first feed item has set a click listener on its share button, so the
        // item is bound before the check.
        await(() -> feed.getChildCount() > 0 && feed.getChildAt(0).findViewById(R.id.ivShare).hasOnClickListeners());
        settle(1000);
        View feedWindow = detail.getWindow().getDecorView();
        assertTappable("share_detail", feedWindow, R.id.ivBack, R.id.ivMore, R.id.ivZan, R.id.ivShare, R.id.tvRetry);
        // No media info for the stand-in's video: playback fails and the ErrorCover shows; the
        // CompleteCover is shown as it shows itself when a video ends.
        View completeCover = (View) feedWindow.findViewById(R.id.replay).getParent();
        // The replay button's parent is made visible for its check and hidden again afterwards so
        // it does not cover the views checked next.
        completeCover.setVisibility(View.VISIBLE);
        settle(100);
        assertTappable("complete_cover", feedWindow, R.id.replay);
        completeCover.setVisibility(View.GONE);
        detail.findViewById(R.id.ivMore).performClick();
        settle(100);
        // The more menu is a PopupWindow, so the root of its content view is the window checked.
        assertTappable("share_more_menu", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView(), R.id.tv_content);
        feed.getChildAt(0).findViewById(R.id.ivShare).performClick();
        // Taken straight after the click, so the sheet that click opened is the one checked.
        Dialog shareSheet = ShadowDialog.getLatestDialog();
        settle(100);
        assertTappable("share_dialog", window(shareSheet), R.id.imShareIcon);
        // The share sheet is expected to list exactly four targets.
        assertEquals(4, ((RecyclerView) shareSheet.findViewById(R.id.rvShareList)).getChildCount());

        // A new list page opens after the share was created, so it is expected to show exactly
        // that one row.
        Activity shares = open(ShareListActivity.class, new Intent());
        RecyclerView shareList = shares.findViewById(R.id.rvHomeList);
        await(() -> shareList.getChildCount() == 1);
        settle(100);
        assertTappable("my_shares", shares.getWindow().getDecorView(), R.id.cvContainer, R.id.ivDelete);
        server.advanceClock(Duration.ofSeconds(6)); // the picture task is done
        Activity history = open(TaskListActivity.class, new Intent());
        RecyclerView tasks = history.findViewById(R.id.rvHomeList);
        await(() -> tasks.getChildCount() > 0);
        settle(100);
        assertTappable("task_history", history.getWindow().getDecorView(), R.id.cvContainer, R.id.ivDelete);
        // The row click starts the result page, and the intent it started is opened here as that
        // page.
        tasks.getChildAt(0).findViewById(R.id.cvContainer).performClick();
        Activity result = open(TaskDetailActivity.class, nextStarted());
        RecyclerView resultFeed = result.findViewById(R.id.rvVideo);
        // Waits, as for the share detail, until the first result item has bound its share button.
        await(() -> resultFeed.getChildCount() > 0 && resultFeed.getChildAt(0).findViewById(R.id.ivShare).hasOnClickListeners());
        settle(1000);
        assertTappable("task_detail", result.getWindow().getDecorView(), R.id.ivBack, R.id.ivShare, R.id.ivDownload, R.id.tvDownloadText);

        // Hot words are fetched and waited for before the publish page opens, because its tag row
        // is checked below.
        SwitchConfigManager.getInstance().fetchSwitchConfig();
        await(() -> !SwitchConfigManager.getInstance().getHotWords().isEmpty());
        Activity publish = open(SharePageActivity.class, new Intent().putExtra("share_video_share_id", share).putExtra("share_video_reward_count", 10)
                .putExtra("share_video_thumburl", server.baseUrl() + "static/img/sample2.png"));
        // The first child of the last tag row entry is clicked to open the input dialog, where a
        // custom tag is typed and confirmed.
        ViewGroup tags = publish.findViewById(R.id.flowTag);
        ((ViewGroup) tags.getChildAt(tags.getChildCount() - 1)).getChildAt(0).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.etContent)).setText("Mine");
        input.findViewById(R.id.ivConfirm).performClick();
        settle(1000);
        assertTappable("share_page", publish.getWindow().getDecorView(), R.id.btnAction, R.id.imShareIcon, R.id.tvRewardCount);
        // The added tag is expected second to last in the row, with its own close button on
        // screen.
        assertTappable("share_page_custom_tag", tags.getChildAt(tags.getChildCount() - 2), R.id.tvTagClose);
        AppApplication.getInstance().initSdks();
        // The sample image is written to the cache directory so the page gets a real file path and
        // file URI as well as the server URL.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "result.png");
        Files.write(picture.toPath(), server.file("static/img/sample2.png"));
        Activity imagePage = open(ShareImagePageActivity.class, new Intent().putExtra("output_url", server.baseUrl() + "static/img/sample2.png")
                .putExtra("output_uri", Uri.fromFile(picture).toString()).putExtra("output_path", picture.getPath()).putExtra("share_video_reward_count", "1"));
        settle(1000);
        assertTappable("share_image_page", imagePage.getWindow().getDecorView(), R.id.imShareIcon);

        // The home page is checked with no ids, only that it lays out and draws, then three
        // dialogs are shown over it in turn.
        Activity main = open(MainActivity.class, new Intent());
        settle(1000);
        assertTappable("home", main.getWindow().getDecorView());
        ActionSheetDialog sheet = new ActionSheetDialog(main);
        sheet.show();
        settle(100);
        assertTappable("create_sheet", window(sheet), R.id.ivClose, R.id.pictureAI, R.id.pictureBtn, R.id.videoBtn);
        AlertResp alert = new AlertResp();
        alert.contentText = "New templates are here";
        alert.buttonText = "Try them";
        alert.h5Url = server.baseUrl() + "h5/share";
        // The alert is built from a hand-filled AlertResp whose h5 link points at the server.
        AlertDialog2 alertDialog = new AlertDialog2((AppBaseActivity) main, alert);
        alertDialog.show();
        settle(100);
        assertTappable("server_alert", window(alertDialog), R.id.ivClose, R.id.tvBtn);
        MessageDialog loading = new MessageDialog(main);
        loading.show();
        // The message is set once the dialog is showing, and the check covers the loading bar
        // drawn in it.
        loading.setMessage(main.getString(R.string.loading_tip));
        settle(100);
        assertTappable("loading", window(loading), R.id.ivLoadingBar);
    }

    /** Runs the main looper for this long, so posted work and layout passes happen. */
    private static void settle(long millis) {
        // Robolectric's paused looper runs on a fake clock, so this takes no real time while
        // running everything due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Template list, album with its folder panel, create page with its guide and dialogs, camera. */
    private void videoPages() throws Exception {
        AppApplication.getInstance().initSdks();
        // The media and camera permissions are granted up front so the album and camera pages open
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA);
        TestMediaStore.install();
        File clip = TestMediaStore.add("clip.mp4", "video/mp4", new byte[]{1, 2, 3}, 3000, "Camera");
        // A 72x128 frame at time 0 for the clip's path, so reading a frame of the clip returns a
        // bitmap.
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 0, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        registerGuest("13800138009", "secret123");
        TemplateListActivity templates = open(TemplateListActivity.class, new Intent());
        // The template list is expected to show exactly two templates.
        await(() -> ((RecyclerView) templates.findViewById(R.id.rvHomeList)).getChildCount() == 2);
        assertTappable("template_list", templates.getWindow().getDecorView(), R.id.cvContainer, R.id.tvNext);

        templates.findViewById(R.id.tvNext).performClick();
        // The album is started for a result, and the recorded intent is opened directly as the
        // album page.
        ShadowActivity.IntentForResult pick = shadowOf(templates).getNextStartedActivityForResult();
        PhotosActivity album = open(PhotosActivity.class, pick.intent);
        // The album is expected to list exactly the one clip added above.
        await(() -> ((RecyclerView) album.findViewById(R.id.rvPhotos)).getChildCount() == 1);
        assertTappable("album", album.getWindow().getDecorView(), R.id.llAlbum, R.id.ivImg);
        album.findViewById(R.id.llAlbum).performClick();
        // A second of looper time lets the folder panel appear before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTappable("album_folders", album.getWindow().getDecorView(), R.id.rlRoot, R.id.rlAlbumItems);
        // Choosing the folder closes the panel; tapping the clip then ends the album with a
        // result.
        album.findViewById(R.id.rlAlbumItems).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        album.findViewById(R.id.ivImg).performClick();
        // The album's result intent is handed back to the template list as if the album had
        // returned, and the next page it starts is the create page.
        shadowOf(templates).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        VideoInterceptNewActivity create = open(VideoInterceptNewActivity.class, shadowOf(templates).getNextStartedActivity());
        await(() -> ((RecyclerView) create.findViewById(R.id.video_frames_recyclerView)).getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The latest popup is taken as the guide, checked, and closed so it no longer covers the
        // create page.
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTappable("video_guide", guide.getContentView().getRootView(), R.id.ivClose);
        guide.getContentView().findViewById(R.id.ivClose).performClick();
        assertTappable("video_create", create.getWindow().getDecorView(), R.id.commit, R.id.seekBarLayout);
        create.findViewById(R.id.commit).performClick();
        // As a non-member the commit opens the VIP dialog; it is closed, the cached user is marked
        // a member with isMember set to 1, and a second commit opens the member form of the
        // dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof VideoVipDialog);
        assertTappable("video_vip", window(ShadowDialog.getLatestDialog()), R.id.btn_close, R.id.btnConfirm, R.id.btnSubscribe);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        AccountManager.getInstance().getUserInfo().isMember = 1;
        create.findViewById(R.id.commit).performClick();
        // The latest dialog may still be the one just closed, so the wait also needs it to be
        // showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof VideoVipDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTappable("video_vip_member", window(ShadowDialog.getLatestDialog()), R.id.btn_close, R.id.video_checkbox, R.id.subscribeConfirm);
        ShadowDialog.getLatestDialog().findViewById(R.id.subscribeConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming starts the upload, and its progress dialog is picked out of all shown dialogs
        // by its type.
        Dialog progress = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof TaskProgressDialog).findFirst().get();
        assertTappable("video_upload", window(progress), R.id.tvBtn);
        // Waits until the dialog either shows its finished section or closes; only the first
        // passes the assertion below, whose message adds the last toast to explain a close.
        await(() -> progress.findViewById(R.id.successFinishContainer).isShown() || !progress.isShowing());
        assertTrue("upload ended: " + lastToast(), progress.isShowing());
        assertTappable("video_upload_done", window(progress), R.id.backHome, R.id.backAlbum);

        Activity camera = open(PictureCustomCameraRActivity.class, new Intent().putExtra(PictureCustomCameraRActivity.FRONT_KEY, true));
        assertTappable("camera", camera.getWindow().getDecorView(), R.id.header, R.id.capture_layout);
    }

    /** Builds, starts and shows a page with this intent. */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass points the intent at cls whatever it held before, so intents taken from pages
        // already opened can be reused.
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        // setup() runs the activity through create, start and resume and attaches its window;
        // visible() makes it laid out so sizes can be read.
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /** The window of a shown dialog. */
    static View window(Dialog dialog) {
        // The decor view is the root that assertTappable searches and draws; it holds real sizes
        // only after show.
        return dialog.getWindow().getDecorView();
    }

    /**
     * Fails unless each view is shown with a size and lies wholly on the 720x1280 screen, as the
     * window laid it out and drew it; writes the window's PNG first when {@code -Dshots} is set.
     */
    static void assertTappable(String name, View window, int... ids) {
        // The window is drawn before the checks, so positions and sizes are read after a full
        // frame.
        shoot(name, window);
        for (int id : ids) {
            View view = window.findViewById(id);
            // getResourceEntryName gives the id's name, such as "btnAction", for the failure
            // messages.
            String label = name + ": " + window.getResources().getResourceEntryName(id);
            assertTrue(label + " not found", view != null);
            assertTrue(label + " not shown", view.isShown());
            int[] at = new int[2];
            // getLocationOnScreen includes the window's own offset, so a dialog's views are
            // checked against the whole screen.
            view.getLocationOnScreen(at);
            assertTrue(label + " measures " + view.getWidth() + "x" + view.getHeight(),
                    view.getWidth() > 0 && view.getHeight() > 0);
            // Example: a 100x50 view at 650,10 ends at 750, past 720, and fails.
            assertTrue(label + " lies off the screen at " + at[0] + "," + at[1],
                    at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= WIDTH && at[1] + view.getHeight() <= HEIGHT);
        }
    }

    /**
     * Draws the window as a frame on the screen would (views that settle while drawn do so) and,
     * with {@code -Dshots}, writes it to target/shots/NAME.png.
     */
    private static void shoot(String name, View window) {
        // A window never laid out has nothing to draw, and a bitmap of size 0 cannot be created.
        if (window.getWidth() == 0 || window.getHeight() == 0) {
            return;
        }
        boolean write = System.getProperty("shots") != null;
        if (write) {
            StartApp.hideTextureViews(window);
        }
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // The grey fill shows the transparent parts of the window in the PNG.
        bitmap.eraseColor(Color.GRAY);
        // The window is drawn with or without -Dshots, so every check goes through a full draw.
        window.draw(new Canvas(bitmap));
        if (!write) {
            return;
        }
        File png = new File("target/shots", name + ".png");
        // The path is relative to the working directory of the test run.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            // A failure writing the PNG fails the test.
            throw new AssertionError(e);
        }
    }
}
