/*
 * Runs an AsyncCallback on whichever thread AsyncCallback.postComplete posted it to, logging any
 * Throwable from the callback's run instead of letting it escape into that thread.
 */
package com.allefen.util;

/**
 * Runnable which does delivery, logging anything the callback throws.
 */
class CallbackRunner implements Runnable {
    
    final AsyncCallback owner;
    final AsyncCallback callback;
    
    CallbackRunner(final AsyncCallback owner, final AsyncCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        try {
            callback.run();
        } catch (final Throwable t) {
            Logger2.error(AsyncCallback.TAG, AsyncCallback.TAG, t);
        }
    }
}
