/*
 * Robolectric tests of the Me tab of the home page and the profile page it opens, with each test
 * logging in with the same mobile number and reading the user back from the server by it.
 * openMeTab routes to the home page, taps the Me tab and runs the main looper so the quota view is
 * shown; the tests then poll view texts until the data fetched from the backend has arrived. The
 * balance test pays for an order after login so only the Me tab's own fetch can show it. The
 * nickname test edits the name on the profile page, then restarts the home page to see it there.
 * The share test checks that a reward toast and a larger free balance follow only when the page is
 * paused across the share delay.
 */
package com.melritec.manying.pages.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.R;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.network.BackendTestBase;
import com.melritec.manying.pages.account.myprofile.MyProfileActivity;
import com.melritec.manying.pages.main.MainActivity;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.shareopen.library.network.ResponseCallback;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Me page as the app reaches it: the Me tab of the home page, and the profile it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MePageTest extends BackendTestBase {
    /**
     * Used both to log in and as the key to look the user up on the server.
     */
    private static final String MOBILE = "13912340000";

    @Test
    public void theMeTabShowsTheBackendsBalance() throws Exception {
        logInAs(MOBILE, "pw-digest", "Fan");
        // 300 seconds bought and paid at the backend after the login, so only me/home can bring them
        ApiClient.getInstance("seed").orderCreate(12, new ResponseCallback());
        // Polled until it returns true, as the order is created asynchronously and can only be
        // marked paid once the server has it.
        await(() -> server.markPaid("ORD00000001"));
        long balance = server.findUser(MOBILE).get("balance").getAsLong();
        // The balance at the server is confirmed first, so the wait below tests only the Me tab's
        // display of it.
        assertEquals(300, balance);

        MainActivity main = openMeTab().get();
        // The expected label is the app's own balance string formatted with the same number.
        String expected = main.getString(R.string.me_left_balance, balance);
        await(() -> expected.equals(text(main, R.id.tvQuota)));
    }

    @Test
    public void aNicknameChangedOnTheProfileShowsOnTheMeTab() throws Exception {
        logInAs(MOBILE, "pw-digest", "Fan");
        ActivityController<MainActivity> controller = openMeTab();
        MainActivity main = controller.get();
        await(() -> "Fan".equals(text(main, R.id.tvName)));

        main.findViewById(R.id.accountContainer).performClick();
        // Pausing and stopping the home page here lets the later restart and resume play the
        // return from the profile page.
        controller.pause().stop();
        MyProfileActivity profile = started(MyProfileActivity.class).get();
        profile.findViewById(R.id.tvProfileNickNameEdit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.etContent)).setText("Inker");
        edit.findViewById(R.id.ivConfirm).performClick();
        await(() -> "Inker".equals(text(profile, R.id.tvProfileNickName)));
        assertEquals("Inker", server.findUser(MOBILE).get("nickname").getAsString());
        // The edit must reach both the server record and the locally held account info.
        assertEquals("Inker", AccountManager.getInstance().getUserInfo().nickname);

        // Coming back to the home page must show the new name without logging in again.
        controller.restart().resume();
        await(() -> "Inker".equals(text(main, R.id.tvName)));
    }

    @Test
    public void aSystemShareOfTheAppIsRewardedOnlyAfterTimeAwayFromTheApp() throws Exception {
        logInAs(MOBILE, "pw-digest", "Fan");
        ActivityController<MainActivity> controller = openMeTab();
        MainActivity main = controller.get();
        // The free balance before sharing is the baseline the single reward is counted from.
        int freeBefore = server.findUser(MOBILE).get("balanceFree").getAsInt();

        // Back from the share sheet at once: no reward.
        shareTheAppToTheSystem(main);
        // The home page stays resumed here, so the delayed check finds the user never left.
        waitOutTheShareDelay();
        // One more real second and a looper run give a late reward toast the chance to appear
        // before the null check.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(lastToast());
        // Away from the app for the whole delay: the reward comes.
        shareTheAppToTheSystem(main);
        // Pausing plays leaving the app for the share sheet for the whole delay.
        controller.pause();
        waitOutTheShareDelay();
        await(() -> "You got 1 free picture".equals(lastToast()));
        // Exactly one free picture is added at the backend.
        assertEquals(freeBefore + 1, server.findUser(MOBILE).get("balanceFree").getAsInt());
    }

    /** The page checks the wall clock once its delayed check runs, so both clocks move on. */
    private static void waitOutTheShareDelay() throws InterruptedException {
        // A real sleep moves the wall clock the check reads, and idleFor moves the looper's clock
        // so the delayed check itself runs.
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static void shareTheAppToTheSystem(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.shareApp).performClick();
        // The share dialog's platform list is filled asynchronously, so it is laid out again on
        // each poll until row 2 has a view holder.
        RecyclerView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.rvShareList);
        await(() -> {
            layOut(platforms);
            return platforms.findViewHolderForAdapterPosition(2) != null;
        });
        // Taps the platform at adapter position 2, the third entry in the list.
        platforms.findViewHolderForAdapterPosition(2).itemView.performClick();
    }

    /** Opens the home page through its route and taps the Me tab. */
    private static ActivityController<MainActivity> openMeTab() throws InterruptedException {
        // Opening by route exercises the same path the app uses to reach the home page.
        RouterUtils.openNative(RuntimeEnvironment.getApplication(), "/home/page");
        ActivityController<MainActivity> controller = started(MainActivity.class);
        controller.get().findViewById(R.id.llMe).performClick();
        // Runs the queued tab switch before checking that the Me tab's quota view is shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().findViewById(R.id.tvQuota).isShown());
        return controller;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
