/*
 * Removes one button, by id, from a custom button group in the database.
 * DataManager.removeCustomButtonFromGroup queues the task, and the callback is passed unchanged to
 * the database call so it can receive the outcome.
 */
package com.allefen.data;

import com.allefen.util.AsyncCallback;

class RemoveCustomButtonFromGroupTask
        implements Runnable {
    @Override
    public void run() {
        DataManager.database.removeCustomButtonFromGroup(groupId, buttonId, callback);
    }

    final DataManager owner;
    final String groupId;
    final int buttonId;
    final AsyncCallback callback;

    RemoveCustomButtonFromGroupTask(final DataManager datamanager, final String groupId, final int buttonId,
                                    AsyncCallback callback) {
        owner = datamanager;
        this.groupId = groupId;
        this.buttonId = buttonId;
        this.callback = callback;
    }
}
