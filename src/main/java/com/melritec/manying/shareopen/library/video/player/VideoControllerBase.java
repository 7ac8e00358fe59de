/*
 * Wraps one RelationAssist player that is built lazily: the first attachContainer or play call
 * runs createPlayer, routes the player's three event streams to the abstract handlers, hands over
 * any receiver group set earlier and then calls onInit. Transport calls such as pause, stop and
 * reset, and the state queries, never create the player; before it exists they do nothing or
 * report idle. The receiver group lives in this class and is pushed to the player whenever both
 * exist. destroy drops both, so a later call builds a fresh player and runs onInit again.
 */
package com.melritec.manying.shareopen.library.video.player;

import android.os.Bundle;
import android.view.ViewGroup;

import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.receiver.IReceiver;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

/**
 * A player that moves between containers, with its receiver group. The player is made by
 * createPlayer() on first use; its player, error and receiver events go to the subclass.
 */
public abstract class VideoControllerBase {
    /**
     * Null until the first attachContainer or play, and null again after destroy.
     */
    private RelationAssist player;
    /**
     * Kept here as well as on the player, so covers set before the player exists are not lost.
     */
    private ReceiverGroup receiverGroup;

    /** Creates the player (called once, on first use). */
    protected abstract RelationAssist createPlayer();

    /** Called once the player exists and its listeners are set. */
    protected abstract void onInit();

    /** Called after a new source is handed to the player, before it starts. */
    protected abstract void onDataSourceSet(DataSource dataSource);

    /**
     * Receives every player event once the player is made; requirePlayer wires it with a method
     * reference.
     */
    protected abstract void onPlayerEvent(int eventCode, Bundle bundle);

    protected abstract void onErrorEvent(int eventCode, Bundle bundle);

    protected abstract void onReceiverEvent(int eventCode, Bundle bundle);

    /** The player, made and wired on the first call. */
    private RelationAssist requirePlayer() {
        if (player == null) {
            player = createPlayer();
            // Listeners are set before onInit runs, so a subclass may start work there and still
            // get every event.
            player.setOnPlayerEventListener(this::onPlayerEvent);
            player.setOnErrorEventListener(this::onErrorEvent);
            player.setOnReceiverEventListener(this::onReceiverEvent);
            // A group set before first use is applied here; later changes go straight through
            // setReceiverGroup.
            if (receiverGroup != null) {
                player.setReceiverGroup(receiverGroup);
            }
            onInit();
        }
        return player;
    }

    /** Moves the player's view into container. */
    public void attachContainer(ViewGroup container) {
        requirePlayer().attachContainer(container);
    }

    /** Plays dataSource from the start. */
    public void play(DataSource dataSource) {
        RelationAssist assist = requirePlayer();
        assist.setDataSource(dataSource);
        // Runs between setting the source and starting playback, so the subclass can adjust covers
        // for the new source before play begins.
        onDataSourceSet(dataSource);
        assist.play();
    }

    public void pause() {
        // Guarded instead of calling requirePlayer, so pausing before any play does not build a
        // player; resume, stop and reset follow the same rule.
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    /** Back to idle. */
    public void reset() {
        if (player != null) {
            player.reset();
        }
    }

    /** The player's state (IPlayer.STATE_*); idle before the player exists. */
    public int getState() {
        return player != null ? player.getState() : IPlayer.STATE_IDLE;
    }

    public boolean isInPlaybackState() {
        return player != null && player.isInPlaybackState();
    }

    public ReceiverGroup getReceiverGroup() {
        return receiverGroup;
    }

    /** Sets the covers; they are handed to the player now or when it is made. */
    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        this.receiverGroup = receiverGroup;
        if (player != null) {
            player.setReceiverGroup(receiverGroup);
        }
    }

    /** Adds (or replaces) a receiver under key, starting a group if there is none. */
    public void addReceiver(String key, IReceiver receiver) {
        if (receiverGroup == null) {
            // Goes through the setter so that an existing player receives the new group as well.
            setReceiverGroup(new ReceiverGroup());
        }
        receiverGroup.addReceiver(key, receiver);
    }

    public void removeReceiver(String key) {
        if (receiverGroup != null) {
            receiverGroup.removeReceiver(key);
        }
    }

    /** Releases the player and detaches it from its container; the covers are dropped. */
    public void destroy() {
        // Once the field is null, the next requirePlayer call creates and wires a new player and
        // calls onInit again.
        if (player != null) {
            player.destroy();
            player = null;
        }
        receiverGroup = null;
    }
}
