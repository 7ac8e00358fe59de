/*
 * Keeps one app-wide LiveData flag that starts false; the count setter posts to it, and observers
 * see the latest value.
 */
package com.melritec.manying.widget.unread;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Holds whether the user has finished tasks not yet looked at; pages observe it to show a red
 * point on the history entrance and on the "me" tab.
 */
public class UnreadTaskManager {
    private static final UnreadTaskManager INSTANCE = new UnreadTaskManager();

    private final MutableLiveData<Boolean> hasUnread = new MutableLiveData<>(false);

    private UnreadTaskManager() {
    }

    public static UnreadTaskManager getInstance() {
        return INSTANCE;
    }

    /** True while unread tasks exist. */
    public LiveData<Boolean> getHasUnread() {
        return hasUnread;
    }

    /** Stores the server's count of unread tasks; any count above 0 means unread. */
    public void setTaskNotRead(int count) {
        // postValue lets this run off the main thread; for example, 3 gives true, while 0 or a
        // negative count gives false.
        hasUnread.postValue(count > 0);
    }
}
