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

    /**
     * The manager for the user as it is now: a user set up without the cloud who later gets a
     * session (UserCloudSync) has reminders on the server from then on.
     */
    public static synchronized ReminderManager getInstance() {
        User user = ContentRoomManager.getUser();
        boolean cloud = !PeelCloud.isOffline() && user != null && user.getSession() != null;
        if (instance == null || cloud != (instance instanceof ScheduleReminder)) {
            instance = cloud ? new ScheduleReminder() : new LocalReminder();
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
