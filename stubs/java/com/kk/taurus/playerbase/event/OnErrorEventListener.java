/*
 * Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by any registry): a small player
 * over android.media.MediaPlayer with the receiver/cover API that the app uses.
 */
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

/** Hears playback errors. */
public interface OnErrorEventListener {
    /** A source that cannot be opened or played. */
    int ERROR_EVENT_COMMON = -88000;

    void onErrorEvent(int eventCode, Bundle bundle);
}
