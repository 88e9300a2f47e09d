/*
 * Token-step callback for cancelShowReminder: after ensureAuthToken succeeds it asks
 * ReminderManager to delete the given show reminder id; a failed token step is ignored.
 */
package com.allefen.content.cloud;

import com.allefen.util.AsyncCallback;

final class CancelShowReminderCallback extends AsyncCallback<Void> {

    final String reminderId;

    CancelShowReminderCallback(String reminderId) {
        this.reminderId = reminderId;
    }

    @Override
    public void complete(boolean success, Void result, String error) {
        if (success) {
            ReminderManager.deleteReminder(reminderId);
        }
    }
}
