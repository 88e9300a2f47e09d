/*
 * DataManager.removeCustomButtonGroups queues this task. It passes the current room id, stored
 * here as groupName, and the array of old group names to the database removal, together with the
 * callback that receives the outcome.
 */
package com.allefen.data;

import com.allefen.util.AsyncCallback;

class RemoveCustomButtonGroupsTask
        implements Runnable {
    @Override
    public void run() {
        DataManager.database.removeCustomButtonGroups(groupName, groupNames, callback);
    }

    final DataManager owner;
    final String groupName;
    final String[] groupNames;
    final AsyncCallback callback;

    RemoveCustomButtonGroupsTask(final DataManager datamanager, final String currentGroupName, final String[] groupnames,
                                 AsyncCallback callback) {
        owner = datamanager;
        groupName = currentGroupName;
        groupNames = groupnames;
        this.callback = callback;
    }
}
