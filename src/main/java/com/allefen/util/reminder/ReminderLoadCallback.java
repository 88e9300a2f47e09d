package com.allefen.util.reminder;

import com.allefen.util.AsyncCallback;

/**
 * Once the device's local reminders are read, loads the full reminder map for the callback.
 */
final class ReminderLoadCallback extends AsyncCallback<Void> {
    final ReminderManager manager;
    final AsyncCallback callback;

    ReminderLoadCallback(ReminderManager manager, AsyncCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void complete(boolean isSuccess, Void result, String message) {
        manager.loadReminders(new TeamDetailsSource(), callback);
    }
}
