/*
 * Runs removeChannelList on the static DataManager.database with the captured string and callback.
 * Any reply comes through that call.
 */
package com.allefen.data;

import com.allefen.util.AsyncCallback;

class ValueCallbackTask implements Runnable {

    final DataManager owner;

    final String text;
    final AsyncCallback callback;

    ValueCallbackTask(DataManager owner, String text, AsyncCallback callback) {
        this.owner = owner;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public void run() {
        DataManager.database.removeChannelList(text, callback);
    }
}
