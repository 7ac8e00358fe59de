/*
 * Narrows BaseAsyncTask so that a subclass takes its result through onResult.
 */
package com.melritec.manying.shareopen.library.task;

/**
 * A {@link BaseAsyncTask} whose result arrives in onResult.
 */
public abstract class SimpleAsyncTask<P, Pr, R> extends BaseAsyncTask<P, Pr, R> {

    protected SimpleAsyncTask(String name) {
        super(name);
    }

    /**
     * Final, so onResult is the only result hook left to override.
     */
    @Override
    protected final void onTaskResult(R result) {
        onResult(result);
    }

    /**
     * The result, on the main thread.
     */
    protected void onResult(R result) {
    }
}
