package com.melritec.manying.network;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melritec.manying.c.StorageKeys;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.server.BackendServer;
import com.melritec.manying.shareopen.library.utils.preference.PreferenceStore;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Starts the backend stand-in and points the app at it through the base URL setting. */
public abstract class BackendTestBase {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer().start();
        PreferenceStore.init(RuntimeEnvironment.getApplication());
        PreferenceStore.getInstance().putString(StorageKeys.API_BASE_URL_KEY, server.baseUrl(), false);
        AccountManager.getInstance().logout();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive on the main thread). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
