/*
 * Runs the app's start-up path as the system would, with the Application from the manifest.
 * launch() builds LauncherActivity from a MAIN/LAUNCHER intent and accepts any consent dialog
 * still showing. open() builds whichever activity the previous one started, taken from
 * nextStarted(), and assertHome checks MainActivity's tabs. Because methods run in name order,
 * test a_ sees consent before it has been given, while later tests depend on what a_ left in
 * AccountManager and UMConfigure.
 */
package com.melritec.manying.pages.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.melritec.manying.R;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.mvvm.application.AppApplication;
import com.melritec.manying.network.BackendTestBase;
import com.melritec.manying.pages.guide.GuideActivity;
import com.melritec.manying.pages.main.MainActivity;
import com.melritec.manying.router.RouterUtils;
import com.umeng.commonsdk.UMConfigure;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Start-up as the system runs it, on the manifest's Application: launcher, consent, splash,
 * auto-login, then the guide (first start) or home (later start). The consent choice lives in a
 * process-wide singleton, so the first-start test runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartUpTest extends BackendTestBase {

    /** Launches LauncherActivity with the MAIN/LAUNCHER intent and accepts consent if asked. */
    private static LauncherActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        // The latest dialog may be null or an earlier, closed one, so tvBtn1 is clicked only on a
        // dialog that is still showing.
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(R.id.tvBtn1).performClick();
        }
        return launcher;
    }

    /** Opens the activity that the intent names, as the system would. */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class is resolved by reflection from the intent's component name; asSubclass makes
        // the cast to an Activity type explicit before the controller is built.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Home shows its two tabs and, once logged in, the feed's tabs from the config. */
    private static void assertHome(Activity home) throws InterruptedException {
        assertTrue(home instanceof MainActivity);
        assertEquals("Home", ((TextView) home.findViewById(R.id.tvHomeTitle)).getText().toString());
        assertEquals("Me", ((TextView) home.findViewById(R.id.tvMeTitle)).getText().toString());
        assertTrue(home.findViewById(R.id.tvHomeTitle).isSelected());
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // The feed tabs fill in after a network round trip, so their count is awaited rather than
        // asserted at once.
        await(() -> tabs.getTabCount() > 0);
    }

    @Test
    public void a_firstStartGoesThroughConsentGuideAndHome() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        // No @Config names an Application here, so this confirms the runner took AppApplication
        // from the manifest.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        assertTrue(consent.isShowing());
        // Analytics stay uninitialised until consent; the agree click on tvBtn1 is what turns
        // UMConfigure.isInit() true.
        assertFalse(UMConfigure.isInit());
        // Back does not close the consent dialog: only agree or disagree does.
        consent.onBackPressed();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.tvBtn1).performClick();
        assertFalse(consent.isShowing());
        assertTrue(UMConfigure.isInit());

        // After consent the launcher starts the guide and finishes itself, and the account at that
        // point is a guest.
        Activity guide = open(nextStarted());
        assertTrue(guide instanceof GuideActivity);
        assertTrue(launcher.isFinishing());
        assertTrue(AccountManager.getInstance().isGuest());
        // Skipping finishes the guide, and its next started activity must be home.
        guide.findViewById(R.id.tvSkip).performClick();
        assertTrue(guide.isFinishing());
        assertHome(open(nextStarted()));
    }

    @Test
    public void b_laterStartWithAStoredUserShowsTheSplashAndReachesHome() throws Exception {
        String mobile = "13900000001";
        server.addUser(mobile, "pw-hash", "Kim");
        AccountManager.getInstance().loginByMobile(mobile, "pw-hash", null);
        // Both conditions are awaited because login completes asynchronously; the stored
        // credentials are what the later launch auto-logs in with.
        await(() -> AccountManager.getInstance().isRegistered() && !AccountManager.getInstance().isNotLoggedIn());
        // This launch still reaches the guide, and it lets the launcher fetch splash data; the
        // wait on loadFlashData means the next launch has a splash to show.
        launch();
        assertTrue(open(nextStarted()) instanceof GuideActivity);
        await(() -> new LauncherViewModel().loadFlashData() != null);

        LauncherActivity launcher = launch();
        // tvLauncherCountdown is the splash's skip control, which the test expects to be visible
        // now that splash data is stored.
        TextView skip = launcher.findViewById(R.id.tvLauncherCountdown);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // A second tap while the auto-login is pending opens nothing more.
        skip.performClick();
        skip.performClick();
        assertHome(open(nextStarted()));
        // Home must show the user that auto-login restored from the stored credentials.
        assertEquals(mobile, AccountManager.getInstance().getUserInfo().mobile);
        // The main looper is idled for a full second of wall time so any delayed start, such as
        // from the second tap or a countdown, would have run; none may start another activity.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void c_forcedUpgradeShowsTheDialogWithoutACloseButton() throws Exception {
        // The backend reports a forced upgrade, and reaching home as a guest through /home/page
        // must bring up the upgrade dialog.
        server.setUpgrade("Version 2", "Faster start", true);
        loginAsGuest();
        RouterUtils.openNative(RuntimeEnvironment.getApplication(), "/home/page");
        open(nextStarted());

        Dialog[] shown = {null};
        // The array lets the lambda hand back the dialog it found. Requiring tvBtn1 to be visible
        // tells the upgrade dialog apart from any other latest dialog.
        await(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing()
                && shown[0].findViewById(R.id.tvBtn1).getVisibility() == View.VISIBLE);
        Dialog upgrade = shown[0];
        assertEquals(View.GONE, upgrade.findViewById(R.id.tvBtn2).getVisibility());
        // Neither back nor the upgrade button closes a forced-upgrade dialog; the button instead
        // starts an ACTION_VIEW intent.
        upgrade.onBackPressed();
        upgrade.findViewById(R.id.tvBtn1).performClick();
        assertTrue(upgrade.isShowing());
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
    }

    @Test
    public void d_storedLoginThatFailsLogsOutAndStartsAsAGuest() throws Exception {
        // Credentials are stored with no matching backend user, so auto-login fails; start-up must
        // still reach the guide, with the account reset to a guest.
        AccountManager.getInstance().saveLoginCredentials("13900000002", "stale-hash");
        launch();
        assertTrue(open(nextStarted()) instanceof GuideActivity);
        assertFalse(AccountManager.getInstance().isRegistered());
        assertTrue(AccountManager.getInstance().isGuest());
    }
}
