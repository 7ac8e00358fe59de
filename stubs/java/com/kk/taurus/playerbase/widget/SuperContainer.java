/*
 * Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by any registry): a small player
 * over android.media.MediaPlayer with the receiver/cover API that the app uses.
 */
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiver;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.OnTouchGestureListener;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;

/** Holds the render view under the covers of a receiver group and passes events to them. */
public class SuperContainer extends FrameLayout {
    private final FrameLayout renderContainer;
    private final FrameLayout coverContainer;
    private IReceiverGroup receiverGroup;
    private OnReceiverEventListener receiverEventListener;
    private PlayerStateGetter stateGetter;
    private boolean gestureEnable = true;
    private boolean gestureScrollEnable = true;
    private boolean scrolling;
    private final GestureDetector gestureDetector;

    private final OnReceiverEventListener internalReceiverListener = (eventCode, bundle) -> {
        if (receiverEventListener != null) {
            receiverEventListener.onReceiverEvent(eventCode, bundle);
        }
        // Receivers hear each other's events too.
        if (receiverGroup != null) {
            receiverGroup.forEach(receiver -> receiver.onReceiverEvent(eventCode, bundle));
        }
    };

    private final IReceiverGroup.OnReceiverGroupChangeListener groupChangeListener =
            new IReceiverGroup.OnReceiverGroupChangeListener() {
                @Override
                public void onReceiverAdd(String key, IReceiver receiver) {
                    attachReceiver(receiver);
                }

                @Override
                public void onReceiverRemove(String key, IReceiver receiver) {
                    detachReceiver(receiver);
                }
            };

    public SuperContainer(Context context) {
        super(context);
        renderContainer = new FrameLayout(context);
        coverContainer = new FrameLayout(context);
        addView(renderContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(coverContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                forEachGestureListener(l -> l.onDown(e));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                forEachGestureListener(l -> l.onSingleTapUp(e));
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                forEachGestureListener(l -> l.onDoubleTap(e));
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!gestureScrollEnable) {
                    return false;
                }
                scrolling = true;
                forEachGestureListener(l -> l.onScroll(e1, e2, dx, dy));
                return true;
            }
        });
    }

    private interface GestureCall {
        void call(OnTouchGestureListener listener);
    }

    private void forEachGestureListener(GestureCall call) {
        if (receiverGroup == null) {
            return;
        }
        receiverGroup.forEach(receiver -> {
            if (receiver instanceof OnTouchGestureListener) {
                call.call((OnTouchGestureListener) receiver);
            }
        });
    }

    public void setGestureEnable(boolean enable) {
        this.gestureEnable = enable;
    }

    public void setGestureScrollEnable(boolean enable) {
        this.gestureScrollEnable = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!gestureEnable) {
            return super.onTouchEvent(event);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scrolling) {
            scrolling = false;
            forEachGestureListener(OnTouchGestureListener::onEndGesture);
        }
        return handled || super.onTouchEvent(event);
    }

    /** Puts the view that shows the video under the covers. */
    public void setRenderView(View view) {
        renderContainer.removeAllViews();
        if (view != null) {
            renderContainer.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void setStateGetter(PlayerStateGetter stateGetter) {
        this.stateGetter = stateGetter;
        if (receiverGroup != null) {
            receiverGroup.forEach(receiver -> receiver.bindStateGetter(stateGetter));
        }
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        this.receiverEventListener = listener;
    }

    /** Replaces the receivers; covers are laid out by level. */
    public void setReceiverGroup(IReceiverGroup group) {
        if (group == receiverGroup) {
            return;
        }
        removeReceiverGroup();
        receiverGroup = group;
        if (group != null) {
            group.forEach(this::attachReceiver);
            group.addOnReceiverGroupChangeListener(groupChangeListener);
        }
    }

    public IReceiverGroup getReceiverGroup() {
        return receiverGroup;
    }

    private void removeReceiverGroup() {
        if (receiverGroup != null) {
            receiverGroup.removeOnReceiverGroupChangeListener(groupChangeListener);
            receiverGroup.forEach(this::detachReceiver);
        }
        coverContainer.removeAllViews();
        receiverGroup = null;
    }

    private void attachReceiver(IReceiver receiver) {
        receiver.bindReceiverEventListener(internalReceiverListener);
        receiver.bindStateGetter(stateGetter);
        if (receiver instanceof BaseCover) {
            BaseCover cover = (BaseCover) receiver;
            View view = cover.getView();
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            // Covers stay sorted by their exact level number, and each new cover goes after every
            // cover of equal or lower level. The cover view's own tag is overwritten to hold that
            // level. PlayerBase instead groups covers into low, medium and high level containers
            // and does not touch the view's tag.
            view.setTag(cover.getCoverLevel());
            int index = 0;
            while (index < coverContainer.getChildCount()) {
                Object tag = coverContainer.getChildAt(index).getTag();
                if (tag instanceof Integer && (Integer) tag > cover.getCoverLevel()) {
                    break;
                }
                index++;
            }
            coverContainer.addView(view, index, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
    }

    private void detachReceiver(IReceiver receiver) {
        if (receiver instanceof BaseCover) {
            coverContainer.removeView(((BaseCover) receiver).getView());
        }
        receiver.bindReceiverEventListener(null);
        receiver.bindStateGetter(null);
    }

    public void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        if (receiverGroup != null) {
            receiverGroup.forEach(receiver -> receiver.onPlayerEvent(eventCode, bundle));
        }
    }

    public void dispatchErrorEvent(int eventCode, Bundle bundle) {
        if (receiverGroup != null) {
            receiverGroup.forEach(receiver -> receiver.onErrorEvent(eventCode, bundle));
        }
    }

    /** Detaches the receivers. */
    public void destroy() {
        removeReceiverGroup();
        receiverEventListener = null;
    }
}
