/*
 * Base activity that plugs each screen into shared infrastructure. onCreate sets the immersive
 * status bar, hands the activity to AppContextProvider and the activity stack, builds a presenter
 * delegate, a per-instance id and a message helper, reads arguments, and finally registers on the
 * event bus when the class carries AutoRegisterEvents. onDestroy removes it from the stack,
 * cancels network and request work keyed by the instance id, drops queued main-thread runnables
 * and unregisters. Arguments reach the onArgumentsReady hook through readArguments from the launch
 * intent, saved state and new intents, while onSaveArguments lets subclasses write their own
 * state.
 */
package com.melritec.manying.shareopen.library.mvvm.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.melritec.manying.shareopen.library.MessageSequenceId;
import com.melritec.manying.shareopen.library.loading.LoadingHelper;
import com.melritec.manying.shareopen.library.network.NetworkManager;
import com.melritec.manying.shareopen.library.request.RequestManager;
import com.melritec.manying.shareopen.library.utils.KeyboardUtil;
import com.melritec.manying.shareopen.library.utils.StatusBarUtil;
import com.melritec.manying.shareopen.library.event.AutoRegisterEvents;
import com.melritec.manying.shareopen.library.event.EventBusUtil;
import com.vellalio.base.MVVM.application.AppContextProvider;
import com.vellalio.base.common.ActivityDelegate;
import com.vellalio.base.utils.Logger;
import com.vellalio.base.manager.ActivityStackManager;

public class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * Created lazily by getPresenterDelegate when asked for before onCreate, then replaced by
     * onCreate with a fresh delegate; volatile so the null check sees a write made on another
     * thread.
     */
    private volatile ActivityDelegate presenterDelegate;
    /**
     * Built as the full class name, an at sign and a generated sequence value; onDestroy passes it
     * to NetworkManager and RequestManager to cancel this screen's work.
     */
    private String instanceId;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread; onDestroy clears
     * everything still queued on it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only in onCreate, so the show and dismiss methods must not be called before onCreate
     * runs.
     */
    private LoadingHelper messageHelper;

    private void registerEvents() {
        // AutoRegisterEvents is not marked @Inherited, so only a class annotated itself registers;
        // a subclass of an annotated activity does not.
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
     * 以 CLEAR_TOP 方式启动页面并关闭当前页面
     *
     * @param activityClass
     */
    protected void startActivityClearTop(Class activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // The current screen closes even when it does not sit above the target, since CLEAR_TOP
        // only removes activities above an existing instance of the target.
        finish();
    }

    /**
     * 从保存的状态或启动 Intent 中读取参数
     *
     * @param savedInstanceState
     */
    protected final void initArguments(Bundle savedInstanceState) {
        // Saved state takes precedence, so after a recreation the intent is ignored;
        // onRestoreInstanceState later hands the same bundle to onArgumentsReady again, so that
        // hook must tolerate being called twice.
        if (savedInstanceState != null) {
            readArguments(savedInstanceState, null);
        } else {
            if (getIntent() != null) {
                readArguments(null, getIntent());
            }
        }
    }

    protected void onArgumentsReady(@NonNull Bundle args) {
    }

    protected void onSaveArguments(@NonNull Bundle outState) {
    }

    public void exitActivity() {
        finish();
    }

    public void postOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void postDelayedOnMainThread(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    public void removeMainThreadCallbacks(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    protected final void readArguments(Bundle savedInstance, Intent intent) {
        if (savedInstance == null && intent == null) {
            return;
        }
        // RuntimeExceptions thrown by a subclass's onArgumentsReady are printed and swallowed so
        // the screen still opens.
        try {
            // When both are given the saved bundle wins; an intent without extras yields null and
            // returns without calling the hook.
            Bundle args = savedInstance == null ? intent.getExtras() : savedInstance;
            if (args == null) {
                return;
            }
            onArgumentsReady(args);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void showNotice(String text) {
        messageHelper.showInfo(text);
    }

    @Override
    public void showSuccess(String message) {
        messageHelper.showSuccess(message);
    }

    public boolean shouldHandleBack() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {//点击输入框以外区域时隐藏键盘
        // Only ACTION_DOWN is checked, once per gesture; the event is always passed on to super so
        // the tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtil.shouldHideKeyboard(v, ev.getX(), ev.getY())) {
                KeyboardUtil.hideKeyboard(this, v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void finish() {
        // Calls made while already finishing do nothing, so exitActivity and startActivityClearTop
        // never finish the activity twice.
        if (!this.isFinishing()) {
            super.finish();
            return;
        }
    }

    @Override
    public ActivityDelegate getPresenterDelegate() {
        // Lazy path for callers that reach the delegate before onCreate; onCreate overwrites it.
        if (this.presenterDelegate == null) {
            this.presenterDelegate = new ActivityDelegate(this);
        }
        return this.presenterDelegate;
    }

    protected boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Applied before super.onCreate, so before any content view exists.
        StatusBarUtil.setImmersive(this, isImmersiveEnabled());
        super.onCreate(savedInstanceState);
        AppContextProvider.get().attachActivity(this);
        ActivityStackManager.getInstance().addActivity(this);
        presenterDelegate = new ActivityDelegate(this);
        // Built once per instance; every later cancellation uses this same key.
        if (instanceId == null) {
            instanceId = getClass().getName() + "@" + MessageSequenceId.gen();
        }
        messageHelper = new LoadingHelper(this);
        initArguments(savedInstanceState);
        // Registration comes last, so sticky events delivered during register reach a screen whose
        // arguments are already read.
        registerEvents();
    }

    @Override
    protected void onDestroy() {
        ActivityStackManager.getInstance().removeActivity(this);
        NetworkManager.cancelRequests(instanceId);
        // A null token removes every pending runnable and message, so delayed posts cannot run
        // against a destroyed activity.
        mainHandler.removeCallbacksAndMessages(null);
        RequestManager.getInstance().cancel(instanceId);
        unregisterEvents();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // The back key is consumed even when shouldHandleBack returns false, in which case
                // releasing it does nothing.
                if (shouldHandleBack()) {
                    exitActivity();
                }
                return true;
            }
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuse of a running instance delivers the new extras to onArgumentsReady.
        readArguments(null, intent);
    }

    @Override
    protected final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        readArguments(savedInstanceState, null);
    }

    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // super runs first so the cleared keys overwrite what it wrote; the finally block makes
        // onSaveArguments run even if clearing throws.
        try {
            if (outState != null) {
                // 不保存 Fragment 和视图层级状态
                outState.putParcelable("android:support:fragments", null);
                outState.putParcelable("android:viewHierarchyState", null);
            }
        } catch (Exception e) {
            Logger.error(instanceId, e);
        } finally {
            if (outState != null) {
                onSaveArguments(outState);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Anything shown through the helper is dismissed once the screen is no longer visible.
        messageHelper.dismissLoading();
    }

    @Override
    public void dismissLoading() {
        messageHelper.dismissLoading();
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
     *
     * @param message
     * @param data
     */
    @Override
    public void onDataUpdated(String message, String data) {
    }

    /**
     * 消息
     *
     * @param message
     */
    @Override
    public void onMessageReceived(String message) {
    }

    /**
     * 状态改变
     *
     * @param state
     * @param stateData
     */
    @Override
    public void onStateChanged(String state, String stateData) {
    }

    @Override
    public String getInstanceId() {
        return instanceId;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }
}
