/*
 * Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by any registry): a small player
 * over android.media.MediaPlayer with the receiver/cover API that the app uses.
 */
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;

import com.kk.taurus.playerbase.assist.InterEvent;

/** A receiver: sends receiver events to the player and reads the player's state. */
public abstract class BaseReceiver implements IReceiver {
    private final Context context;
    private IReceiverGroup receiverGroup;
    private OnReceiverEventListener receiverEventListener;
    private PlayerStateGetter stateGetter;
    private String key;

    public BaseReceiver(Context context) {
        this.context = context;
    }

    protected final Context getContext() {
        return context;
    }

    @Override
    public final void bindGroup(IReceiverGroup receiverGroup) {
        this.receiverGroup = receiverGroup;
    }

    @Override
    public final void bindReceiverEventListener(OnReceiverEventListener listener) {
        this.receiverEventListener = listener;
    }

    @Override
    public final void bindStateGetter(PlayerStateGetter stateGetter) {
        this.stateGetter = stateGetter;
    }

    /** The values shared in this receiver's group (an empty set before it joins a group). */
    protected final GroupValue getGroupValue() {
        return receiverGroup != null ? receiverGroup.getGroupValue() : new GroupValue();
    }

    protected final IReceiverGroup getReceiverGroup() {
        return receiverGroup;
    }

    /** The player's state, or null while the group is not attached to a player. */
    protected final PlayerStateGetter getPlayerStateGetter() {
        return stateGetter;
    }

    /** Sends an event to the player's owner (dropped while not attached). */
    protected final void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (receiverEventListener != null) {
            receiverEventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    protected final void requestPause(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_PAUSE, bundle);
    }

    protected final void requestResume(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_RESUME, bundle);
    }

    /** Seeks to the position (ms) in the bundle's "int_data". */
    protected final void requestSeek(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_SEEK, bundle);
    }

    protected final void requestStop(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_STOP, bundle);
    }

    protected final void requestReset(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_RESET, bundle);
    }

    protected final void requestRetry(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_RETRY, bundle);
    }

    protected final void requestReplay(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_REPLAY, bundle);
    }

    protected final void requestPlayDataSource(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_PLAY_DATA_SOURCE, bundle);
    }

    @Override
    public void onReceiverBind() {
    }

    @Override
    public void onReceiverUnBind() {
    }

    @Override
    public final void setKey(String key) {
        this.key = key;
    }

    @Override
    public final String getKey() {
        return key;
    }
}
