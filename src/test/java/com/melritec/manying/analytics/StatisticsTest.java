/*
 * Opens the VIP subscription page through the router and checks the events MobclickAgent records.
 * The page's load event must carry the SKU duration, and a click on its action button must send
 * membership type "1". After pause, page_start and page_end must both name the page class, with
 * page_end the last event recorded.
 */
package com.melritec.manying.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melritec.manying.R;
import com.melritec.manying.network.BackendTestBase;
import com.melritec.manying.pages.pay.vip.VipSubActivity;
import com.melritec.manying.router.RouterUtils;
import com.umeng.analytics.MobclickAgent;
import com.vellalio.base.MVVM.application.BaseApplication;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Page views and EventReporter events of a page reach Umeng with their names and values. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class StatisticsTest extends BackendTestBase {

    /**
     * Returns the params of the most recent event with this id, because reduce keeps the last
     * match, or null when none was recorded.
     */
    private static Map<String, Object> last(String id) {
        return MobclickAgent.getRecordedEvents().stream().filter(e -> e.id.equals(id))
                .reduce((a, b) -> b).map(e -> e.params).orElse(null);
    }

    @Test
    public void pageAndPurchaseEventsReachUmeng() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clears events from earlier tests so that last() sees only this test's events.
        MobclickAgent.clearRecordedEvents();
        RouterUtils.openNative(app, "/pay/vipsubpage");
        ActivityController<VipSubActivity> controller = started(VipSubActivity.class);
        VipSubActivity page = controller.get();
        // Polled with await because the load event may not be recorded yet when the page has
        // started.
        await(() -> last(EventNames.MEMBERSHIP_PAGELOADING) != null);
        assertTrue(last(EventNames.MEMBERSHIP_PAGELOADING).containsKey(ParamKeys.SKU_DURATION));

        page.findViewById(R.id.btnAction).performClick();
        assertEquals("1", last(EventNames.MEMBERSHIP_02).get(ParamKeys.MEMBERSHIP_TYPE));
        // Pausing records page_end, and the final assertion requires that no event comes after it.
        controller.pause();
        String pageName = VipSubActivity.class.getName();
        assertEquals(pageName, last("page_start").get("page"));
        assertEquals(pageName, last("page_end").get("page"));
        assertEquals("page_end", MobclickAgent.getRecordedEvents().get(MobclickAgent.getRecordedEvents().size() - 1).id);
    }
}
