/*
 * Runs getChannelsByProviderId on the static DataManager.database with the captured string and
 * callback. Any reply comes from that call, because this task never calls the callback itself.
 */
package com.allefen.data;

import com.allefen.util.AsyncCallback;

class KeyCallbackTask implements Runnable {

    final DataManager owner;

    final String text;
    final AsyncCallback callback;

    KeyCallbackTask(DataManager owner, String text, AsyncCallback callback) {
        this.owner = owner;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public void run() {
        DataManager.database.getChannelsByProviderId(text, callback);
    }
}
