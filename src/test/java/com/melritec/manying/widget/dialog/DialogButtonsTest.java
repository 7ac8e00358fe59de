/*
 * Shows three of the app's dialogs on a plain Robolectric activity and clicks their buttons by
 * view id. DialogBuilder's buttons must call their listeners with the dialog itself and a button
 * code, and the dialog closes because the listener dismisses it. BindTipDialog's cancel only
 * closes it, while submit closes it and calls the listener once. ReportDialog refuses text shorter
 * than its minimum and otherwise passes the trimmed text on and closes.
 */
package com.melritec.manying.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.melritec.manying.R;
import com.vellalio.base.MVVM.application.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Buttons of the app's dialogs reach their listeners, and the dialog closes as the listener asks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DialogButtonsTest {
    private Activity activity;
    /**
     * Arrays let the lambdas write results despite capturing only effectively final variables; -1
     * and null mean no listener has run yet.
     */
    private final int[] which = {-1};
    private final Dialog[] received = {null};

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A fresh dialog is built on each call, because the one clicked before has already been
     * dismissed by its listener.
     */
    private Dialog confirmDialog() {
        Dialog dialog = new DialogBuilder()
                .setTitle("Delete?")
                .setPositiveButton("Delete", (d, v, code) -> {
                    which[0] = code;
                    received[0] = d;
                    d.dismiss();
                })
                .setNegativeButton("Cancel", (d, v, code) -> {
                    which[0] = code;
                    received[0] = d;
                    d.dismiss();
                })
                .build(activity);
        dialog.show();
        return dialog;
    }

    @Test
    public void builderButtonsReachTheirListenersWithTheDialog() {
        Dialog dialog = confirmDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvBtn1).performClick();
        // tvBtn1 runs the positive listener with code 1, and the listener's own dismiss is what
        // closes the dialog.
        assertEquals(1, which[0]);
        assertSame(dialog, received[0]);
        assertFalse(dialog.isShowing());

        // The negative listener overwrites which and received, so the checks below only see the
        // second click.
        dialog = confirmDialog();
        dialog.findViewById(R.id.tvBtn2).performClick();
        assertEquals(2, which[0]);
        assertSame(dialog, received[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bindTipConfirmClosesThenCallsListenerAndCancelOnlyCloses() {
        int[] confirmed = {0};
        // The lambda counts confirmations, so the test can tell that cancel never reached it and
        // submit reached it exactly once.
        BindTipDialog dialog = new BindTipDialog(activity, () -> confirmed[0]++);
        dialog.show();
        dialog.findViewById(R.id.tvBtnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, confirmed[0]);

        // The same dialog instance is shown again after being dismissed by cancel.
        dialog.show();
        dialog.findViewById(R.id.tvBtnSubmit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, confirmed[0]);
    }

    @Test
    public void reportTextShorterThanTheMinimumIsRefused() {
        String[] reported = {null};
        ReportDialog dialog = new ReportDialog(activity);
        dialog.setMinLength(10);
        dialog.setMaxLength(200);
        dialog.setClickListener(text -> reported[0] = text);
        dialog.show();
        EditText box = dialog.findViewById(R.id.etContent);

        // "too short" has 9 characters, one under the minimum of 10, so the listener is not called
        // and the dialog stays open.
        box.setText("too short");
        dialog.findViewById(R.id.ivConfirm).performClick();
        // Runs whatever the refused click posted to the main thread, so the checks see the settled
        // state.
        ShadowLooper.idleMainLooper();
        assertNull(reported[0]);
        assertTrue(dialog.isShowing());

        // Two spaces pad each side: 22 characters raw and 18 trimmed, both above 10. The listener
        // receives the trimmed 18-character text, after which the dialog is closed.
        box.setText("  long enough reason  ");
        dialog.findViewById(R.id.ivConfirm).performClick();
        assertEquals("long enough reason", reported[0]);
        assertFalse(dialog.isShowing());
    }
}
