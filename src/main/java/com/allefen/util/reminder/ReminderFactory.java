package com.allefen.util.reminder;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.user.User;

/**
 * Hands out the one ReminderManager of the app: reminders kept on the server schedule while the
 * user has a cloud session, device-only reminders otherwise.
 */
public final class ReminderFactory {
    private static final String TAG = ReminderFactory.class.getName();
    private static ReminderManager instance;

    private ReminderFactory() {
    }

    public static synchronized ReminderManager getInstance() {
        if (instance == null) {
            User user = ContentRoomManager.getUser();
            if (!PeelCloud.isOffline() && user != null && user.getSession() != null) {
                instance = new ScheduleReminder();
            } else {
                instance = new LocalReminder();
            }
        }
        return instance;
    }

    /**
     * Drops the manager and its reminders, so the next getInstance starts afresh (app reset).
     */
    public static synchronized void reset() {
        instance = null;
    }
}
