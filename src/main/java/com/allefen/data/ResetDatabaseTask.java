package com.allefen.data;

class ResetDatabaseTask
        implements Runnable {
    public void run() {
        // close() may have cleared the database before this task runs, in which case nothing is
        // reset.
        if (DataManager.database != null) {
            DataManager.database.reset();
        }
    }

    final DataManager owner;

    ResetDatabaseTask(DataManager datamanager) {
        owner = datamanager;
    }
}
