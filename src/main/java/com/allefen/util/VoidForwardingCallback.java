/*
 * Ignores the outcome, result and error of the call it waits on. Whatever happened, it asks
 * NotificationUtil to request the ribbon for its key with the wrapped callback.
 */
package com.allefen.util;

/**
* Simple callback that forwards to the actual callback.
*
*/
final class VoidForwardingCallback extends AsyncCallback<Void> {
    final String key;
    final AsyncCallback callback;

    VoidForwardingCallback(String key, AsyncCallback callback) {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void complete(boolean ok, Void aVoid, String error) {
        NotificationUtil.requestNotificationRibbon(key, callback);
    }
}
