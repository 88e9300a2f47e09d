/*
 * Deletes an activity from the database by its id when run, so the activity must be non-null by
 * then.
 */
package com.allefen.data;

class RemoveActivityTask
        implements Runnable {
    public void run() {
        DataManager.database.removeActivity(activity.getId());
    }

    final DataManager owner;
    final MacroSequence activity;

    RemoveActivityTask(DataManager datamanager, MacroSequence macrosequence) {
        owner = datamanager;
        activity = macrosequence;
    }
}
