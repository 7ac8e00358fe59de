package com.vellalio.base.MVVM;

import androidx.lifecycle.MutableLiveData;

/**
 * A LiveData that view models post to and pages observe; keeps the last value for new observers.
 */
public class LiveData<T> extends MutableLiveData<T> {
}
