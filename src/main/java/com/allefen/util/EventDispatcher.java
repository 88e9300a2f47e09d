package com.allefen.util;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps a list of EventListeners and posts each dispatch to the non-UI thread, where
 * EventDispatchRunnable delivers it to a snapshot of the listeners, last added first.
 */
public class EventDispatcher {

    static final String TAG = EventDispatcher.class.getName();

    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

    public void addListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void clear() {
        listeners.clear();
    }

    public Object[] getListeners() {
        return listeners.toArray();
    }

    /**
     * Posts the event; listeners are called later on the non-UI thread, in posting order.
     */
    public void dispatch(int eventId, Object data, Object... args) {
        ThreadManager.postNonUi(TAG, "dispatch " + eventId, new EventDispatchRunnable(this, eventId, data, args));
    }
}
