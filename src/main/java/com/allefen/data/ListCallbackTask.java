/*
 * Runs saveChannelList on the static DataManager.database with the captured raw List and callback.
 * Reporting back is left to that call.
 */
package com.allefen.data;

import java.util.List;

import com.allefen.util.AsyncCallback;

class ListCallbackTask implements Runnable {

    final DataManager owner;

    final List list;
    final AsyncCallback callback;

    ListCallbackTask(DataManager owner, List list, AsyncCallback callback) {
        this.owner = owner;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void run() {
        DataManager.database.saveChannelList(list, callback);
    }
}
