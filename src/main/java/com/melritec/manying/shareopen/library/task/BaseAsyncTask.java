/*
 * An AsyncTask whose final doInBackground, onPostExecute and onCancelled forward to overridable
 * hooks. While the work runs it renames the worker thread and then restores the old name.
 */
package com.melritec.manying.shareopen.library.task;

import android.os.AsyncTask;

/**
 * AsyncTask with a name (given to its worker thread while it runs) and plain hooks:
 * runInBackground on the worker, onTaskResult / onTaskCancelled on the main thread.
 */
public abstract class BaseAsyncTask<P, Pr, R> extends AsyncTask<P, Pr, R> {

    /**
     * Null leaves the worker thread's name unchanged.
     */
    private final String name;

    protected BaseAsyncTask(String name) {
        this.name = name;
    }

    /**
     * Runs the task on the shared thread pool without parameters.
     */
    @SuppressWarnings("unchecked")
    public void startTask() {
        // Runs with no parameters, so runInBackground receives an empty array;
        // THREAD_POOL_EXECUTOR lets tasks run in parallel rather than on AsyncTask's default
        // serial executor.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @SafeVarargs
    @Override
    protected final R doInBackground(P... params) {
        Thread thread = Thread.currentThread();
        // Pool threads are reused, so the old name is kept and restored in finally, even when
        // runInBackground throws.
        String oldName = thread.getName();
        if (name != null) {
            thread.setName(name);
        }
        try {
            return runInBackground(params);
        } finally {
            thread.setName(oldName);
        }
    }

    /**
     * The work, on a worker thread.
     */
    @SuppressWarnings("unchecked")
    protected abstract R runInBackground(P... params);

    /**
     * Final so subclasses take the result through onTaskResult; AsyncTask does not call this for a
     * cancelled task.
     */
    @Override
    protected final void onPostExecute(R result) {
        onTaskResult(result);
    }

    /**
     * The result, on the main thread (not called when the task was cancelled).
     */
    protected void onTaskResult(R result) {
    }

    /**
     * AsyncTask's onCancelled(Result) calls this no-argument form by default, which forwards to
     * onTaskCancelled.
     */
    @Override
    protected final void onCancelled() {
        onTaskCancelled();
    }

    /**
     * Called on the main thread after the task was cancelled.
     */
    protected void onTaskCancelled() {
    }
}
