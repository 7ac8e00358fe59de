/*
 * Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by any registry): a small player
 * over android.media.MediaPlayer with the receiver/cover API that the app uses.
 */
package com.kk.taurus.playerbase.receiver;

/** Receivers by key, with the values they share. */
public interface IReceiverGroup {
    void addReceiver(String key, IReceiver receiver);

    void removeReceiver(String key);

    <T extends IReceiver> T getReceiver(String key);

    void forEach(OnLoopListener listener);

    void clearReceivers();

    GroupValue getGroupValue();

    void addOnReceiverGroupChangeListener(OnReceiverGroupChangeListener listener);

    void removeOnReceiverGroupChangeListener(OnReceiverGroupChangeListener listener);

    /** Called for each receiver of the group. */
    interface OnLoopListener {
        void onEach(IReceiver receiver);
    }

    /** Hears receivers coming and going. */
    interface OnReceiverGroupChangeListener {
        void onReceiverAdd(String key, IReceiver receiver);

        void onReceiverRemove(String key, IReceiver receiver);
    }

    /** Hears changes of the shared values whose keys filterKeys() names. */
    interface OnGroupValueUpdateListener {
        String[] filterKeys();

        void onValueUpdate(String key, Object value);
    }
}
