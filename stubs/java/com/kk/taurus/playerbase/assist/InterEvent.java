/*
 * Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by any registry): a small player
 * over android.media.MediaPlayer with the receiver/cover API that the app uses.
 */
package com.kk.taurus.playerbase.assist;

/** Receiver event codes with which covers ask the player to act. */
public interface InterEvent {
    int CODE_REQUEST_PAUSE = -66001;
    int CODE_REQUEST_RESUME = -66003;
    int CODE_REQUEST_SEEK = -66005;
    int CODE_REQUEST_STOP = -66007;
    int CODE_REQUEST_RESET = -66009;
    int CODE_REQUEST_RETRY = -66011;
    int CODE_REQUEST_REPLAY = -66013;
    int CODE_REQUEST_PLAY_DATA_SOURCE = -66014;
}
