/*
 * Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by any registry): a small player
 * over android.media.MediaPlayer with the receiver/cover API that the app uses.
 */
package com.kk.taurus.playerbase.widget;

import android.content.Context;

import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.render.RenderTextureView;

/** A player, its render view and its cover container, wired together; shared by the two front ends. */
public class PlayerHost {
    public final AVPlayer player;
    public final SuperContainer superContainer;
    public final RenderTextureView renderView;
    private OnPlayerEventListener playerEventListener;
    private OnErrorEventListener errorEventListener;
    private OnReceiverEventListener receiverEventListener;
    private OnReceiverEventListener assistHandler;
    private DataSource dataSource;

    public PlayerHost(Context context) {
        player = new AVPlayer(context);
        superContainer = new SuperContainer(context);
        renderView = new RenderTextureView(context);
        renderView.bindPlayer(player);
        superContainer.setRenderView(renderView);
        superContainer.setStateGetter(player);
        player.setOnPlayerEventListener((code, bundle) -> {
            if (code == OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_SIZE_CHANGE && bundle != null) {
                renderView.setVideoSize(bundle.getInt(EventKey.INT_ARG1), bundle.getInt(EventKey.INT_ARG2));
            }
            superContainer.dispatchPlayerEvent(code, bundle);
            if (playerEventListener != null) {
                playerEventListener.onPlayerEvent(code, bundle);
            }
        });
        player.setOnErrorEventListener((code, bundle) -> {
            superContainer.dispatchErrorEvent(code, bundle);
            if (errorEventListener != null) {
                errorEventListener.onErrorEvent(code, bundle);
            }
        });
        superContainer.setOnReceiverEventListener((code, bundle) -> {
            if (assistHandler != null) {
                assistHandler.onReceiverEvent(code, bundle);
            }
            if (receiverEventListener != null) {
                receiverEventListener.onReceiverEvent(code, bundle);
            }
        });
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.playerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        this.errorEventListener = listener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        this.receiverEventListener = listener;
    }

    /** Where receiver events go first (the event assist handler). */
    public void setAssistHandler(OnReceiverEventListener handler) {
        this.assistHandler = handler;
    }

    public void setReceiverGroup(IReceiverGroup group) {
        superContainer.setReceiverGroup(group);
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        renderView.setAspectRatio(aspectRatio);
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        player.setDataSource(dataSource);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    /** Opens the last source again and plays it from a position (ms). */
    public void rePlay(int msc) {
        if (dataSource != null) {
            player.setDataSource(dataSource);
            player.start(msc);
        }
    }

    public void destroy() {
        player.destroy();
        superContainer.destroy();
        renderView.bindPlayer(null);
    }
}
