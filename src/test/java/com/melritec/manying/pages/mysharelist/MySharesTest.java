package com.melritec.manying.pages.mysharelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.R;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.share.SharePlatform;
import com.melritec.manying.manager.share.SharePlatformListAdapter;
import com.melritec.manying.network.ApiClient;
import com.melritec.manying.network.BackendTestBase;
import com.melritec.manying.pages.result.share.ShareDetailActivity;
import com.melritec.manying.pages.result.share.ShareDetailReq;
import com.melritec.manying.pages.result.share.ShareDetailResp;
import com.melritec.manying.router.RouterUtils;
import com.melritec.manying.shareopen.library.network.ResponseCallback;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.vellalio.thirdplatform.share.ShareUtil;
import com.melritec.manying.douyinapi.DouYinEntryActivity;
import com.melritec.manying.download.SuffixCache;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My shares lists and deletes the user's shares; a card opens the share feed, which shares through the dialog. */
@RunWith(RobolectricTestRunner.class)
public class MySharesTest extends BackendTestBase {
    private long me;
    private long first;
    private long second;

    private void logInWithTwoShares() throws Exception {
        AccountManager.getInstance().autoLogin(null);
        await(() -> !AccountManager.getInstance().isNotLoggedIn());
        me = Long.parseLong(AccountManager.getInstance().getUserId());
        first = server.addShare(me, "video", "Funny");
        second = server.addShare(me, "video", "Travel");
    }

    private ShareListActivity openMyShares() throws Exception {
        RouterUtils.openNative(RuntimeEnvironment.getApplication(), "/share/list");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShareListActivity activity = Robolectric.buildActivity(ShareListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvHomeList);
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        return activity;
    }

    /** The share as the backend has it now, or null when it is gone. */
    private ShareDetailResp.TaskInfo backendShare(long id) throws Exception {
        List<ShareDetailResp.TaskInfo> found = new ArrayList<>();
        boolean[] done = {false};
        ApiClient.getInstance("check").shareInfo(new ShareDetailReq(id, "", ""), new ResponseCallback<ShareDetailResp>() {
            @Override
            public void onSuccess(String tag, int code, String msg, ShareDetailResp data) {
                found.add(data.share);
            }

            @Override
            public void onFinish(String tag) {
                done[0] = true;
            }
        });
        await(() -> done[0]);
        return found.isEmpty() ? null : found.get(0);
    }

    @After
    public void restoreDouyinStandIn() {
        DouYinOpenApiFactory.setTestShareSucceeds(false);
    }

    @Test
    public void mySharesListsTheUsersSharesAndDeleteRemovesOne() throws Exception {
        logInWithTwoShares();
        ShareListActivity activity = openMyShares();
        ShareListAdapter adapter = (ShareListAdapter) ((RecyclerView) activity.findViewById(R.id.rvHomeList)).getAdapter();
        Set<Long> ids = new HashSet<>();
        for (ShareListResp.ListItem item : adapter.getData()) {
            ids.add(item.id);
        }
        assertEquals(Set.of(first, second), ids);

        RecyclerView list = activity.findViewById(R.id.rvHomeList);
        View card = list.getChildAt(0);
        long deleted = adapter.getData().get(list.getChildAdapterPosition(card)).id;
        card.findViewById(R.id.ivDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvBtn1).performClick();

        await(() -> adapter.getItemCount() == 1);
        assertNull(backendShare(deleted));
        assertEquals(deleted == first ? second : first, adapter.getData().get(0).id);
    }

    @Test
    public void aCardOpensTheShareFeedWhoseDialogCountsTheShareAndHearsTheResult() throws Exception {
        logInWithTwoShares();
        ShareListActivity shares = openMyShares();
        RecyclerView list = shares.findViewById(R.id.rvHomeList);
        View card = list.getChildAt(0);
        ShareListAdapter adapter = (ShareListAdapter) list.getAdapter();
        long opened = adapter.getData().get(list.getChildAdapterPosition(card)).id;
        card.findViewById(R.id.cvContainer).performClick();

        Intent intent = shadowOf(shares).getNextStartedActivity();
        assertEquals(ShareDetailActivity.SELF_PAGE, intent.getStringExtra("task_source"));
        ShareDetailActivity detail = Robolectric.buildActivity(ShareDetailActivity.class, intent).setup().get();
        RecyclerView feed = detail.findViewById(R.id.rvVideo);
        await(() -> feed.getChildCount() > 0 && feed.getChildAt(0).findViewById(R.id.ivShare).hasOnClickListeners());
        assertEquals(View.VISIBLE, feed.getChildAt(0).findViewById(R.id.ivDownload).getVisibility());

        // Share SDKs set up (as consent does), Douyin present, and the shared video already saved.
        ShareUtil.init();
        DouYinOpenApiFactory.setTestShareSucceeds(true);
        ShareDetailResp.TaskInfo share = backendShare(opened);
        File saved = File.createTempFile("share", ".mp4");
        Files.write(saved.toPath(), new byte[]{1, 2, 3});
        SuffixCache.getInstance().put(share.downloadUrl, saved.getAbsolutePath());

        feed.getChildAt(0).findViewById(R.id.ivShare).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView platforms = dialog.findViewById(R.id.rvShareList);
        assertEquals(SharePlatform.SHARE_DOUYIN, ((SharePlatformListAdapter) platforms.getAdapter()).getItem(2));
        platforms.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        platforms.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent answer = shadowOf(detail).getNextStartedActivity();
        Robolectric.buildActivity(DouYinEntryActivity.class, answer).create();
        String tip = detail.getString(R.string.share_success_tip);
        await(() -> ShadowToast.getLatestToast() != null
                && tip.contentEquals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText)).getText()));
        assertEquals(share.shareNum + 1, backendShare(opened).shareNum);
    }
}
