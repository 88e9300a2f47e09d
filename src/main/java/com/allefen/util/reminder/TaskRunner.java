package com.allefen.util.reminder;

import com.allefen.util.AsyncCallback;

/**
 * Loads the reminder list off the UI thread for fetchReminders.
 */
final class TaskRunner implements Runnable {
    final ReminderManager manager;
    final AsyncCallback callback;
    final boolean showLoading;

    TaskRunner(ReminderManager manager, AsyncCallback callback, boolean showLoading) {
        this.manager = manager;
        this.callback = callback;
        this.showLoading = showLoading;
    }

    @Override
    public void run() {
        manager.loadReminderState(callback);
    }
}
