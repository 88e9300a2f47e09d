package com.allefen.data;

/**
 * Reads DataManager.database when it runs, not when it is queued.
 */
class CloseDatabaseTask
        implements Runnable {
    public void run() {
        // Uses the static reference, not owner.
        DataManager.database.close();
    }

    final DataManager owner;

    CloseDatabaseTask(DataManager datamanager) {
        owner = datamanager;
    }
}
