/*
 * Background task that deletes all of a user's reminders on the cloud with one blocking request.
 * It runs only when the given id is numeric and the current user has a session token; that
 * session's token is sent. An I/O error is logged as a warning.
 */
package com.allefen.content.cloud;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.content.ContentRoomManager;
import com.allefen.util.Logger2;

import java.io.IOException;

final class ResetRemindersTask implements Runnable {

    final String userId;

    ResetRemindersTask(String userId) {
        this.userId = userId;
    }

    @Override public void run() {
        //delete all reminders for user
        if (ContentRoomManager.getUser() != null && ReminderManager.isNumericId(userId) && ContentRoomManager.getUser().getSession() != null && ContentRoomManager.getUser().getSession().getAuthToken() != null) {
            try {
                PeelCloud.getUserResourceClient().deleteReminders(userId, ContentRoomManager.getUser().getSession().getAuthToken()).execute();
            } catch (IOException e) {
                Logger2.warn(ReminderManager.logTag, ReminderManager.logTag, e);
            }
        }
    }
}
