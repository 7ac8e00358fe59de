/*
 * Checks how a business error from the backend reaches a request callback. The test logs in, then
 * asks for a task the backend does not have. It expects exactly one failure call, carrying the
 * request tag and the not-found code, followed by the completion call and no success call.
 */
package com.melritec.manying.network;

import static org.junit.Assert.assertEquals;

import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.pages.result.task.TaskDetailResp;
import com.melritec.manying.server.BackendServer;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.vellalio.base.MVVM.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ApiClientTest extends BackendTestBase {

    @Test
    public void nonZeroCodeReachesTheFailurePathOnceThenFinish() throws Exception {
        // The call passes no callback, so the wait below watches the login state instead.
        AccountManager.getInstance().loginDefault(null);
        await(() -> !AccountManager.getInstance().isNotLoggedIn());

        List<String> events = new ArrayList<>();
        // 987654 is an id the backend does not have, so it answers with its not-found code.
        ApiClient.getInstance("test").taskInfo(987654L, new ResponseCallback<TaskDetailResp>() {
            @Override
            public void onResponse(String tag, int code, String msg, TaskDetailResp data) {
                events.add("success");
            }

            @Override
            public void onFail(String tag, int code, String msg) {
                // Recording the tag with the code shows the callback gets the tag given to
                // getInstance.
                events.add("failure " + tag + " " + code);
            }

            @Override
            public void onComplete(String tag) {
                events.add("finish");
            }
        });
        // Waiting on the completion entry lets any earlier callbacks land first.
        await(() -> events.contains("finish"));
        // The exact list shows order and count: one failure, then completion, with no success
        // call.
        assertEquals(List.of("failure test " + BackendServer.CODE_NOT_FOUND, "finish"), events);
    }
}
