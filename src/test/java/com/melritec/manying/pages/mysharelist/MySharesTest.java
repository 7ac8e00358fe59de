/*
 * Logs in as a guest with two shares added at the backend, then opens the user's share list
 * through the /share/list route. One test checks that the list matches the backend ids and deletes
 * a card through its confirm dialog. The other opens a card's share feed, prepares sharing and a
 * saved video file, shares through the dialog's third platform, and feeds the returned intent to
 * DouYinEntryActivity. That must show the success toast and raise the backend shareNum by one.
 */
package com.melritec.manying.pages.mysharelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.R;
import com.melritec.manying.manager.account.AccountManager;
import com.melritec.manying.manager.share.SharePlatform;
import com.melritec.manying.manager.share.SharePlatformListAdapter;
import com.melritec.manying.network.BackendTestBase;
import com.melritec.manying.pages.result.share.ShareDetailActivity;
import com.melritec.manying.pages.result.share.ShareDetailResp;
import com.melritec.manying.router.RouterUtils;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.vellalio.thirdplatform.share.ShareUtil;
import com.melritec.manying.douyinapi.DouYinEntryActivity;
import com.melritec.manying.download.SuffixCache;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My shares lists and deletes the user's shares; a card opens the share feed, which shares through the dialog. */
@RunWith(RobolectricTestRunner.class)
public class MySharesTest extends BackendTestBase {
    /**
     * Guest user id and the ids of its two shares, set by logInWithTwoShares and compared with
     * what the list and the backend hold.
     */
    private long me;
    private long first;
    private long second;

    private void logInWithTwoShares() throws Exception {
        loginAsGuest();
        me = Long.parseLong(AccountManager.getInstance().getUserId());
        first = server.addShare(me, "video", "Funny");
        second = server.addShare(me, "video", "Travel");
    }

    private ShareListActivity openMyShares() throws Exception {
        RouterUtils.openNative(RuntimeEnvironment.getApplication(), "/share/list");
        ShareListActivity activity = started(ShareListActivity.class).get();
        RecyclerView list = activity.findViewById(R.id.rvHomeList);
        // Both the adapter count and the child count are awaited, so two cards are laid out before
        // tests read getChildAt(0).
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        return activity;
    }

    @After
    public void restoreDouyinStandIn() {
        // The success flag is static, so it is reset after every test to keep later tests from
        // seeing a successful share.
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
        // A set comparison is used because the list's order is not relied on.
        assertEquals(Set.of(first, second), ids);

        RecyclerView list = activity.findViewById(R.id.rvHomeList);
        View card = list.getChildAt(0);
        // The first card's item is found through its adapter position, so the id of the share
        // being deleted is known whatever the order.
        long deleted = adapter.getData().get(list.getChildAdapterPosition(card)).id;
        card.findViewById(R.id.ivDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvBtn1).performClick();

        await(() -> adapter.getItemCount() == 1);
        // The UI count dropping to 1 is not enough; backendShare must return null for the deleted
        // id.
        assertNull(backendShare(deleted));
        // The remaining item must be whichever of the two shares was not deleted.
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

        // The started intent is read from the shadow and built by hand. Its task_source extra must
        // mark the feed as the user's own page, where ivDownload is visible.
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
        // A three-byte temp file is registered in SuffixCache under the share's downloadUrl, so
        // sharing finds the video already saved locally.
        File saved = File.createTempFile("share", ".mp4");
        Files.write(saved.toPath(), new byte[]{1, 2, 3});
        SuffixCache.getInstance().put(share.downloadUrl, saved.getAbsolutePath());

        feed.getChildAt(0).findViewById(R.id.ivShare).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView platforms = dialog.findViewById(R.id.rvShareList);
        // Position 2 of the platform list must be SHARE_DOUYIN. It is scrolled to and the looper
        // idled so that findViewHolderForAdapterPosition returns a holder.
        assertEquals(SharePlatform.SHARE_DOUYIN, ((SharePlatformListAdapter) platforms.getAdapter()).getItem(2));
        platforms.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        platforms.findViewHolderForAdapterPosition(2).itemView.performClick();

        // The intent the share started is delivered to DouYinEntryActivity, which must produce the
        // success toast and a backend shareNum one higher than before.
        Intent answer = shadowOf(detail).getNextStartedActivity();
        Robolectric.buildActivity(DouYinEntryActivity.class, answer).create();
        String tip = detail.getString(R.string.share_success_tip);
        await(() -> tip.equals(lastToast()));
        assertEquals(share.shareNum + 1, backendShare(opened).shareNum);
    }
}
