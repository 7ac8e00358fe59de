package com.vellalio.base.MVVM.viewmodel;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModel;

/**
 * View model base; pages add it as an observer of their lifecycle.
 */
public abstract class BaseViewModel extends ViewModel implements LifecycleObserver {
}
