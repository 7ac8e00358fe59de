/*
 * Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by any registry): a small player
 * over android.media.MediaPlayer with the receiver/cover API that the app uses.
 */
package com.kk.taurus.playerbase.assist;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.PlayerHost;
import com.kk.taurus.playerbase.widget.SuperContainer;

/** A player that is attached to one container at a time (e.g. the card being shown). */
public class RelationAssist implements AssistPlay {
    private final PlayerHost host;
    private OnAssistPlayEventHandler eventAssistHandler;

    public RelationAssist(Context context) {
        host = new PlayerHost(context);
        host.setAssistHandler((code, bundle) -> {
            if (eventAssistHandler != null) {
                eventAssistHandler.onAssistHandle(this, code, bundle);
            }
        });
    }

    /** The view that holds the video and the covers. */
    public SuperContainer getSuperContainer() {
        return host.superContainer;
    }

    public void setEventAssistHandler(OnAssistPlayEventHandler handler) {
        this.eventAssistHandler = handler;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        host.setAspectRatio(aspectRatio);
    }

    @Override
    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        host.setOnPlayerEventListener(listener);
    }

    @Override
    public void setOnErrorEventListener(OnErrorEventListener listener) {
        host.setOnErrorEventListener(listener);
    }

    @Override
    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        host.setOnReceiverEventListener(listener);
    }

    @Override
    public void setReceiverGroup(IReceiverGroup receiverGroup) {
        host.setReceiverGroup(receiverGroup);
    }

    @Override
    public IReceiverGroup getReceiverGroup() {
        return host.superContainer.getReceiverGroup();
    }

    @Override
    public void attachContainer(ViewGroup userContainer) {
        attachContainer(userContainer, false);
    }

    /** Moves the player's view into a container (out of the one it was in). */
    public void attachContainer(ViewGroup userContainer, boolean updateRender) {
        SuperContainer container = host.superContainer;
        ViewParent parent = container.getParent();
        if (parent == userContainer) {
            return;
        }
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(container);
        }
        if (userContainer != null) {
            userContainer.addView(container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        host.setDataSource(dataSource);
    }

    @Override
    public void play() {
        host.player.start();
    }

    /**
     * The updateRender flag is ignored here, unlike PlayerBase, where true rebuilds the render
     * view before playing.
     */
    public void play(boolean updateRender) {
        play();
    }

    @Override
    public boolean isInPlaybackState() {
        return host.player.isInPlaybackState();
    }

    @Override
    public boolean isPlaying() {
        return host.player.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return host.player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return host.player.getDuration();
    }

    @Override
    public int getBufferPercentage() {
        return host.player.getBufferPercentage();
    }

    @Override
    public int getState() {
        return host.player.getState();
    }

    @Override
    public void rePlay(int msc) {
        host.rePlay(msc);
    }

    @Override
    public void pause() {
        host.player.pause();
    }

    @Override
    public void resume() {
        host.player.resume();
    }

    @Override
    public void seekTo(int msc) {
        host.player.seekTo(msc);
    }

    @Override
    public void stop() {
        host.player.stop();
    }

    @Override
    public void reset() {
        host.player.reset();
    }

    @Override
    public void destroy() {
        attachContainer(null);
        host.destroy();
    }
}
