package com.melritec.manying;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.melritec.manying.network.BackendTestBase;
import com.melritec.manying.pages.account.login.LoginMobileActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Each screen and dialog of the jobs, opened through its real page at 720x1280: every view that a
 * job taps has a size and lies on the screen. With {@code -Dshots} each one is also written to
 * target/shots/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensTest extends BackendTestBase {
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;

    @Test
    public void tappedViewsAreOnScreen() throws Exception {
        loginAsGuest();
        accountPages();
    }

    private void accountPages() {
        Activity login = open(LoginMobileActivity.class, new Intent());
        assertTappable("login", login.getWindow().getDecorView(), R.id.tvLogin, R.id.tvRegister, R.id.tvForgetPW);
    }

    /** Builds, starts and shows a page with this intent. */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /** The window of a shown dialog. */
    static View window(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /**
     * Fails unless each view is shown with a size and lies wholly on the 720x1280 screen, as the
     * window laid it out; writes the window's PNG first when {@code -Dshots} is set.
     */
    static void assertTappable(String name, View window, int... ids) {
        shoot(name, window);
        for (int id : ids) {
            View view = window.findViewById(id);
            String label = name + ": " + window.getResources().getResourceEntryName(id);
            assertTrue(label + " not found", view != null);
            assertTrue(label + " not shown", view.isShown());
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            assertTrue(label + " measures " + view.getWidth() + "x" + view.getHeight(),
                    view.getWidth() > 0 && view.getHeight() > 0);
            assertTrue(label + " lies off the screen at " + at[0] + "," + at[1],
                    at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= WIDTH && at[1] + view.getHeight() <= HEIGHT);
        }
    }

    private static void shoot(String name, View window) {
        if (System.getProperty("shots") == null || window.getWidth() == 0 || window.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        window.draw(new Canvas(bitmap));
        File png = new File("target/shots", name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
