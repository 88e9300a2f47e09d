/*
 * Keeps reminders only on the device. scheduleReminder sends the optional analytics event and
 * hands off to notifyReminderSet, which registers the airing with ReminderScheduler under its
 * program id, DateFormatter start date and package name, then records the airing and broadcasts
 * the change. Removal runs through setReminder into notifyReminderUpdated, which unregisters by
 * the same triple. queryReminder rebuilds that triple as a probe record and looks for it among the
 * device entries.
 */
package com.allefen.util.reminder;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ReminderType;
import com.allefen.data.LocalReminderRecord;
import com.allefen.model.NotificationType;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DateFormatter;
import com.allefen.util.ReminderScheduler;

import java.util.Set;

public class LocalReminder extends ReminderManager {
    /**
     * Schedule a reminder the airing
     */
    @Override
    public void scheduleReminder(ProgramAiring airing, AnalyticsEvent event, int linkPosition, boolean changeChannel, BooleanCallback callback) {
        if (event != null)
            event.send();

        // The LocalReminderCallback wrapper opens the reminder dialog once the scheduler reports
        // success; the id argument is always null here.
        notifyReminderSet("schedule", airing, null,
                linkPosition, changeChannel, new LocalReminderCallback(this, airing, callback));
    }

    /**
     * Check whether the reminder exists
     */
    @Override
    public ReminderType queryReminder(ProgramAiring airing, boolean isPlaying) {
        Set<LocalReminderRecord> reminders = ContentRoomManager.getDeviceEntries();
        // A null entry set counts as no reminder. The probe carries -1 and a null field, so
        // whether it matches depends on LocalReminderRecord's equality; a match gives
        // REMINDER_LOCAL.
        return (reminders != null && reminders.contains(new LocalReminderRecord(-1, airing.getProgram().getId(),
                DateFormatter.formatDate(airing.getSchedule().getStartTime().getTime()), null, context.getPackageName(),
                ReminderType.REMINDER_SCHEDULE_ONLY.getValue())) ? ReminderType.REMINDER_LOCAL : ReminderType.NO_REMINDER);
    }

    /**
     * Set a local reminder for the airing
     */
    @Override
    public void notifyReminderSet(String type, ProgramAiring airing, String id, int linkPosition, boolean changeChannel, AsyncCallback callback) {
        boolean localSuccess = ReminderScheduler.addReminder(context, airing.getProgram().getId(),
                DateFormatter.formatDate(airing.getSchedule().getStartTime().getTime()), context.getPackageName(), NotificationType.NOTIFICATION_REMINDER,
                buildReminderBundle(airing));

        // Local state and listeners change only when the scheduler accepted the reminder, but the
        // callback still hears the false result.
        if (localSuccess) {
            addReminder(airing);
            broadcastReminderUpdated();
        }

        if (callback != null) {
            callback.complete(localSuccess, null, null);
        }

        // Runs after the callback has already completed, and receives that same callback.
        super.notifyReminderSet(type, airing, id, linkPosition, changeChannel, callback);
    }

    @Override
    public void notifyReminderUpdated(final String airingId, long time, String date, String programParentId, final ReminderType currentType, boolean linked, AsyncCallback callback) {
        boolean removed = ReminderScheduler.removeReminder(context, airingId, date, context.getPackageName());

        // Only a successful unregister clears the record and broadcasts; the callback always gets
        // NO_REMINDER as the type, with the removed flag as its result.
        if (removed) {
            cancelReminder(airingId, date);
            broadcastReminderUpdated();
        }

        if (callback != null) {
            callback.complete(removed, ReminderType.NO_REMINDER, null);
        }
    }

    @Override
    public void setReminder(ProgramAiring airing, ReminderType currentType, boolean linked, final AsyncCallback callback) {
        // Removes the reminder: derives the same program id and DateFormatter date that
        // notifyReminderSet registered with.
        notifyReminderUpdated(airing.getProgram().getId(), airing.getSchedule().getStartTime().getTime(),
                DateFormatter.formatDate(airing.getSchedule().getStartTime().getTime()), airing.getProgram().getParentId(), currentType, linked, callback);
    }
}
