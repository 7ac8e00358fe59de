package com.melritec.manying.pages.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melritec.manying.R;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.network.BackendTestBase;
import com.melritec.manying.pages.account.myprofile.MyProfileActivity;
import com.melritec.manying.pages.main.MainActivity;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.shareopen.library.network.ResponseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Me page as the app reaches it: the Me tab of the home page, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MePageTest extends BackendTestBase {
    private static final String MOBILE = "13912340000";

    @Test
    public void theMeTabShowsTheBackendsBalance() throws Exception {
        logIn();
        // 300 seconds bought and paid at the backend after the login, so only me/home can bring them
        ApiClient.getInstance("seed").orderCreate(12, new ResponseCallback());
        await(() -> server.markPaid("ORD00000001"));
        long balance = server.findUser(MOBILE).get("balance").getAsLong();
        assertEquals(300, balance);

        MainActivity main = openMeTab().get();
        String expected = main.getString(R.string.me_left_balance, balance);
        await(() -> expected.equals(text(main, R.id.tvQuota)));
    }

    @Test
    public void aNicknameChangedOnTheProfileShowsOnTheMeTab() throws Exception {
        logIn();
        ActivityController<MainActivity> controller = openMeTab();
        MainActivity main = controller.get();
        await(() -> "Fan".equals(text(main, R.id.tvName)));

        main.findViewById(R.id.accountContainer).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(MyProfileActivity.class.getName(), intent.getComponent().getClassName());
        controller.pause().stop();
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, intent).setup().get();
        profile.findViewById(R.id.tvProfileNickNameEdit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.etContent)).setText("Inker");
        edit.findViewById(R.id.ivConfirm).performClick();
        await(() -> "Inker".equals(server.findUser(MOBILE).get("nickname").getAsString()));

        controller.restart().resume();
        await(() -> "Inker".equals(text(main, R.id.tvName)));
    }

    /** Logs in as a registered user of the backend. */
    private void logIn() throws InterruptedException {
        server.addUser(MOBILE, "pw-digest", "Fan");
        AccountManager.getInstance().loginByMobile(MOBILE, "pw-digest", null);
        await(() -> AccountManager.getInstance().hasMobile());
    }

    /** Opens the home page through its route and taps the Me tab. */
    private static ActivityController<MainActivity> openMeTab() {
        RouterUtils.openNative(RuntimeEnvironment.getApplication(), "/home/page");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        controller.get().findViewById(R.id.llMe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().findViewById(R.id.tvQuota).isShown());
        return controller;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
