package com.melritec.manying.pages.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.melritec.manying.R;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.config.SwitchConfigManager;
import com.melritec.manying.network.BackendTestBase;
import com.melritec.manying.pages.launcher.LauncherActivity;
import com.melritec.manying.pages.account.bind.BindMobileActivity;
import com.melritec.manying.pages.account.changPW.ChangePWActivity;
import com.melritec.manying.pages.account.login.LoginMobileActivity;
import com.melritec.manying.pages.account.logoff.LogOffActivity;
import com.melritec.manying.pages.account.myprofile.MyProfileActivity;
import com.melritec.manying.pages.account.register.RegisterActivity;
import com.melritec.manying.pages.account.setting.SettingActivity;
import com.melritec.manying.pages.main.me.model.MeViewModel;
import com.melritec.manying.router.RouterUtils;
import com.vellalio.base.MVVM.application.BaseApplication;
import com.vellalio.base.utils.CryptoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The account screens, driven through their bound views against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AccountPagesTest extends BackendTestBase {
    /**
     * The same mobile is used throughout, so the backend's SMS code and user lookups match the
     * typed number.
     */
    private static final String MOBILE = "13912345678";

    @Test
    public void registerWithTheSmsCodeThenLogInWithTheSamePassword() throws Exception {
        // Registration starts from a logged-in guest.
        loginAsGuest();
        LoginMobileActivity login = open(null, "/user/login", LoginMobileActivity.class);
        // Clicking the register link on the login page must open the register page.
        RegisterActivity register = open(login, R.id.tvRegister, RegisterActivity.class);
        type(register, R.id.etPhoneNumber, MOBILE);
        // Sending the code makes the backend record an SMS code for this mobile, which the test
        // reads back.
        click(register, R.id.btnVercodeAction);
        await(() -> server.lastSmsCode(MOBILE) != null);
        type(register, R.id.etVercode, server.lastSmsCode(MOBILE));
        type(register, R.id.evPsdInput, "Secret123");
        type(register, R.id.evPsdInputAgain, "Secret123");
        // The terms icon is clicked before the action button, as in every login and register flow
        // in this file.
        click(register, R.id.tvTermIcon);
        click(register, R.id.btnAction);
        // Registration has finished once the account reports a mobile.
        await(() -> AccountManager.getInstance().hasMobile());
        assertTrue(AccountManager.getInstance().isRegistered());
        // After registering, the account holds a balance alert.
        assertNotNull(AccountManager.getInstance().getBalanceAlert());

        // The login page from the start of the test is still in use, so it is reused for the
        // second login.
        AccountManager.getInstance().logout();
        type(login, R.id.etPhoneNumber, MOBILE);
        type(login, R.id.etPassword, "Secret123");
        click(login, R.id.tvTermIcon);
        click(login, R.id.tvLogin);
        // A successful login closes the login page.
        await(login::isFinishing);
        assertEquals(MOBILE, AccountManager.getInstance().getUserInfo().mobile);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        // The backend stores the digest, so the wrong password's digest does not match it.
        server.addUser(MOBILE, digest("Secret123"), "Fan");
        LoginMobileActivity login = open(null, "/user/login", LoginMobileActivity.class);
        type(login, R.id.etPhoneNumber, MOBILE);
        type(login, R.id.etPassword, "Wrong1234");
        click(login, R.id.tvTermIcon);
        click(login, R.id.tvLogin);
        // The toast shows the backend's error message for a bad login.
        await(() -> "Wrong mobile number or password".equals(lastToast()));
        // After a failed login the page stays open and no one is logged in.
        assertFalse(login.isFinishing());
        assertTrue(AccountManager.getInstance().isNotLoggedIn());
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() throws Exception {
        // The user is created and logged in, so the change-password page knows the mobile.
        logInAs(MOBILE, digest("Secret123"), "Fan");
        SettingActivity settings = open(null, "/user/setting", SettingActivity.class);
        ChangePWActivity change = open(settings, R.id.changePassword, ChangePWActivity.class);
        // The page fills in the logged-in account's mobile.
        assertEquals(MOBILE, ((TextView) change.findViewById(R.id.etPhoneNumber)).getText().toString());
        type(change, R.id.evPsdInput, "Better456");
        type(change, R.id.evPsdInputAgain, "Better456");
        click(change, R.id.btnAction);
        await(() -> "Password changed".equals(lastToast()));
        // The main clock is moved forward 1.6 seconds, by which time the page must have closed
        // after its success toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(change.isFinishing());

        // Logging out and back in with the new password shows the change reached the backend.
        AccountManager.getInstance().logout();
        LoginMobileActivity login = open(null, "/user/login", LoginMobileActivity.class);
        type(login, R.id.etPhoneNumber, MOBILE);
        type(login, R.id.etPassword, "Better456");
        click(login, R.id.tvTermIcon);
        click(login, R.id.tvLogin);
        await(login::isFinishing);
        assertEquals(MOBILE, AccountManager.getInstance().getUserInfo().mobile);
    }

    @Test
    public void forgotPasswordFromTheLoginPageSignsInAsThatAccount() throws Exception {
        // A user with this mobile exists at the backend, while the app is logged in as a guest.
        server.addUser(MOBILE, digest("Secret123"), "Fan");
        loginAsGuest();
        LoginMobileActivity login = open(null, "/user/login", LoginMobileActivity.class);
        // The forgot-password link opens the same page class used for changing the password.
        ChangePWActivity forgot = open(login, R.id.tvForgetPW, ChangePWActivity.class);
        type(forgot, R.id.etPhoneNumber, MOBILE);
        click(forgot, R.id.btnVercodeAction);
        await(() -> server.lastSmsCode(MOBILE) != null);
        type(forgot, R.id.etVercode, server.lastSmsCode(MOBILE));
        type(forgot, R.id.evPsdInput, "Better456");
        type(forgot, R.id.evPsdInputAgain, "Better456");
        click(forgot, R.id.btnAction);
        await(() -> "Password changed".equals(lastToast()));

        // The Me page now loads that account, not the guest.
        MeViewModel me = new MeViewModel();
        // The Me data is loaded after the reset, to see which account the app is now using.
        me.loadMeInfo("me");
        await(() -> me.getMeInfo().getValue() != null);
        // The nickname "Fan" belongs to the backend user, so the reset switched the app to that
        // account.
        assertEquals("Fan", me.getMeInfo().getValue().userInfo.nickname);
    }

    @Test
    public void logOffRemovesTheUserAtTheBackend() throws Exception {
        logInAs(MOBILE, digest("Secret123"), "Fan");
        // The switch config is fetched first, and the test waits for its log-off info before the
        // log-off page opens.
        SwitchConfigManager.getInstance().fetchSwitchConfig();
        await(() -> SwitchConfigManager.getInstance().getLogOffInfo() != null);
        SettingActivity settings = open(null, "/user/setting", SettingActivity.class);
        LogOffActivity logOff = open(settings, R.id.unregister, LogOffActivity.class);
        assertEquals("Logging off deletes your account, tasks and shares.",
                ((TextView) logOff.findViewById(R.id.content)).getText().toString());
        click(logOff, R.id.btnAction);
        // The confirmation dialog is the latest one shown, and tvBtn1 confirms it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvBtn1).performClick();
        // Log-off is complete once the backend has no user with this mobile and the app is logged
        // out.
        await(() -> server.findUser(MOBILE) == null && AccountManager.getInstance().isNotLoggedIn());
        assertFalse(AccountManager.getInstance().isRegistered());
        // After log-off the app returns to the launcher page.
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindingAMobileMakesHasMobileTrue() throws Exception {
        loginAsGuest();
        // A guest has no mobile, which is the precondition for binding one.
        assertFalse(AccountManager.getInstance().hasMobile());
        // From the profile, whose nickname edit shows once a mobile is bound.
        RouterUtils.openNative(RuntimeEnvironment.getApplication(), "/user/profile");
        // The profile is opened from the application context, so started picks it up from the
        // application's recorded intents.
        ActivityController<MyProfileActivity> profile = started(MyProfileActivity.class);
        // The nickname edit is hidden while no mobile is bound.
        assertFalse(profile.get().findViewById(R.id.tvProfileNickNameEdit).isShown());
        assertTrue(profile.get().findViewById(R.id.tvprofileChangePhonenum).isEnabled());
        // The profile is paused before the bind page opens, and resumed at the end to check its
        // refreshed state.
        BindMobileActivity bind = open(profile.pause().get(), R.id.tvprofileChangePhonenum, BindMobileActivity.class);
        type(bind, R.id.etPhoneNumber, MOBILE);
        click(bind, R.id.btnVercodeAction);
        await(() -> server.lastSmsCode(MOBILE) != null);
        type(bind, R.id.etVercode, server.lastSmsCode(MOBILE));
        click(bind, R.id.btnAction);
        await(() -> AccountManager.getInstance().hasMobile());
        // The backend's user record now holds the bound mobile.
        assertEquals(MOBILE, server.findUser(MOBILE).get("mobile").getAsString());
        // The main clock is moved forward 1.6 seconds, after which the bind page must have closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(bind.isFinishing());
        // Resuming the profile must show the nickname edit now that a mobile is bound.
        assertTrue(profile.resume().get().findViewById(R.id.tvProfileNickNameEdit).isShown());
    }

    /** The password as the app sends it. */
    private static String digest(String password) {
        // Hashing twice gives the form the backend stores and the login fields send.
        return CryptoUtil.hash(CryptoUtil.hash(password));
    }

    /** Opens a path through the router, from an activity or (null) from the application. */
    private static <T extends Activity> T open(Activity from, String path, Class<T> cls) throws InterruptedException {
        // A null from opens the page from the application context.
        RouterUtils.openNative(from != null ? from : RuntimeEnvironment.getApplication(), path);
        return started(cls).get();
    }

    /** Clicks a view that opens another page and builds that page. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> cls) throws InterruptedException {
        // The click is expected to start exactly one page of the given class.
        click(from, viewId);
        return started(cls).get();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // Idling the main looper after the click runs the work the click posted.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
