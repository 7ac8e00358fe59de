/*
 * Wraps each observer in a check on one shared pending flag: setValue raises the flag, and the
 * first wrapped observer to run lowers it, so each value reaches at most one observer, once.
 */
package com.vellalio.base.MVVM;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One-shot LiveData: each value set or posted is delivered once, so an observer that attaches
 * later (e.g. after the page is recreated) does not receive an event that was already handled.
 */
public class EventLiveData<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, value -> {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(T value) {
        // Set before delivery; postValue ends in setValue on the main thread, so posted values
        // raise the flag too.
        pending.set(true);
        super.setValue(value);
    }
}
