package com.vellalio.base.MVVM;

/**
 * The {@link LiveData} kind under the name its callers use; keeps the last value for new observers.
 */
public class AppLiveData<T> extends LiveData<T> {
}
