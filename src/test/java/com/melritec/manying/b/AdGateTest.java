/*
 * Checks the non-VIP ad fallback. The reward ad is loaded first, and the full-screen load starts
 * only from the reward listener's failure callback. When the full-screen load also fails, the test
 * opens the VIP page with a count of 15. It then confirms that the back key is ignored until that
 * many seconds of main-looper time have passed.
 */
package com.melritec.manying.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.melritec.manying.mvvm.application.AppApplication;
import com.melritec.manying.network.BackendTestBase;
import com.melritec.manying.pages.pay.vip.VipSubActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The ad gate of the picture pages for non-VIP users: the reward ad, then the full-screen ad,
 * and when neither fills, the VIP page with its countdown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class AdGateTest extends BackendTestBase {

    @Test
    public void noFillFallsBackToTheVipCountdownPage() throws Exception {
        // The application instance is shared by both nested listeners, which pause or resume its
        // SDKs depending on which load succeeds.
        AppApplication app = AppApplication.getInstance();
        // After consent the app starts its SDKs, Pangle among them.
        app.initSdks();
        // A bare activity stands in for the picture page, so every started intent is recorded on
        // its shadow.
        Activity picturePage = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> failed = new ArrayList<>();
        // The picture view models' order: the reward ad first, the full-screen ad second.
        app.initSdkWithCallbacks(false, true, new AdBusinessListener() {
            @Override
            public void onAdLoaded() {
                // If the reward ad fills, the test never reaches two failures and times out in
                // await.
                app.pauseSdks();
            }

            @Override
            public void onLoadFailed(int code, String msg) {
                failed.add("reward");
                // The full-screen load is chained inside the reward failure, so it can only start
                // after the reward ad has failed.
                app.initSdkWithCallbacks(false, true, null, new AdBusinessListener() {
                    @Override
                    public void onAdLoaded() {
                        app.resumeSdks();
                    }

                    @Override
                    public void onLoadFailed(int code, String msg) {
                        failed.add("fullscreen");
                        // The 15 passed here is the count expected back as the intent extra and as
                        // the seconds of the back-key lock.
                        AdManager.getInstance().showRewardedVip(picturePage, 15);
                    }
                });
            }
        }, null);
        // await pumps the main looper until both callbacks have recorded a failure, in reward then
        // full-screen order.
        await(() -> failed.size() == 2);
        // Neither ad loaded, so neither show call can report that it displayed an ad.
        assertFalse(AdManager.getInstance().showRewardAd(picturePage));
        assertFalse(AdManager.getInstance().showInterstitial(picturePage));

        // getNextStartedActivity consumes the intent that showRewardedVip fired from the picture
        // page.
        Intent intent = shadowOf(picturePage).getNextStartedActivity();
        assertEquals(VipSubActivity.class.getName(), intent.getComponent().getClassName());
        // The default is 0, so a missing extra fails this check instead of passing.
        assertEquals(15, intent.getIntExtra("purchase_sub_show_count", 0));
        VipSubActivity vipPage = Robolectric.buildActivity(VipSubActivity.class, intent).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // Back is pressed while the countdown is still running.
        vipPage.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        // During the countdown, back must not close the page.
        assertFalse(vipPage.isFinishing());
        // Advancing the main looper clock by 16 seconds, one more than the count of 15, lets the
        // countdown run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        vipPage.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        // Once the countdown has ended, the same back key closes the page.
        assertTrue(vipPage.isFinishing());
    }
}
