/*
 * Tests the publish and share pages against the test backend, opening them through RouterUtils
 * with the extras a result page passes and taking the started pages with started(...). The publish
 * test first sets up backend state (a share, hot words from the switch config, and the id of the
 * user's first task read through ApiClient). It then checks the result by reading the user's share
 * list back through the same client. The other two tests follow single branches: a user without a
 * bound mobile is sent to the bind page, and a succeeded Douyin share raises the free balance at
 * the backend and in AccountManager. Each test logs in on its own; setUp only starts the SDKs.
 */
package com.melritec.manying.pages.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.R;
import com.melritec.manying.douyinapi.DouYinEntryActivity;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.config.SwitchConfigManager;
import com.melritec.manying.mvvm.application.AppApplication;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.network.BackendTestBase;
import com.melritec.manying.pages.account.bind.BindMobileActivity;
import com.melritec.manying.pages.history.TaskListReq;
import com.melritec.manying.pages.history.TaskListResp;
import com.melritec.manying.pages.mysharelist.ShareListReq;
import com.melritec.manying.pages.mysharelist.ShareListResp;
import com.melritec.manying.pages.share.tag.TagViewHolder;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.melritec.manying.widget.dialog.BindTipDialog;
import com.melritec.manying.widget.dialog.InputDialog;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Publishing a result with tags to the feed, and sharing a picture to another app for a reward. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class SharePagesTest extends BackendTestBase {
    private static final String MOBILE = "13900000021";
    private final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // After consent the app starts its SDKs, the share SDKs among them.
        app.initSdks();
    }

    /** The share page as the task result page opens it for this task. */
    private SharePageActivity openSharePage(long taskId) throws InterruptedException {
        // The page gets the task id to publish, the web URL and the thumbnail, both served by the
        // test server.
        RouterUtils.create(app, "/share/page")
                .putExtra("share_video_share_id", taskId)
                .putExtra("share_video_web_url", server.baseUrl() + "h5/share")
                .putExtra("share_video_thumburl", server.baseUrl() + "static/img/sample2.png")
                .start();
        return started(SharePageActivity.class).get();
    }

    @Test
    public void publishingWithTagsCreatesTheShareAtTheBackend() throws Exception {
        // The returned user id is used to seed a share for this account at the backend.
        long userId = logInAs(MOBILE, "pw-digest", "Sharer");
        server.addShare(userId, "image");
        SwitchConfigManager.getInstance().fetchSwitchConfig();
        // The tag cells are built from the hot words, so the test waits for them; otherwise the
        // child count would include only the add cell.
        await(() -> !SwitchConfigManager.getInstance().getHotWords().isEmpty());
        List<Long> taskIds = new ArrayList<>();
        ApiClient.getInstance("test").taskList(new TaskListReq(), new ResponseCallback<TaskListResp>() {
            @Override
            public void onSuccess(String tag, int code, String msg, TaskListResp data) {
                taskIds.add(data.list.get(0).id);
            }
        });
        await(() -> !taskIds.isEmpty());

        SharePageActivity page = openSharePage(taskIds.get(0));
        ViewGroup tags = page.findViewById(R.id.flowTag);
        // The hot words, then the add cell.
        assertEquals(SwitchConfigManager.getInstance().getHotWords().size() + 1, tags.getChildCount());
        ((TagViewHolder) tags.getChildAt(1)).getChildAt(0).performClick();
        ((ViewGroup) tags.getChildAt(tags.getChildCount() - 1)).getChildAt(0).performClick();
        // Clicking the add cell is expected to open an InputDialog for a custom tag.
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input instanceof InputDialog);
        ((EditText) input.findViewById(R.id.etContent)).setText("Mine");
        // Confirming adds "Mine" as a tag after the hot word already selected.
        input.findViewById(R.id.ivConfirm).performClick();

        page.findViewById(R.id.btnAction).performClick();
        // The page finishes once publishing is done, so finishing marks the point at which the
        // share list can be read.
        await(page::isFinishing);
        List<List<String>> tagsAtBackend = new ArrayList<>();
        ApiClient.getInstance("test").myShareList(new ShareListReq(), new ResponseCallback<ShareListResp>() {
            @Override
            public void onSuccess(String tag, int code, String msg, ShareListResp data) {
                for (ShareListResp.ListItem item : data.list) {
                    tagsAtBackend.add(item.tags);
                }
            }
        });
        await(() -> !tagsAtBackend.isEmpty());
        // Child 1 of the tag layout is hot word 1, since the hot words fill the cells in order and
        // the add cell comes last.
        String hotWord = SwitchConfigManager.getInstance().getHotWords().get(1);
        // The backend must hold exactly this tag list in this order, the selected hot word and
        // then the custom tag; the list's text is the failure message.
        assertTrue(tagsAtBackend.toString(), tagsAtBackend.contains(Arrays.asList(hotWord, "Mine")));
    }

    @Test
    public void publishingWithoutABoundMobileOpensTheBindPage() throws Exception {
        // A guest account has no bound mobile, so publishing stops at the bind tip.
        loginAsGuest();
        SharePageActivity page = openSharePage(1L);
        page.findViewById(R.id.btnAction).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BindTipDialog);
        // The dialog's submit button must start the bind page, which started(...) waits for.
        dialog.findViewById(R.id.tvBtnSubmit).performClick();
        started(BindMobileActivity.class);
    }

    @Test
    public void imageShareThatSucceedsClaimsTheReward() throws Exception {
        loginAsGuest();
        String userId = AccountManager.getInstance().getUserId();
        // The backend's free balance before sharing is the baseline for the +1 checks at the end.
        int freeBefore = server.findUser(userId).get("balanceFree").getAsInt();
        File picture = new File(app.getCacheDir(), "result.png");
        // Writes the sample image to the cache, so output_path and output_uri point at a real
        // file.
        Files.write(picture.toPath(), server.file("static/img/sample2.png"));
        RouterUtils.create(app, "/share/image/page")
                .putExtra("output_url", server.baseUrl() + "static/img/sample2.png")
                .putExtra("output_uri", android.net.Uri.fromFile(picture).toString())
                .putExtra("output_path", picture.getPath())
                .putExtra("share_video_reward_count", "Share to get 1 free picture")
                .start();
        ShareImagePageActivity page = started(ShareImagePageActivity.class).get();
        TextView tip = page.findViewById(R.id.shareTip);
        // Waits until the page has set its reward tip, so the list and data are loaded before the
        // share is tried.
        await(() -> "Share this picture to get a free picture".contentEquals(tip.getText()));

        // Makes the Douyin API report success; the finally block turns it off so later tests are
        // not affected.
        DouYinOpenApiFactory.setTestShareSucceeds(true);
        try {
            RecyclerView platforms = page.findViewById(R.id.rvShareList);
            // Douyin, third in the list.
            platforms.scrollToPosition(2);
            // Scrolls, then idles until position 2 has a bound holder, since
            // findViewHolderForAdapterPosition returns null for positions not laid out.
            await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return platforms.findViewHolderForAdapterPosition(2) != null;
            });
            platforms.findViewHolderForAdapterPosition(2).itemView.performClick();
            // Douyin answers through the app's entry page.
            started(DouYinEntryActivity.class);
        } finally {
            DouYinOpenApiFactory.setTestShareSucceeds(false);
        }
        // The reward must reach the backend and then the local account, each one higher than
        // before.
        await(() -> server.findUser(userId).get("balanceFree").getAsInt() == freeBefore + 1);
        await(() -> AccountManager.getInstance().getBalanceFree() == freeBefore + 1);
    }
}
