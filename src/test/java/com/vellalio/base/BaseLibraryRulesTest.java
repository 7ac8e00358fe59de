/*
 * Pins three helpers of the base library. EncodeUtil.encode must give single-line Base64 that
 * android.util.Base64 decodes back into the same UTF-8 JSON. CryptoUtil.hash must give
 * 32-character lowercase hex MD5, the same on every call. EventLiveData must deliver a value to
 * only one observer and never replay it to a late one, while the library's LiveData replays its
 * latest value. Owner is a LifecycleOwner held at RESUMED, so observers are active as soon as they
 * are added.
 */
package com.vellalio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.vellalio.base.MVVM.EventLiveData;
import com.vellalio.base.MVVM.LiveData;
import com.vellalio.base.utils.CryptoUtil;
import com.vellalio.base.utils.EncodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Rules of the base library that requests and pages rely on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseLibraryRulesTest {

    /** A request body is sent as one-line Base64 of the JSON, and the server can read it back. */
    @Test
    public void requestBodyEncodingRoundTrips() {
        StringBuilder json = new StringBuilder("{\"mobile\":\"13800000000\",\"text\":\"");
        for (int i = 0; i < 200; i++) {
            // Each of the 200 characters is 3 bytes in UTF-8, so the JSON is 32 + 600 + 2 = 634
            // bytes and its Base64 is 4 * ceil(634 / 3) = 848 characters. That is far past the
            // 76-character lines Base64.DEFAULT wraps at, so the single-line check has real input
            // to catch.
            json.append("\u4e2d");
        }
        json.append("\"}");
        String encoded = EncodeUtil.encode(json.toString().getBytes(StandardCharsets.UTF_8));
        assertFalse(encoded.contains("\n"));
        // Decoding with DEFAULT accepts unwrapped input, so this checks the bytes alone: the 600
        // multibyte bytes must come back as the same characters.
        assertEquals(json.toString(), new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8));
    }

    /** Passwords and signatures use lowercase hex MD5, so a password hashed twice at register matches login. */
    @Test
    public void hashIsLowercaseHexMd5() {
        // A fixed digest of a known input pins both the algorithm and the lowercase hex form.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CryptoUtil.hash("abc"));
        // Two separate computations of the double hash must agree; register and login each compute
        // it on their own.
        assertEquals(CryptoUtil.hash(CryptoUtil.hash("pw123456")), CryptoUtil.hash(CryptoUtil.hash("pw123456")));
        // MD5 always gives 16 bytes, which is 32 hex digits, even for a multibyte input.
        assertEquals(32, CryptoUtil.hash("\u4e2d").length());
    }

    /** An event is delivered once; a page that observes later does not get it again, unlike plain LiveData. */
    @Test
    public void eventLiveDataDeliversOnce() {
        Owner owner = new Owner();
        EventLiveData<String> event = new EventLiveData<>();
        LiveData<String> state = new LiveData<>();
        List<String> first = new ArrayList<>();
        // Added before the value is set, so this observer receives "sent".
        event.observe(owner, first::add);
        event.setValue("sent");
        state.setValue("kept");

        List<String> late = new ArrayList<>();
        // A late observer on the event gets nothing, whereas the late observer on state receives
        // the kept "kept".
        event.observe(owner, late::add);
        List<String> lateState = new ArrayList<>();
        state.observe(owner, lateState::add);
        assertEquals(List.of("sent"), first);
        assertEquals(List.of(), late);
        assertEquals(List.of("kept"), lateState);

        event.setValue("again");
        // The two lists held 1 value between them before this set. A total of 2 therefore means
        // "again" reached exactly one of the two event observers, not both.
        assertEquals(2, first.size() + late.size());
    }

    /** A lifecycle owner that is resumed. */
    private static class Owner implements LifecycleOwner {
        private final LifecycleRegistry registry = new LifecycleRegistry(this);

        Owner() {
            // RESUMED makes every observer of this owner active right away, so values are
            // dispatched without any further lifecycle steps.
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }
}
