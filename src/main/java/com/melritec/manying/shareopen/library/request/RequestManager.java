/*
 * A process-wide singleton mapping each tag to the calls started under it. BaseApiClient adds a
 * call before it is enqueued and removes it when it ends; cancel takes a tag's whole list and
 * cancels each call, and BaseApiClient's callbacks then see isCanceled and report nothing.
 */
package com.melritec.manying.shareopen.library.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Keeps the requests in flight under the tag of the page that started them, so that a page can
 * cancel its requests when it goes away.
 */
public class RequestManager {
    /**
     * Tag to calls in flight; remove drops a tag once its list is empty, so only tags with live
     * calls stay.
     */
    private final Map<String, List<Call<?>>> calls = new HashMap<>();

    /**
     * Holder idiom: the class loader creates INSTANCE on the first getInstance, once and
     * thread-safely.
     */
    private static final class InstanceHolder {
        private static final RequestManager INSTANCE = new RequestManager();
    }

    public static RequestManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private RequestManager() {
    }

    /** Records a request started under the tag. */
    public synchronized void add(String tag, Call<?> call) {
        // The first call under a tag creates its list.
        List<Call<?>> list = calls.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            calls.put(tag, list);
        }
        list.add(call);
    }

    /** Forgets a request that has ended. */
    public synchronized void remove(String tag, Call<?> call) {
        List<Call<?>> list = calls.get(tag);
        if (list != null) {
            // Removing a call that is not in the list, such as one already taken by cancel,
            // changes nothing.
            list.remove(call);
            if (list.isEmpty()) {
                calls.remove(tag);
            }
        }
    }

    /** Cancels every request still in flight under the tag; their callbacks are not called. */
    public void cancel(String tag) {
        List<Call<?>> list;
        // The list is taken out under the lock and cancelled outside it; the remove calls that
        // follow for these calls find no list and do nothing.
        synchronized (this) {
            list = calls.remove(tag);
        }
        if (list != null) {
            for (Call<?> call : list) {
                // BaseApiClient's callback then sees isCanceled and returns without calling
                // success, failure or finish.
                call.cancel();
            }
        }
    }
}
