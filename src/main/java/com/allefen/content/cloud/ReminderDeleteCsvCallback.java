/*
 * Token-step callback for cancelTeamReminder. On success it splits the comma-separated ids and
 * deletes each, so "7,9" sends two requests; an empty piece, as in "7,,9", is logged and skipped
 * by deleteReminder.
 */
package com.allefen.content.cloud;

import com.allefen.util.AsyncCallback;

final class ReminderDeleteCsvCallback extends AsyncCallback<Void> {

    final String reminderIds;

    ReminderDeleteCsvCallback(String reminderIds) {
        this.reminderIds = reminderIds;
    }

    @Override
    public void complete(boolean success, Void result, String error) {
        if (success) {
            final String[] items = reminderIds.split(",");
            for (String item : items) {
                ReminderManager.deleteReminder(item);
            }

        }
    }
}
