/*
 * Removes the ManageReminders ribbon at the fragment's recorded reminder index, on the main thread
 * where ReminderCallback posts it.
 */
package com.allefen.ui;

class ReminderRemovalRunnable implements Runnable {

    final ReminderCallback callback;

    ReminderRemovalRunnable(ReminderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.receiver.fragment.rowAdapter.removeRibbon(callback.receiver.fragment.reminderIndex, "ManageReminders");
    }
}
