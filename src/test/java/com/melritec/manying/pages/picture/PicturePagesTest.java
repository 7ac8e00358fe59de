/*
 * Runs the quick-picture and AI-picture flows against the test backend from BackendTestBase. Pages
 * are opened through RouterUtils, the started intents are taken from the application's shadow, and
 * each intent is built with Robolectric, so every page runs on the intent the router produced.
 * setUp sends RxJava's computation scheduler to a TestScheduler and tearDown restores it.
 * pollUntil moves that clock, the backend clock and the main looper together, so a task's status
 * can change between checks. sitOutVipPage gets past the ad gate that each submission goes
 * through. Every test starts logged in as a guest.
 */
package com.melritec.manying.pages.picture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.R;
import com.melritec.manying.c.IntentKeys;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.mvvm.application.AppApplication;
import com.melritec.manying.network.BackendTestBase;
import com.melritec.manying.pages.main.MainActivity;
import com.melritec.manying.pages.pay.vip.VipSubActivity;
import com.melritec.manying.pages.pre.PictureAIActivity;
import com.melritec.manying.pages.pre.PicturePreActivity;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.shareopen.library.dialog.MessageDialog;
import com.melritec.manying.widget.album.PictureCustomCameraRActivity;
import com.yalantis.ucrop.UCropActivity;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * Picture tasks of a non-VIP user with free balance, from the photo to the result: the quick
 * picture page and the AI picture pages, through the ad gate (no ad fills, so the VIP page with
 * its countdown stands in for the ad).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class PicturePagesTest extends BackendTestBase {
    /**
     * The application is the routing context, and shadowOf(app) holds the queue of activities it
     * started.
     */
    private final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
    /** The pages poll the task every 3 s on the computation scheduler; the test moves its clock. */
    private final TestScheduler clock = new TestScheduler();
    /**
     * The sample image as the test server returns it; both tests compare uploaded input and
     * returned output against these bytes.
     */
    private byte[] photoBytes;

    @Before
    public void setUp() throws Exception {
        // Every computation scheduler becomes the TestScheduler, so the 3 s detail polls fire only
        // when clock.advanceTimeBy is called.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        // After consent the app starts its SDKs, the ad SDK among them.
        app.initSdks();
        loginAsGuest();
        photoBytes = server.file("static/img/sample1.png");
    }

    @After
    public void tearDown() {
        // Removes the hook so the redirected scheduler does not reach tests that run later in the
        // same JVM.
        RxJavaHooks.reset();
    }

    /** The next started page of this class (the crop page, started for a result, is passed over). */
    private <T extends Activity> ActivityController<T> startedPassingOthers(Class<T> cls) throws Exception {
        // setup() runs create, start and resume, so the returned page has its views inflated and
        // can be clicked.
        return Robolectric.buildActivity(cls, nextIntentPassingOthers(cls)).setup();
    }

    /** The intent of the next started page of this class; the pages started before it are passed over. */
    private Intent nextIntentPassingOthers(Class<? extends Activity> cls) throws Exception {
        // A one-element array, because the lambda passed to await cannot assign a local; the match
        // is kept across calls.
        Intent[] found = new Intent[1];
        await(() -> {
            Intent intent;
            // Pulls started intents off the shared queue in order and drops those of other
            // classes; it stops at the first match, so pages started after it stay queued for the
            // next call.
            while (found[0] == null && (intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (cls.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            // Returns false while no matching intent has been started yet.
            return found[0] != null;
        });
        return found[0];
    }

    /** The VIP page stands in for the ad that did not fill; the user leaves it after the countdown. */
    private void sitOutVipPage() throws Exception {
        ActivityController<VipSubActivity> vip = startedPassingOthers(VipSubActivity.class);
        // Moves the main looper's virtual time on by 16 s, so the delayed posts of the VIP page
        // run before Back is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        // Back is sent straight to the page as a key-up; the next line checks that the page
        // reacted by finishing.
        vip.get().onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(vip.get().isFinishing());
        // Takes the finished page through the rest of its lifecycle, so it is not left resumed
        // beside the page that follows.
        vip.pause().stop().destroy();
    }

    /** Lets the detail polls run (and the task's time pass at the backend) until the condition holds. */
    private void pollUntil(java.util.function.BooleanSupplier done) throws Exception {
        await(() -> {
            // Each round moves RxJava's clock and the backend's task time by the same 3 s, so each
            // poll sees 3 s more progress; a task that needs 9 s at the backend shows as done
            // after three rounds.
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
            server.advanceClock(Duration.ofSeconds(3));
            // A short idle lets the poll's response reach the main thread before done is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    @Test
    public void quickPictureUploadsThePhotoCreatesTheTaskAndShowsTheResult() throws Exception {
        // Home is opened first so an existing MainActivity controller can take the new intent at
        // the end of the test.
        RouterUtils.openNative(app, "/home/page");
        ActivityController<MainActivity> home = startedPassingOthers(MainActivity.class);
        // The picked photo goes under TASK_FILE_KEY, as the picker passes it.
        RouterUtils.create(app, "/picture/create").putExtra(IntentKeys.TASK_FILE_KEY, pickedPhoto()).start();
        PictureTaskActivity page = startedPassingOthers(PictureTaskActivity.class).get();
        RecyclerView templates = page.findViewById(R.id.fruit_custom_task_bottom_thamb_list);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The test expects three templates, and it waits until they are attached as children,
            // since performClick needs a laid-out view.
            return templates.getChildCount() == 3;
        });
        templates.getChildAt(0).performClick();
        // Non-VIP: the free balance is offered first.
        await(() -> ShadowDialog.getLatestDialog() instanceof BalanceDialog);
        Dialog balance = ShadowDialog.getLatestDialog();
        // Choosing the ad option leads through the ad gate, which here is the VIP page.
        balance.findViewById(R.id.adContainer).performClick();
        sitOutVipPage();

        TemplateAdapter adapter = (TemplateAdapter) templates.getAdapter();
        pollUntil(() -> adapter.getItem(0).isSuccess());
        assertEquals(View.VISIBLE, page.findViewById(R.id.saveContainer).getVisibility());
        // The stand-in's result is the uploaded photo itself.
        assertArrayEquals(photoBytes, server.file(adapter.getItem(0).inputUrl));
        assertArrayEquals(photoBytes, server.file(adapter.getItem(0).outputUrl));
        // One picture is expected to leave the guest's free balance at zero.
        assertEquals(0, AccountManager.getInstance().getBalanceFree());

        // Another photo without saving this one: the open home (single task) gets the route and opens the camera.
        page.findViewById(R.id.nextPictureContainer).performClick();
        // The dialog's second button goes on without saving the current result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBtn2).performClick();
        Intent again = nextIntentPassingOthers(MainActivity.class);
        // The launch mode comes from the manifest; because the test delivers the intent itself,
        // this check makes sure a real launch would also reach the existing home page.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(again.getComponent(), 0).launchMode);
        // Hands the route to the existing home instance, which is then expected to start the
        // camera page.
        home.newIntent(again);
        nextIntentPassingOthers(PictureCustomCameraRActivity.class);
    }

    @Test
    public void aiPicturesOfOnePhotoShowTheirResultsAndUseTheBalanceOnce() throws Exception {
        RouterUtils.create(app, "/picture/create/pre").putExtra(IntentKeys.TASK_FILE_KEY, pickedPhoto()).start();
        PicturePreActivity pre = startedPassingOthers(PicturePreActivity.class).get();
        // The pre page crops first.
        ShadowActivity.IntentForResult cropRequest = shadowOf(pre).getNextStartedActivityForResult();
        // Only create() runs; whatever result code and intent the crop page has set by then are
        // fed back to the pre page.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest.intent).create().get();
        shadowOf(pre).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        TextView commit = pre.findViewById(R.id.tvCommit);
        // The commit button takes the ad-task label when the page is ready for a non-VIP user.
        await(() -> app.getString(R.string.picture_ad_task).contentEquals(commit.getText()));
        // The loading dialog goes once the templates have come.
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof MessageDialog && d.isShowing()));
        // The balance is read just before submitting, so the final check is relative to it.
        int freeBefore = AccountManager.getInstance().getBalanceFree();
        commit.performClick();

        // The AI page submits the preselected (third) template on opening.
        PictureAIActivity ai = startedPassingOthers(PictureAIActivity.class).get();
        sitOutVipPage();
        TextView aiCommit = ai.findViewById(R.id.tvCommit);
        // The AI page's commit button switches to the save label once the result is shown.
        pollUntil(() -> app.getString(R.string.picture_result_save).contentEquals(aiCommit.getText()));
        // Another template for the same photo joins the first task's group: no second free picture.
        ai.findViewById(R.id.firstContainer).performClick();
        // A second submission for the same photo, which again passes the ad gate.
        aiCommit.performClick();
        sitOutVipPage();
        pollUntil(() -> app.getString(R.string.picture_result_save).contentEquals(aiCommit.getText()));
        // Two results cost exactly one free picture, both in the local account and in the
        // backend's record of this user.
        assertEquals(freeBefore - 1, AccountManager.getInstance().getBalanceFree());
        assertEquals(freeBefore - 1, server.findUser(String.valueOf(AccountManager.getInstance().getUserId()))
                .get("balanceFree").getAsInt());
    }
}
