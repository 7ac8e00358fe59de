/*
 * Logs in as a guest, routes to /home/page and finds MainActivity's HomeTabFragment. It then waits
 * until that fragment's first child, a HomeDetailFragment, shows two feed items with like buttons
 * wired. The visible page is matched to its backend share by id through backendShare, and its tag
 * text is compared with the backend's. One like tap must then raise both the shown count and the
 * backend's likeNum and isLike to 1.
 */
package com.melritec.manying.pages.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.manying.R;
import com.melritec.manying.network.BackendTestBase;
import com.melritec.manying.pages.main.MainActivity;
import com.melritec.manying.pages.main.home.itemfragment.HomeDetailAdapter;
import com.melritec.manying.pages.main.home.itemfragment.HomeDetailFragment;
import com.melritec.manying.pages.main.home.itemfragment.HomeDetailResp;
import com.melritec.manying.pages.result.share.ShareDetailResp;
import com.melritec.manying.router.RouterUtils;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tab shows the backend's feed, and a like reaches the backend and moves the count. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends BackendTestBase {

    @Test
    public void feedShowsTheBackendsSharesAndALikeReachesTheBackend() throws Exception {
        loginAsGuest();
        RouterUtils.openNative(RuntimeEnvironment.getApplication(), "/home/page");
        MainActivity main = started(MainActivity.class).get();
        HomeTabFragment homeTab = null;
        // The fragment is found by type, since the position of HomeTabFragment in the manager's
        // list is not relied on.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeTabFragment) {
                homeTab = (HomeTabFragment) f;
            }
        }
        // The lambdas below need an effectively final reference, so the found fragment is copied
        // into one.
        HomeTabFragment tab = homeTab;

        // The tabs come from the homepage config; the first one is the recommended feed.
        await(() -> tab.getChildFragmentManager().getFragments().size() > 0
                && tab.getChildFragmentManager().getFragments().get(0).getView() != null);
        Fragment first = tab.getChildFragmentManager().getFragments().get(0);
        assertTrue(first instanceof HomeDetailFragment);
        RecyclerView feed = first.getView().findViewById(R.id.rvVideo);
        // The wait covers the item count, an attached child and a click listener on ivZan, so the
        // page is bound before anything on it is read or tapped.
        await(() -> feed.getAdapter().getItemCount() == 2 && feed.getChildCount() > 0
                && feed.getChildAt(0).findViewById(R.id.ivZan).hasOnClickListeners());

        View page = feed.getChildAt(0);
        // The first child view is mapped to its item through its adapter position, since the first
        // visible child need not be item 0.
        HomeDetailResp.TaskInfo shown = ((HomeDetailAdapter) feed.getAdapter()).getItem(feed.getChildAdapterPosition(page));
        ShareDetailResp.TaskInfo onServer = backendShare(shown.id);
        assertEquals(onServer.tag, ((TextView) page.findViewById(R.id.tvTags)).getText().toString());
        // Likes start at 0 on the backend, so the count of 1 checked below can only come from this
        // tap.
        assertEquals(0, onServer.likeNum);

        page.findViewById(R.id.ivZan).performClick();
        TextView likes = page.findViewById(R.id.tvZanNum);
        await(() -> "1".contentEquals(likes.getText()));
        ShareDetailResp.TaskInfo liked = backendShare(shown.id);
        assertEquals(1, liked.likeNum);
        assertEquals(1, liked.isLike);
    }
}
