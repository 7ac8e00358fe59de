/*
 * A static map from tag to client, shared by all threads under the class lock. put also hands the
 * tag to a BaseApiClient so its requests are recorded under it; cancelRequests removes the client
 * and cancels that tag's calls through RequestManager.
 */
package com.melritec.manying.shareopen.library.network;

import com.melritec.manying.shareopen.library.request.RequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of API clients by tag (a page's instance id, or a manager's name). A page's client
 * and its requests are dropped by cancelRequests when the page is destroyed.
 */
public class NetworkManager {
    /**
     * One client per tag; a second put under the same tag replaces the first.
     */
    private static final Map<String, Object> clients = new HashMap<>();

    private NetworkManager() {
    }

    /** Returns the client stored under the tag if it is of the given class, else null. */
    public static synchronized <T> T get(String tag, Class<T> cls) {
        Object client = clients.get(tag);
        // isInstance is false for null, so a missing tag and a client of another class both give
        // null.
        return cls.isInstance(client) ? cls.cast(client) : null;
    }

    /** Stores a client under the tag; an API client then reports this tag to its callbacks. */
    public static synchronized void put(String tag, Object client) {
        // The tag is set before the client becomes visible in the map, so get never returns a
        // client still carrying its old tag.
        if (client instanceof BaseApiClient) {
            ((BaseApiClient<?>) client).setTag(tag);
        }
        clients.put(tag, client);
    }

    /** Drops the tag's client and cancels its requests in flight. */
    public static void cancelRequests(String tag) {
        // Only the map removal is locked; cancelling runs outside this lock and uses
        // RequestManager's own lock.
        synchronized (NetworkManager.class) {
            clients.remove(tag);
        }
        RequestManager.getInstance().cancel(tag);
    }
}
