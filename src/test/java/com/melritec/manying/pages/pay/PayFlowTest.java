/*
 * Runs VIP and seconds purchases against the test backend with no WeChat app present. The open
 * helper routes to a page and takes the activity it started. wechatReportsPaid sends the broadcast
 * WeChat's pay callback would send, and server.markPaid plays the backend settling an order. The
 * tests show that only a paid order makes the user VIP or adds seconds. Guests without a mobile
 * number get the bind dialog and no order. Leaving the seconds page unpaid records a time_cancel
 * analytics event.
 */
package com.melritec.manying.pages.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import com.melritec.manying.R;
import com.melritec.manying.analytics.EventNames;
import com.melritec.manying.analytics.ParamKeys;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.network.BackendTestBase;
import com.melritec.manying.pages.pay.seconds.SecondsBuyActivity;
import com.melritec.manying.pages.pay.vip.VipSubActivity;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.widget.dialog.BindTipDialog;
import com.vellalio.base.MVVM.application.BaseApplication;
import com.umeng.analytics.MobclickAgent;
import com.vellalio.thirdplatform.pay.wechat.WxPayListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** VIP and seconds purchases against the backend stand-in, with no WeChat app on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PayFlowTest extends BackendTestBase {
    private static final String MOBILE = "13900000001";
    /** The stand-in numbers orders from 1 per server. */
    private static final String FIRST_ORDER = "ORD00000001";

    private final Application app = RuntimeEnvironment.getApplication();

    private <T extends Activity> T open(String path, Class<T> cls) throws InterruptedException {
        RouterUtils.openNative(app, path);
        return started(cls).get();
    }

    /** What WeChat's pay callback broadcasts; the server still decides whether the order is paid. */
    private void wechatReportsPaid() {
        // The action name is read from the wx_pay_result_action resource, so it matches whatever
        // receiver the pay pages register.
        app.sendBroadcast(new Intent(app.getString(R.string.wx_pay_result_action))
                .putExtra(WxPayListener.ACTION_RESULT_CODE, WxPayListener.RESULT_OK));
    }

    private VipSubActivity buyVipWithoutWechat() throws Exception {
        VipSubActivity page = open("/pay/vipsubpage", VipSubActivity.class);
        TextView title = page.findViewById(R.id.tvVipName);
        // The title and price come from the backend's product list, so the title is awaited before
        // the price is checked and the button pressed.
        await(() -> "1 month VIP".equals(title.getText().toString()));
        assertEquals("25", ((TextView) page.findViewById(R.id.tvVipPrice)).getText().toString());
        page.findViewById(R.id.btnAction).performClick();
        // The missing-app toast marks the end of the purchase attempt; later tests rely on this
        // click having created FIRST_ORDER at the backend.
        await(() -> app.getString(R.string.wx_installed_tip).equals(lastToast()));
        return page;
    }

    @Test
    public void vipPurchaseWithoutWechatEndsUnpaid() throws Exception {
        logInAs(MOBILE, "pw-digest", "Buyer");
        VipSubActivity page = buyVipWithoutWechat();
        // Even a success report from WeChat leaves the user without VIP while the order is unpaid.
        wechatReportsPaid();
        // The sleep and idle give any order query started by the broadcast time to finish before
        // checking that nothing changed.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AccountManager.getInstance().isSubscribed());
        assertFalse(page.isFinishing());
        // The backend's isMember must also stay off, so neither side treats the unpaid order as
        // VIP.
        assertFalse(server.findUser(MOBILE).get("isMember").getAsInt() == 1);
    }

    @Test
    public void paidOrderMakesTheUserVip() throws Exception {
        logInAs(MOBILE, "pw-digest", "Buyer");
        buyVipWithoutWechat();
        // markPaid returns true only for an order that exists, which proves the click created
        // FIRST_ORDER; the broadcast after it must then find the order paid.
        assertTrue(server.markPaid(FIRST_ORDER));
        wechatReportsPaid();
        await(() -> AccountManager.getInstance().isSubscribed());
        await(() -> ShadowDialog.getLatestDialog() instanceof PayTipDialog);
    }

    @Test
    public void secondsChoiceCreatesAnOrderForThatProduct() throws Exception {
        logInAs(MOBILE, "pw-digest", "Buyer");
        // Opened from a video task that lacks seconds.
        RouterUtils.create(app, "/pay/secondsbuypage").putExtra("source_from", "from_task").start();
        ActivityController<SecondsBuyActivity> controller = started(SecondsBuyActivity.class);
        SecondsBuyActivity page = controller.get();
        RecyclerView list = page.findViewById(R.id.rvSecondsBuySkusList);
        // Layout passes run on frames, which need the clock to move.
        await(() -> {
            // Each check moves the clock 20 ms and runs due frames, so layout can add both SKU
            // rows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getChildCount() == 2;
        });
        list.getChildAt(1).performClick();
        TextView summary = page.findViewById(R.id.tvBuySelectedTitle);
        // Clicking the second SKU must select the 300-second product, which the summary text
        // shows.
        assertTrue(summary.getText().toString().contains("300"));
        page.findViewById(R.id.btnAction).performClick();
        await(() -> app.getString(R.string.wx_installed_tip).equals(lastToast()));
        long before = server.findUser(MOBILE).get("balance").getAsLong();
        assertTrue(server.markPaid(FIRST_ORDER));
        // Paying the order at the backend adds its 300 seconds to the balance read just before.
        assertEquals(before + 300, server.findUser(MOBILE).get("balance").getAsLong());
        // Left without a confirmed payment: the task source is told the purchase was dropped.
        MobclickAgent.clearRecordedEvents();
        // Analytics are cleared first so only events from destroying the page remain. Leaving
        // without a confirmed payment must record VIDEO_TASK_03 with task type time_cancel.
        controller.pause().stop().destroy();
        assertTrue(MobclickAgent.getRecordedEvents().stream().anyMatch(e -> e.id.equals(EventNames.VIDEO_TASK_03)
                && "time_cancel".equals(e.params.get(ParamKeys.TASK_TYPE_KEY))));
    }

    @Test
    public void guestWithoutMobileGetsTheBindDialogAndNoOrder() throws Exception {
        loginAsGuest();
        VipSubActivity page = open("/pay/vipsubpage", VipSubActivity.class);
        TextView title = page.findViewById(R.id.tvVipName);
        await(() -> "1 month VIP".equals(title.getText().toString()));
        page.findViewById(R.id.btnAction).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog instanceof BindTipDialog);
        // The sleep gives any order request time to reach the backend; markPaid returning false
        // then shows that no FIRST_ORDER was created.
        Thread.sleep(300);
        assertFalse(server.markPaid(FIRST_ORDER));
    }
}
