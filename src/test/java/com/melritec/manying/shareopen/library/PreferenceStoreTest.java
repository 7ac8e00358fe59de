package com.melritec.manying.shareopen.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melritec.manying.shareopen.library.utils.PendingAlertUtils;
import com.melritec.manying.shareopen.library.utils.preference.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The preference store keeps the consent, guide and cache flags the start-up relies on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceStoreTest {

    private PreferenceStore store;

    @Before
    public void setUp() {
        PreferenceStore.init(RuntimeEnvironment.getApplication());
        store = PreferenceStore.getInstance();
    }

    @Test
    public void keepsAndRemovesValues() {
        assertTrue(store.getBoolean("agreement_show", true, false));
        store.put("agreement_show", false, false);
        assertFalse(store.getBoolean("agreement_show", true, false));
        store.remove("agreement_show", false);
        assertTrue(store.getBoolean("agreement_show", true, false));

        assertNull(store.getString("flash", false));
        store.putString("flash", "{}", false);
        store.putInt("api_index", 2, false);
        assertEquals("{}", store.getString("flash", false));
        assertEquals(2, store.getInt("api_index", true));
    }

    /** A pending alert is handed out once. */
    @Test
    public void pendingAlertIsTakenOnce() {
        store.put(PendingAlertUtils.KEY_PENDING_ALERT, "spring");
        assertEquals("spring", PendingAlertUtils.getPendingAlertUrl());
        assertNull(PendingAlertUtils.getPendingAlertUrl());
    }
}
