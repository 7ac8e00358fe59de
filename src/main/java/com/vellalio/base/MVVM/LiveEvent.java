package com.vellalio.base.MVVM;

/**
 * The {@link EventLiveData} kind under the name its callers use: each value is delivered once.
 */
public class LiveEvent<T> extends EventLiveData<T> {
}
