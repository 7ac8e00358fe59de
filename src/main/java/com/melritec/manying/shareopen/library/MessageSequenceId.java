/*
 * Hands out process-wide unique integer ids wrapped in value objects that compare and hash by that
 * id, so they can serve as map keys or message tags.
 */
package com.melritec.manying.shareopen.library;

import androidx.annotation.Keep;

import java.util.concurrent.atomic.AtomicInteger;

@Keep
public class MessageSequenceId {

    private static final int MIN_ID = 1000000;

    private static AtomicInteger baseId = new AtomicInteger(MIN_ID);

    private int mId = 0;

    private MessageSequenceId() {
    }

    public synchronized static MessageSequenceId gen() {
        MessageSequenceId sequenceId = new MessageSequenceId();
        // The counter starts at MIN_ID and is incremented before it is read, so the first id is
        // 1000001 and the next 1000002; past Integer.MAX_VALUE it wraps to negative values.
        sequenceId.mId = baseId.incrementAndGet();
        return sequenceId;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        if (!(obj instanceof MessageSequenceId))
            return false;
        return ((MessageSequenceId) obj).mId == mId;
    }

    public int getId() {
        return mId;
    }

    @Override
    public int hashCode() {
        return mId;
    }

}
