/*
 * Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by any registry): a small player
 * over android.media.MediaPlayer with the receiver/cover API that the app uses.
 */
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.render.AspectRatio;

/** A view that plays a video under its covers. */
public class BaseVideoView extends FrameLayout {
    private final PlayerHost host;
    private OnVideoViewEventHandler eventHandler;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        host = new PlayerHost(context);
        host.setAssistHandler((code, bundle) -> {
            if (eventHandler != null) {
                eventHandler.onAssistHandle(this, code, bundle);
            }
        });
        addView(host.superContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SuperContainer getSuperContainer() {
        return host.superContainer;
    }

    public void setEventHandler(OnVideoViewEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        host.setAspectRatio(aspectRatio);
    }

    public void setReceiverGroup(IReceiverGroup receiverGroup) {
        host.setReceiverGroup(receiverGroup);
    }

    public IReceiverGroup getReceiverGroup() {
        return host.superContainer.getReceiverGroup();
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        host.setOnPlayerEventListener(listener);
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        host.setOnErrorEventListener(listener);
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        host.setOnReceiverEventListener(listener);
    }

    /**
     * No audio focus is requested here, unlike PlayerBase's BaseVideoView, which asks for it
     * before handing the source to its player.
     */
    public void setDataSource(DataSource dataSource) {
        host.setDataSource(dataSource);
    }

    public void start() {
        host.player.start();
    }

    public void start(int msc) {
        host.player.start(msc);
    }

    public void pause() {
        host.player.pause();
    }

    public void resume() {
        host.player.resume();
    }

    public void seekTo(int msc) {
        host.player.seekTo(msc);
    }

    public void stop() {
        host.player.stop();
    }

    /** Plays the source again from a position (ms). */
    public void rePlay(int msc) {
        host.rePlay(msc);
    }

    /** Releases the player and detaches the covers. */
    public void stopPlayback() {
        host.destroy();
    }

    public boolean isInPlaybackState() {
        return host.player.isInPlaybackState();
    }

    public boolean isPlaying() {
        return host.player.isPlaying();
    }

    public int getState() {
        return host.player.getState();
    }

    public int getCurrentPosition() {
        return host.player.getCurrentPosition();
    }

    public int getDuration() {
        return host.player.getDuration();
    }

    public int getBufferPercentage() {
        return host.player.getBufferPercentage();
    }
}
