/*
 * Robolectric tests of the task history list against a backend server the tests can seed and
 * inspect. The setup initialises the app's SDKs, logs in as a guest, adds one finished video share
 * for that user on the server, and opens the history page, waiting until its list holds exactly
 * that task and is laid out. The delete test confirms the deletion in a dialog and then asks the
 * backend for the task, expecting not-found. The result-page test opens the task, checks that a
 * media player starts on one of the two sources the video cache may hand out, that the cached file
 * matches the server's bytes, that pull-to-refresh completes, and that sharing passes the
 * backend's reward count along.
 */
package com.melritec.manying.pages.history;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.danikula.videocache.HttpProxyCacheServer;
import com.melritec.manying.R;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.mvvm.application.AppApplication;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.network.BackendTestBase;
import com.melritec.manying.pages.result.task.TaskDetailActivity;
import com.melritec.manying.pages.result.task.TaskDetailResp;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Task history: deleting a task, and the result page of a finished one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class TaskHistoryTest extends BackendTestBase {
    private TaskListActivity history;
    private RecyclerView list;

    /** A logged-in user with one finished video task, and the history page showing it. */
    @Before
    public void historyWithOneFinishedTask() throws Exception {
        AppApplication.getInstance().initSdks();
        loginAsGuest();
        // The account keeps the user id as a string, while the server's addShare takes it as a
        // long.
        server.addShare(Long.parseLong(AccountManager.getInstance().getUserId()), "video");
        history = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        list = history.findViewById(R.id.rvHomeList);
        // The adapter is set only once the list has loaded, so both the null check and the count
        // of one are polled.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Without a layout pass findViewHolderForAdapterPosition returns null, and both tests tap
        // views in row 0.
        layOut(list);
    }

    @Test
    public void deletingATaskRemovesItAtTheBackend() throws Exception {
        TaskItem task = ((TaskListAdapter) list.getAdapter()).getItem(0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The two dialog buttons are not assumed to be in a fixed order; the one whose text equals
        // the delete label is the one tapped.
        String delete = history.getString(R.string.btn_delete);
        TextView first = confirm.findViewById(R.id.tvBtn1);
        (delete.contentEquals(first.getText()) ? first : confirm.findViewById(R.id.tvBtn2)).performClick();
        // An empty list only shows the local removal; the backend query below shows the task is
        // gone there too.
        await(() -> list.getAdapter().getItemCount() == 0);

        // The code from either callback lands in this list, which the lambda can fill because the
        // reference itself stays final.
        List<Integer> codes = new ArrayList<>();
        ApiClient.getInstance("check").taskInfo(task.id, new ResponseCallback<TaskDetailResp>() {
            @Override
            public void onFailure(String tag, int code, String msg) {
                codes.add(code);
            }

            @Override
            public void onSuccess(String tag, int code, String msg, TaskDetailResp data) {
                codes.add(code);
            }
        });
        await(() -> !codes.isEmpty());
        // Not-found rather than success proves the deletion reached the backend.
        assertEquals(Integer.valueOf(com.melritec.manying.server.BackendServer.CODE_NOT_FOUND), codes.get(0));
    }

    @Test
    public void resultPageOfAFinishedTaskPlaysItsOutputThroughTheVideoCache() throws Exception {
        TaskItem task = ((TaskListAdapter) list.getAdapter()).getItem(0);
        // The app's getImageLoader returns the HttpProxyCacheServer used as the video cache.
        HttpProxyCacheServer cache = AppApplication.getImageLoader(RuntimeEnvironment.getApplication());
        // The video cache hands out the URL while it fetches it, then the cached file.
        String proxyUrl = task.outputUrl;
        String cachedUri = Uri.fromFile(cache.getCacheFile(task.outputUrl)).toString();
        // Both possible sources get a 10000 ms duration and no preparation delay, so the shadow
        // player can prepare whichever one the page sets.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(proxyUrl), new ShadowMediaPlayer.MediaInfo(10000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cachedUri), new ShadowMediaPlayer.MediaInfo(10000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every shadow player created from here on is collected, since the page creates its own
        // player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cvContainer).performClick();
        TaskDetailActivity result = started(TaskDetailActivity.class).get();
        // Either source passes, as the player may be given the remote URL or the cached file
        // depending on how far caching has got.
        await(() -> players.stream().anyMatch(p -> p.getState() == ShadowMediaPlayer.State.STARTED
                && (DataSource.toDataSource(proxyUrl).equals(p.getDataSource())
                || DataSource.toDataSource(cachedUri).equals(p.getDataSource()))));
        await(() -> cache.isCached(task.outputUrl));
        // The cached file must equal, byte for byte, the file the server holds for that URL.
        assertArrayEquals(server.file(task.outputUrl), Files.readAllBytes(cache.getCacheFile(task.outputUrl).toPath()));

        SmartRefreshLayout refresh = result.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // The refresh must begin at once, before waiting for it to end.
        assertEquals(true, refresh.isRefreshing());
        await(() -> !refresh.isRefreshing());

        // The share button hands the share page the reward the backend still offers.
        result.findViewById(R.id.ivShare).performClick();
        // Default 0 makes a missing extra fail the check instead of passing by chance.
        assertEquals(1, nextStarted().getIntExtra("share_video_reward_count", 0));
    }
}
