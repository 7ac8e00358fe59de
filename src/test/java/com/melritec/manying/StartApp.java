/*
 * Drives the app end to end under Robolectric. start() stores the local BackendServer's URL as the
 * API base URL before the first launch. launch() then builds LauncherActivity and follows each
 * activity that nextStarted() reports until none comes within its wait. The final activity's
 * visible texts are gathered by texts() and collect() and printed, and shoot() lays its decor view
 * out at a fixed size and draws it to a PNG. The server is stopped in the finally block even when
 * a step throws.
 */
package com.melritec.manying;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melritec.manying.R;
import com.melritec.manying.manager.account.AccountManager;

import com.melritec.manying.c.StorageKeys;
import com.melritec.manying.pages.launcher.LauncherActivity;
import com.melritec.manying.server.BackendServer;
import com.melritec.manying.shareopen.library.utils.preference.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README "Start"): starts the backend stand-in, points the app at it, launches
 * LauncherActivity as the system would, accepts the consent dialog, lets splash and auto-login run,
 * then prints the screen reached with its visible texts and writes its PNG into target/.
 * {@code -Dstart=later} starts the app a second time after a first start (guide already seen,
 * splash cached), which reaches home; {@code -Dstart=me} signs a registered user in between the two
 * starts and then taps the Me tab (target/start-me.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * 720x1280 px is the configured 360x640 dp at xhdpi (density 2), so the shot has the size of
     * the emulated screen.
     */
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;

    @Test
    public void start() throws Exception {
        // An absent or unknown value gives one first start; "me" also sets later, so its extra
        // steps run around the single second launch.
        String start = System.getProperty("start", "first");
        boolean me = "me".equals(start);
        boolean later = me || "later".equals(start);
        BackendServer server = new BackendServer().start();
        try {
            PreferenceStore.getInstance().putString(StorageKeys.API_BASE_URL_KEY, server.baseUrl(), false);
            Activity reached = launch();
            if (me) {
                // the Me tab is for registered users: sign in as one before the second start
                server.addUser("13811112222", "start-digest", "Reader");
                AccountManager.getInstance().logout();
                AccountManager.getInstance().loginByMobile("13811112222", "start-digest", null);
                // Login completes asynchronously: idles the main looper in 10 ms steps for up to
                // 2000 rounds (about 20 s plus idle time) until the account has a mobile number,
                // and gives up silently after that.
                for (int i = 0; i < 2000 && !AccountManager.getInstance().hasMobile(); i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
                System.out.println("Signed in as " + AccountManager.getInstance().getUserInfo().nickname);
            }
            if (later) {
                System.out.println("-- second start --");
                // The second launch replaces reached, so the Me tab click, the printout and the
                // shot all act on the screen this start ends on.
                reached = launch();
            }
            if (me) {
                reached.findViewById(R.id.llMe).performClick();
                System.out.println("Tapped the Me tab");
                // idleFor advances the looper clock by 2 s so that delayed posts from the tab
                // switch run before the screen is printed.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            }
            print(reached);
            // "me" takes precedence over "later", so -Dstart=later writes target/start-later.png
            // and -Dstart=me writes target/start-me.png.
            File png = new File("target", me ? "start-me.png" : later ? "start-later.png" : "start-first.png");
            shoot(reached, png);
            System.out.println("Screen written to " + png.getPath());
        } finally {
            server.stop();
        }
    }

    /** Launches the app from its launcher entry and follows it to the screen where it stays. */
    private static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        // setup() runs create, start, resume and makes the activity visible, so a dialog the
        // launcher shows on start is already up when checked below.
        Activity current = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        System.out.println("Started " + current.getClass().getSimpleName());
        // The latest dialog may be one left over from an earlier launch; only a dialog still
        // showing is clicked.
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            System.out.println("Consent dialog: " + texts(consent.getWindow().getDecorView()));
            consent.findViewById(R.id.tvBtn1).performClick();
            System.out.println("Consent accepted");
        }
        // Earlier activities are not destroyed here; each started intent becomes the new current
        // activity until nextStarted returns null.
        while (true) {
            Intent next = nextStarted(current);
            if (next == null) {
                return current;
            }
            // The started component is loaded by class name; asSubclass throws ClassCastException
            // if it is not an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, next).setup().get();
            System.out.println("Opened " + cls.getSimpleName());
        }
    }

    /**
     * The next activity the app starts: waited for while the current one is still routing (up to
     * 15 s), then 3 s more for replies to settle; null when the app stays where it is.
     */
    private static Intent nextStarted(Activity current) throws InterruptedException {
        // Two deadlines apply: 15 s overall, and 3 s from the first pass that finds a
        // non-finishing activity other than the launcher. Example: a page that is not finishing
        // sets settle at now+3000 ms and yields null after about 3 s if it starts nothing. A
        // finishing activity, or the launcher itself, is waited on for up to 15 s.
        long end = System.currentTimeMillis() + 15000;
        long settle = Long.MAX_VALUE;
        while (System.currentTimeMillis() < Math.min(end, settle)) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent from the shadow's queue, so each start is
            // followed only once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // The settle == Long.MAX_VALUE test sets the deadline only once, so later passes don't
            // push it forward.
            if (!current.isFinishing() && settle == Long.MAX_VALUE && !(current instanceof LauncherActivity)) {
                settle = System.currentTimeMillis() + 3000;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Prints the activity and the texts shown on it and on any dialog open over it. */
    private static void print(Activity activity) {
        System.out.println("Reached " + activity.getClass().getName());
        System.out.println("Visible texts: " + texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The owner check ignores dialogs that belong to activities left behind on the way here.
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView()));
        }
    }

    /** Non-empty texts of the shown TextViews under this view, in layout order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped and kept ones are trimmed, e.g. "  OK " is added as "OK".
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        // Depth-first recursion over children in index order gives the layout order of the result.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Hides each TextureView (the video surface) before the shot: Robolectric cannot render one and
     * draws it as a white sheet over the page.
     */
    static void hideTextureViews(View view) {
        if (view instanceof android.view.TextureView) {
            view.setVisibility(View.INVISIBLE);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                hideTextureViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Lays the activity's window out at 720x1280 and writes it as a PNG. */
    private static void shoot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The EXACTLY specs force a 720x1280 frame, whatever size Robolectric laid the window out
        // at.
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
        // This runs after layout and before draw; INVISIBLE still keeps the view's space, so the
        // page does not reflow.
        hideTextureViews(root);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates target/ when it is missing, and FileOutputStream overwrites the PNG from
        // an earlier run.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
