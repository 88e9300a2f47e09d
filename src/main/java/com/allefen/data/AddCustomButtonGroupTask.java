/*
 * Defers adding a named custom button group until the task is run.
 * DataManager.addCustomButtonGroup queues it with ThreadManager.postDb, and run hands the callback
 * straight to the database call so the database can report the result.
 */
package com.allefen.data;

import com.allefen.util.AsyncCallback;

class AddCustomButtonGroupTask
        implements Runnable {
    @Override
    public void run() {
        // Reads the static DataManager.database when the task runs, not when it is built.
        DataManager.database.addCustomButtonGroup(groupName, group, callback);
    }

    final DataManager owner;
    final String groupName;
    final ButtonGroup group;
    final AsyncCallback callback;

    AddCustomButtonGroupTask(final DataManager datamanager, final String groupname, final ButtonGroup group,
                             AsyncCallback callback) {
        owner = datamanager;
        groupName = groupname;
        this.group = group;
        this.callback = callback;
    }
}
