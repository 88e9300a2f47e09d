package com.allefen.util;

/**
 * Simple callback that forwards the key and the actual callback, ignoring the result.
 *
 */
final class StringForwardingCallback extends AsyncCallback<String> {
    final String key;
    final AsyncCallback callback;

    StringForwardingCallback(String key, AsyncCallback callback) {
        this.key = key;
        this.callback = callback;
    }

    /**
     * The result string and the error are both dropped. Only the key and the callback are passed
     * on.
     */
    @Override
    public void complete(boolean ok, String s, String error) {
        NotificationUtil.fetchNotificationRibbon(key, callback);
    }
}
