/*
 * Tests ControllerCover's play/pause view by feeding it status-change events and a state getter
 * backed by the test's state field. The view must be selected while playing and not while paused.
 * Each click must send the request for the opposite state, and these requests are recorded in
 * order through the receiver event listener. The state field is set before each event, so the
 * getter and the event bundle agree.
 */
package com.melritec.manying.shareopen.library.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.kk.taurus.playerbase.assist.InterEvent;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.melritec.manying.R;
import com.melritec.manying.shareopen.library.video.cover.ControllerCover;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The controller's play/pause button follows the player's state and asks for the opposite. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ControllerCoverTest {
    /**
     * The anonymous getter reads this field, so each assignment is seen by the cover.
     */
    private int state = IPlayer.STATE_PREPARED;

    @Test
    public void playButtonFollowsStateAndRequestsTheOpposite() {
        ControllerCover cover = new ControllerCover(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<Integer> requests = new ArrayList<>();
        // Records every event code the cover sends, in order.
        cover.bindReceiverEventListener((code, bundle) -> requests.add(code));
        // Only getState follows the test; position, duration and buffering stay fixed at zero.
        cover.bindStateGetter(new PlayerStateGetter() {
            public int getState() { return state; }
            public int getCurrentPosition() { return 0; }
            public int getDuration() { return 0; }
            public int getBufferPercentage() { return 0; }
            public boolean isBuffering() { return false; }
        });
        View playState = cover.getView().findViewById(
                com.melritec.manying.shareopen.library.R.id.cover_player_controller_image_view_play_state);

        state = IPlayer.STATE_STARTED;
        // The new state goes to the cover under EventKey.INT_DATA.
        cover.onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE, stateBundle(state));
        assertTrue(playState.isSelected());
        // Clicking while started must ask for a pause.
        playState.performClick();

        state = IPlayer.STATE_PAUSED;
        cover.onPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE, stateBundle(state));
        assertFalse(playState.isSelected());
        // Clicking while paused must ask for a resume.
        playState.performClick();

        // Exactly two requests, pause then resume, one for each click.
        assertEquals(List.of(InterEvent.CODE_REQUEST_PAUSE, InterEvent.CODE_REQUEST_RESUME), requests);
    }

    private static Bundle stateBundle(int state) {
        Bundle bundle = new Bundle();
        bundle.putInt(EventKey.INT_DATA, state);
        return bundle;
    }
}
