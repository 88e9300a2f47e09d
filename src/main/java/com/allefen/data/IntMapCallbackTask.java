/*
 * Runs updateIrCodes on the static DataManager.database with the captured int id and raw map, then
 * reports through the optional callback.
 */
package com.allefen.data;

import java.util.Map;

import com.allefen.util.AsyncCallback;

class IntMapCallbackTask implements Runnable {

    final DataManager owner;

    final int id;
    final Map map;
    final AsyncCallback callback;

    IntMapCallbackTask(DataManager owner, int id, Map map, AsyncCallback callback) {
        this.owner = owner;
        this.id = id;
        this.map = map;
        this.callback = callback;
    }

    @Override
    public void run() {
        DataManager.database.updateIrCodes(id, map);
        // If updateIrCodes returns normally, a non-null callback gets true, the id as text (42
        // becomes "42") and an empty message. If it throws, the callback is skipped.
        if (callback != null) {
            callback.complete(true, String.valueOf(id), "");
        }
    }
}
