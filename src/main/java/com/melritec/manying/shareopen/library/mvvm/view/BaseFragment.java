/*
 * Base fragment with the same setup and teardown as the base activity: onCreate captures the host
 * activity, builds a presenter delegate, a per-instance id and a message helper, and registers on
 * the event bus when annotated; onDestroy cancels network and request work by that id, clears
 * queued main-thread runnables and unregisters. It also tracks whether the fragment is really seen
 * by the user by combining the started flag, isVisible() and the user-visible hint. onAttach,
 * onStart, onStop, onHiddenChanged, setUserVisibleHint and onDetach all funnel into
 * updateVisibleState, which reports each real change through onVisibilityChanged.
 */
package com.melritec.manying.shareopen.library.mvvm.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import com.melritec.manying.shareopen.library.MessageSequenceId;
import com.melritec.manying.shareopen.library.loading.LoadingHelper;
import com.melritec.manying.shareopen.library.network.NetworkManager;
import com.melritec.manying.shareopen.library.request.RequestManager;
import com.melritec.manying.shareopen.library.event.AutoRegisterEvents;
import com.melritec.manying.shareopen.library.event.EventBusUtil;
import com.vellalio.base.common.ActivityDelegate;

public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * Created lazily if asked for before onCreate, then replaced there; volatile so the null check
     * sees writes from other threads.
     */
    private volatile ActivityDelegate presenterDelegate;
    private String instanceId;
    /**
     * Captured in onCreate, so null before it, and not cleared on detach, unlike getActivity().
     */
    private Activity hostActivity;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True between onStart and onStop; one of the three conditions for counting as visible.
     */
    protected boolean started = false;
    /**
     * Last value reported to onVisibilityChanged; it starts false, so the first report is always
     * true.
     */
    private boolean visibleToUser = false;
    private LoadingHelper messageHelper;

    private void updateVisibleState(boolean fromUser) {//可见状态变化时通知 onVisibilityChanged
        // Skips the check when the incoming hint already matches the cached state. Example:
        // onStart passes true while the cache is false, so visibility is computed; if the fragment
        // is added, not hidden and hinted visible, it flips to true and onVisibilityChanged(true)
        // fires, and a later setUserVisibleHint(true) is then ignored.
        if (fromUser != visibleToUser) {
            boolean visible = isEffectivelyVisible();
            // The callback fires only on a real change, never twice in a row with the same value.
            if (visible != visibleToUser) {
                visibleToUser = visible;
                onVisibilityChanged(visibleToUser);
            }
        }
    }

    private void registerEvents() {
        if (this.getClass().isAnnotationPresent(AutoRegisterEvents.class)) {
            EventBusUtil.register(this);
        }
    }

    private void unregisterEvents() {
        if (this.getClass().isAnnotationPresent(AutoRegisterEvents.class)) {
            EventBusUtil.unregister(this);
        }
    }

    /**
     * 显示成功
     *
     * @param message
     */
    @Override
    public void showSuccess(String message) {
        messageHelper.showSuccess(message);
    }

    protected boolean isEffectivelyVisible() {
        boolean userVisibleHint = getUserVisibleHint();
        boolean visible = super.isVisible();
        // All three must hold; at onAttach started is still false, so that call cannot report
        // visible.
        return started && visible && userVisibleHint;
    }

    protected void onVisibilityChanged(boolean visible) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        if (getView() != null) {
            // Returns null before the view is created or after it is destroyed; the cast is
            // unchecked, so a wrong target type fails at the caller.
            return (T) getView().findViewById(id);
        }
        return null;
    }

    public Activity getHostActivity() {
        return hostActivity;
    }

    @Override
    public ActivityDelegate getPresenterDelegate() {
        if (this.presenterDelegate == null) {
            this.presenterDelegate = new ActivityDelegate(this);
        }
        return this.presenterDelegate;
    }

    @Override
    public BaseActivity getBaseActivity() {
        // Requires the host to be a BaseActivity or the cast throws; returns null before onCreate.
        return (BaseActivity) getHostActivity();
    }


    protected boolean isHostFinishing() {//Activty开始销毁，生命周期的重要表示
        Activity activity = getActivity();
        // Also true once the fragment is detached and getActivity() returns null.
        return activity == null || activity.isFinishing();
    }

    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    protected void updateStarted(boolean started) {
        // The flag is set before updateVisibleState reads it through isEffectivelyVisible.
        this.started = started;
        updateVisibleState(started);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        updateVisibleState(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
        presenterDelegate = new ActivityDelegate(this);
        if (instanceId == null) {
            instanceId = getClass().getName() + "@" + MessageSequenceId.gen();
        }
        // Built on the activity captured above, so the helper is bound to the host rather than the
        // fragment.
        messageHelper = new LoadingHelper(hostActivity);
        registerEvents();
    }

    @Override
    public void onDestroy() {
        NetworkManager.cancelRequests(instanceId);
        // A null token drops every runnable and message posted through postOnMainThread or
        // postDelayedOnMainThread.
        mainHandler.removeCallbacksAndMessages(null);
        RequestManager.getInstance().cancel(instanceId);
        unregisterEvents();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // By now the fragment is no longer added, so a fragment still marked visible re-evaluates
        // to invisible.
        updateVisibleState(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden means not visible, so the flag is inverted before re-evaluating.
        updateVisibleState(!hidden);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        updateStarted(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        updateStarted(false);
    }

    public void postOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void postDelayedOnMainThread(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    @Override
    public void setUserVisibleHint(boolean isFragmentVisible) {
        super.setUserVisibleHint(isFragmentVisible);
        updateVisibleState(isFragmentVisible);
    }


    @Override
    public void dismissLoading() {
        messageHelper.dismissLoading();
    }

    /**
     * 显示通知
     *
     * @param text
     */
    public void showNotice(String text) {
        messageHelper.showInfo(text);
    }

    /**
     * 显示警告
     *
     * @param text
     */
    @Override
    public void showWarning(String text) {
        messageHelper.showLoading(text);
    }

    /**
     * 显示错误
     *
     * @param text
     */
    @Override
    public void showError(String text) {
        messageHelper.showError(text);
    }

    /**
     * 数据更新
     */
    @Override
    public void onDataUpdated(String message, String data) {
    }

    /**
     * 消息
     */
    @Override
    public void onMessageReceived(String message) {
    }

    /**
     * 状态改变
     */
    @Override
    public void onStateChanged(String state, String stateData) {
    }

    @Override
    public String getInstanceId() {
        return instanceId;
    }
}
