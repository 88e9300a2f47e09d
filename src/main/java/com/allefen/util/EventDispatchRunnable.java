package com.allefen.util;

/**
 * Holds one dispatch's arguments so delivery can run later as a Runnable.
 */
class EventDispatchRunnable implements Runnable {
    
    /**
     * Our owner
     */
    final EventDispatcher source;
    
    /**
     * Forwarded by dispatch
     */
    final int eventId;
    
    /**
     * Forwarded by dispatch
     */
    final Object data;
    
    /**
     * Forwarded by dispatch
     */
    final Object[] args;
    
    /**
     * Create the runnable with dispatch parameters
     * 
     * @param source the source EventDispatcher
     * @param eventId
     * @param data
     * @param args
     */
    EventDispatchRunnable(final EventDispatcher source, final int eventId, final Object data, final Object[] args) {
        
        this.source = source;
        this.eventId = eventId;
        this.data = data;
        this.args = args;
    }
    
    /**
     * Every element of getListeners must be an EventListener, or the cast throws; a throw from one
     * listener also stops delivery to those not yet reached.
     */
    @Override
    public void run() {
        // snarf a snapshot
        final Object[] listeners = source.getListeners();
        
        // send it off, last listener first
        for (int i = listeners.length - 1; i >= 0; i--) {
            ((EventListener) listeners[i]).onEvent(eventId, data, args);
        }
    }
}
