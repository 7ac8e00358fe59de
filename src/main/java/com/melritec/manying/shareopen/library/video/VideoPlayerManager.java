/*
 * Process-wide video controller built on VideoControllerBase. createPlayer builds a playerbase
 * RelationAssist on the application context. Its retry handler passes a request on only while the
 * activity last given to setActivity is still available. updateGestureCover adds or removes the
 * gesture cover receiver by source type, and it first creates the receiver group if none exists.
 * Receiver events for like and share go to the PlayerActionListener set by setOnHandleListener,
 * and a third code resets the player. destroy runs the base teardown, drops the activity and
 * listener, and clears the singleton.
 */
package com.melritec.manying.shareopen.library.video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.melritec.manying.shareopen.library.video.cover.GestureCoverView;
import com.melritec.manying.shareopen.library.video.player.VideoControllerBase;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.kk.taurus.playerbase.assist.AssistPlay;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;

import java.lang.ref.WeakReference;

public class VideoPlayerManager extends VideoControllerBase {
    /**
     * A weak reference lets the activity be collected while this singleton lives on.
     */
    private WeakReference<Activity> activityRef;
    private int sourceType = 0;

    private RelationAssist player;

    private void clearActivityRef() {
        if (this.activityRef != null) {
            this.activityRef.clear();
        }
    }


    private static VideoPlayerManager instance;

    private VideoPlayerManager() {}

    /**
     * The null check is repeated under the class lock, so threads that race past the first check
     * build only one instance.
     */
    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            synchronized (VideoPlayerManager.class) {
                if (instance == null) {
                    instance = new VideoPlayerManager();
                }
            }
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        // The old reference is cleared before it is replaced, so the retry handler sees only the
        // newest activity.
        clearActivityRef();
        activityRef = new WeakReference<>(activity);
    }

    public int getSourceType() {
        return sourceType;
    }

    public RelationAssist getPlayer() {
        return player;
    }

    /**
     * 设置播放器对应来源
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    protected RelationAssist createPlayer() {
        // Uses the application context, so the player itself never holds an activity.
        player = new RelationAssist(AppContextProvider.getContext());
        player.setEventAssistHandler(new OnAssistPlayEventHandler() {
            @Override
            public void requestRetry(AssistPlay assist, Bundle bundle) {
                Activity activity = null;
                if (activityRef != null) {
                    activity = activityRef.get();
                }
                // Retry reaches the default handling only when VideoUtils accepts the activity; if
                // setActivity was never called, the activity checked is null.
                if (VideoUtils.isActivityAvailable(activity)) {
                    super.requestRetry(assist, bundle);
                }
            }
        });
        return player;
    }

    public void updateGestureCover(Context context, int sourceType) {
        // The receiver group is created only on the first call, or again after a reset to null.
        if (getReceiverGroup() == null) {
            setReceiverGroup(CoverFactory.getInstance().createReceiverGroup(context));
        }
        // The parameter hides the field and does not update it. Types 3 and 4 add the cover under
        // the key gesture_cover, type 2 removes it, and any other value leaves it as it is; for
        // example, calling with 4 and then 2 adds the cover and then removes it.
        switch (sourceType) {
            case 3:
            case 4:
                addReceiver("gesture_cover", new GestureCoverView(context));
                break;

            case 2:
                removeReceiver("gesture_cover");
                break;
        }
    }

    @Override
    protected void onInit() {

    }

    @Override
    protected void onDataSourceSet(DataSource dataSource) {
        
    }

    @Override
    public void destroy() {
        super.destroy();
        clearActivityRef();
        // After this, getInstance builds a new manager with a source type of 0 and no activity or
        // listener.
        instance = null;
        handleListener = null;
    }

    private PlayerActionListener handleListener;

    public void setOnHandleListener(PlayerActionListener listener) {
        this.handleListener = listener;
    }

    @Override
    protected void onPlayerEvent(int code, Bundle bundle) {

    }

    @Override
    protected void onErrorEvent(int code, Bundle bundle) {

    }

    @Override
    protected void onReceiverEvent(int code, Bundle bundle) {
        // -100 and -104 reach the listener only when one is set, -111 resets the player, and all
        // other codes are ignored.
        switch (code) {
            case -100:
                //点赞
                if (handleListener != null) {
                    handleListener.onLike();
                }
                break;

            case -104:
                //分享
                if (handleListener != null) {
                    handleListener.onShare();
                }
                break;

            case -111:
                this.reset();
                break;
        }
    }
}
