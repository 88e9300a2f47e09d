package com.allefen.util;

/**
 * Subclasses override onEvent; the default only logs a warning.
 */
public abstract class EventListener {
    
    /**
     * Tag for LogCat
     */
    private static final String TAG = EventListener.class.getName();
    
    /**
     * Callback from EventDispatcher for notification
     * 
     * @param eventId
     * @param data the data passed to the dispatch call
     * @param args
     */
    public void onEvent(final int eventId, final Object data, Object... args) {
        Logger2.warn(TAG, "event(int,object,object) not implemented");
    }
}
