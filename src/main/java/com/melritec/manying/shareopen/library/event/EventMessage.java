/*
 * Event payload for the bus, pairing an EventType tag with a generic data value; both are set in
 * the constructor and can be replaced through setters.
 */
package com.melritec.manying.shareopen.library.event;

public class EventMessage<T> {
    private EventType type;
    private T data;

    public EventMessage(EventType type, T data) {
        this.type = type;
        this.data = data;
    }

    public EventType getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    public void setType(EventType type) {
        this.type = type;
    }

    public void setData(T data) {
        this.data = data;
    }
}
