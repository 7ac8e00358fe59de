/*
 * Writes a pending alert URL through PreferenceStore and checks that PendingAlertUtils returns it
 * on the first read and null on the second, so the alert is cleared when it is taken.
 */
package com.melritec.manying.shareopen.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.melritec.manying.shareopen.library.utils.PendingAlertUtils;
import com.melritec.manying.shareopen.library.utils.preference.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A pending alert kept in the preference store is handed out once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceStoreTest {

    private PreferenceStore store;

    @Before
    public void setUp() {
        // The store is set up with the application before getInstance is called, as getInstance
        // follows init here.
        PreferenceStore.init(RuntimeEnvironment.getApplication());
        store = PreferenceStore.getInstance();
    }

    /** A pending alert is handed out once. */
    @Test
    public void pendingAlertIsTakenOnce() {
        store.put(PendingAlertUtils.KEY_PENDING_ALERT, "spring");
        assertEquals("spring", PendingAlertUtils.getPendingAlertUrl());
        // The first read cleared the key, so a second read finds nothing.
        assertNull(PendingAlertUtils.getPendingAlertUrl());
    }
}
