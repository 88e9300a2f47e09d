/*
 * Moves or relabels one button in a custom button group. DataManager.updateCustomButtonInGroup
 * queues the task, and run passes the group id, button id, new position, new label and callback to
 * the database unchanged; the database reports back through the callback.
 */
package com.allefen.data;

import com.allefen.util.AsyncCallback;

class UpdateCustomButtonInGroupTask
        implements Runnable {
    @Override
    public void run() {
        DataManager.database.updateCustomButtonInGroup(groupId, buttonId, position, label, callback);
    }

    final DataManager owner;
    final String groupId;
    final int buttonId;
    final int position;
    final String label;
    final AsyncCallback callback;

    UpdateCustomButtonInGroupTask(final DataManager datamanager, final String groupId, final int buttonId, final int position, final String label,
                                  AsyncCallback callback) {
        owner = datamanager;
        this.groupId = groupId;
        this.buttonId = buttonId;
        this.position = position;
        this.label = label;
        this.callback = callback;
    }
}
