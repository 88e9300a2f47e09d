/*
 * Unlinks an activity from a room in the database; DataManager.removeActivityFromRoom queues it
 * and notifies its tracker even if posting throws.
 */
package com.allefen.data;

class RemoveActivityFromRoomTask
        implements Runnable {
    public void run() {
        DataManager.database.removeActivityFromRoom(activity, room);
    }

    final DataManager owner;
    final MacroSequence activity;
    final CustomRemote room;

    RemoveActivityFromRoomTask(DataManager datamanager, MacroSequence macrosequence, CustomRemote customRemote) {
        owner = datamanager;
        activity = macrosequence;
        room = customRemote;
    }
}
