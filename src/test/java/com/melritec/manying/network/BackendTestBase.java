package com.melritec.manying.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melritec.manying.R;
import com.melritec.manying.c.StorageKeys;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.pages.account.register.RegisterViewModel;
import com.melritec.manying.pages.result.share.ShareDetailReq;
import com.melritec.manying.pages.result.share.ShareDetailResp;
import com.melritec.manying.server.BackendServer;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.melritec.manying.shareopen.library.utils.preference.PreferenceStore;
import com.melritec.manying.widget.album.entity.PhotoData;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Starts the backend stand-in and points the app at it through the base URL setting; shared test steps. */
public abstract class BackendTestBase {
    /**
     * A new server is created for each test and stopped after it.
     */
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer().start();
        // The preference store must be initialised before the base URL can be written to it.
        PreferenceStore.init(RuntimeEnvironment.getApplication());
        // The app reads its API base URL from this key, so requests go to the local server.
        PreferenceStore.getInstance().putString(StorageKeys.API_BASE_URL_KEY, server.baseUrl(), false);
        // Logging out clears any login left from an earlier test in the same process.
        AccountManager.getInstance().logout();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive on the main thread). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The 20-second deadline turns a condition that never holds into a failure.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Idling the main looper runs callbacks posted there, since replies are delivered on
            // the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives network threads time to finish before the next check.
            Thread.sleep(10);
        }
    }

    /** Logs in as the app's default (guest) account. */
    protected static void loginAsGuest() throws InterruptedException {
        // No callback is passed, so completion is detected from the login state instead.
        AccountManager.getInstance().autoLogin(null);
        await(() -> !AccountManager.getInstance().isNotLoggedIn());
    }

    /** Adds a registered user at the backend and logs in as it; returns the user's id. */
    protected long logInAs(String mobile, String passwordDigest, String nickname) throws InterruptedException {
        // The user is created at the backend first, so the mobile login can find it.
        long id = server.addUser(mobile, passwordDigest, nickname);
        AccountManager.getInstance().loginByMobile(mobile, passwordDigest, null);
        // A login is only counted as done once the account reports a mobile.
        await(() -> AccountManager.getInstance().hasMobile());
        return id;
    }

    /** Registers the guest with this mobile through the SMS code the backend sent, as the register page does. */
    protected void registerGuest(String mobile, String password) throws InterruptedException {
        loginAsGuest();
        // The view model is used directly, skipping the register page's views.
        RegisterViewModel register = new RegisterViewModel();
        register.sendVerifyCode("register", mobile);
        // The SMS code exists only after the backend has handled the send request.
        await(() -> server.lastSmsCode(mobile) != null);
        // The code is read again here, because the lambda's result was not kept.
        register.register("register", mobile, server.lastSmsCode(mobile), password);
        await(() -> Boolean.TRUE.equals(register.registerSuccess.getValue()));
    }

    /** Waits for the next page the app starts and returns its intent. */
    protected static Intent nextStarted() throws InterruptedException {
        // A one-element array lets the lambda store the intent it found.
        Intent[] next = {null};
        // getNextStartedActivity removes the intent it returns, so each call yields the next page
        // started.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Builds and sets up the next page the app starts, which must be of this class. */
    protected static <T extends Activity> ActivityController<T> started(Class<T> cls) throws InterruptedException {
        Intent intent = nextStarted();
        // A page of another class fails here, before it is built.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup drives the activity through its usual start-up lifecycle with the recorded intent.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Text of the latest toast, or null. */
    protected static String lastToast() {
        // Only toasts with a custom view holding tvToastText yield text. Others, and no toast at
        // all, give null.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        TextView text = toast.getView().findViewById(R.id.tvToastText);
        return text == null ? null : text.getText().toString();
    }

    /** The share as the backend has it now, or null when it is gone. */
    protected static ShareDetailResp.TaskInfo backendShare(long id) throws InterruptedException {
        List<ShareDetailResp.TaskInfo> found = new ArrayList<>();
        // done is set in onFinish, so the wait ends on both success and failure. found stays empty
        // on failure.
        boolean[] done = {false};
        // The request carries the share id and two empty strings.
        ApiClient.getInstance("check").shareInfo(new ShareDetailReq(id, "", ""), new ResponseCallback<ShareDetailResp>() {
            @Override
            public void onSuccess(String tag, int code, String msg, ShareDetailResp data) {
                found.add(data.share);
            }

            @Override
            public void onFinish(String tag) {
                done[0] = true;
            }
        });
        await(() -> done[0]);
        // An empty list means the backend returned no share, so null is returned.
        return found.isEmpty() ? null : found.get(0);
    }

    /** A photo as the picker hands it over: the backend's sample picture as a file, with its size and Uri. */
    protected PhotoData pickedPhoto() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // The backend's sample picture is copied into the cache, so the photo points at a real
        // file.
        Files.write(file.toPath(), server.file("static/img/sample1.png"));
        PhotoData photo = new PhotoData();
        photo.setRealPath(file.getPath());
        photo.setPath(file.getPath());
        photo.setUri(Uri.fromFile(file));
        photo.setFileName(file.getName());
        // Width and height are fixed values handed over with the photo.
        photo.setWidth(72);
        photo.setHeight(128);
        photo.setMimeType("image/png");
        return photo;
    }

    /** Measures and lays out a view at phone size, so a list binds its items. */
    public static void layOut(View view) {
        // Exact 1080×1920 measure specs give the view a phone-sized area, so a list inside lays
        // out and binds items.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
