package com.allefen.data;

import com.allefen.live.BundleSerializer;

/**
 * Closes the database that was open when the task was queued; DataManager.close() clears the
 * static reference right after queueing it.
 */
class CloseDatabaseTask
        implements Runnable {
    public void run() {
        database.close();
    }

    final DataManager owner;
    final BundleSerializer database = DataManager.database;

    CloseDatabaseTask(DataManager datamanager) {
        owner = datamanager;
    }
}
