package com.allefen.data;

import com.allefen.live.BundleSerializer;

class ResetDatabaseTask
        implements Runnable {
    public void run() {
        // The database open when the task was queued, as CloseDatabaseTask closes it: a close()
        // queued right after (a reset from settings) clears the static reference at once.
        if (database != null) {
            database.reset();
        }
    }

    final DataManager owner;
    final BundleSerializer database = DataManager.database;

    ResetDatabaseTask(DataManager datamanager) {
        owner = datamanager;
    }
}
