/*
 * Bridges the token step to the fetch in syncReminders. With a token it calls
 * ReminderManager.fetchReminders with the original callback; otherwise it reports failure to that
 * callback, if there is one.
 */
package com.allefen.content.cloud;

import com.allefen.util.AsyncCallback;

final class ReminderFetchCallback extends AsyncCallback<Void> {

    final AsyncCallback callback;

    ReminderFetchCallback(AsyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void complete(boolean success, Void result, String error) {
        if (success) {
            ReminderManager.fetchReminders(callback);
        } else if (callback != null) {
            callback.complete(false, null, "could not get authToken, so cannot get reminders");
        }
    }
}
