/*
 * Robolectric tests that open the in-app web page through the router and check the URL it loads,
 * the replies its JavaScript bridge sends, and how it hands off an app link. openWeb routes to the
 * page, takes the activity that route started and returns its DWebView, so the shadow of that view
 * can be queried for loaded URLs, the registered bridge and the web view client. pageReady plays
 * the page's script side: it calls the bridge by reflection, runs the main looper so the reply is
 * delivered, and parses the reply back out of the evaluated JavaScript. The token test logs in as
 * a guest first so that a token exists to be appended and returned.
 */
package com.melritec.manying.mvvm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.melritec.manying.R;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.network.BackendTestBase;
import com.melritec.manying.router.RouterUtils;
import com.vellalio.base.MVVM.application.BaseApplication;

import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import wendu.dsbridge.DWebView;

/** The in-app web page: the URL it opens and what its JavaScript bridge answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CustomWebViewActivityTest extends BackendTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private DWebView openWeb(String url) throws InterruptedException {
        RouterUtils.openWeb(app, url, true);
        CustomWebViewActivity page = started(CustomWebViewActivity.class).get();
        return page.findViewById(R.id.web_view);
    }

    @Test
    public void pageReadyReplyCarriesTheToken() throws Exception {
        loginAsGuest();
        String token = AccountManager.getInstance().getToken();
        DWebView web = openWeb("https://h5.example/help");
        // The URL has no query of its own, so the token joins it with "?" as an appToken
        // parameter.
        assertEquals("https://h5.example/help?appToken=" + token, shadowOf(web).getLastLoadedUrl());

        JSONObject data = pageReady(web);
        assertEquals(200, data.getInt("status"));
        assertEquals(token, data.getJSONObject("data").getString("token"));
        assertEquals("android", data.getJSONObject("data").getString("deviceOs"));

        // A page on another host, reached from the first, gets no token.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://elsewhere.example/page", null);
        // Each pageReady call reads the most recently evaluated script, so this checks a fresh
        // reply made after the host changed.
        assertEquals("", pageReady(web).getJSONObject("data").getString("token"));
    }

    /** The page calls PageReady through the bridge, as its script does; returns the reply's data. */
    private static JSONObject pageReady(DWebView web) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // Lets the invoke go through even if the bridge object's class is not public.
        call.setAccessible(true);
        // The _dscbstub field names the callback, "cb1", whose call the bridge's reply is written
        // as.
        call.invoke(bridge, "PageReady",
                "{\"data\":{\"is_share\":0},\"_dscbstub\":\"cb1\"}");
        // The reply is evaluated on the main looper, so it only appears once the queued work runs.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(web).getLastEvaluatedJavascript();
        // The reply is the text between "cb1(" (4 characters, hence the +4) and the first ");" in
        // the script.
        String reply = script.substring(script.indexOf("cb1(") + 4, script.indexOf(");"));
        // The reply is a JSON string literal; wrapping it as {"r": reply} lets it be parsed, its
        // text is a JSON object, and that object's "data" is again JSON text, giving the object
        // holding status and data.
        return new JSONObject(new JSONObject(new JSONObject("{\"r\":" + reply + "}").getString("r")).getString("data"));
    }

    @Test
    public void wechatPayLinkGoesToTheSystem() throws Exception {
        DWebView web = openWeb("https://h5.example/pay");
        String link = "weixin://wap/pay?prepayid=1";
        // Returning true means the web view does not load the link itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        // The link goes instead to a started activity as an ACTION_VIEW intent carrying it
        // unchanged as data.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
    }
}
