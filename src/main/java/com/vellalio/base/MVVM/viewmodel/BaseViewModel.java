package com.vellalio.base.MVVM.viewmodel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;

/**
 * View model base; pages add it as an observer of their lifecycle.
 */
public abstract class BaseViewModel extends ViewModel implements LifecycleObserver {

    /** Called when the observed page is destroyed; subclasses override it. */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
    }
}
