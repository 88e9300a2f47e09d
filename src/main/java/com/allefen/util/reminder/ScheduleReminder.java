/*
 * Chooses between a device alarm and a server-side schedule reminder by how soon the airing
 * starts. notifyReminderSet registers airings starting within the next hour with
 * ReminderScheduler, and sends later ones to the cloud ReminderManager plus the user profile under
 * a programId/date key; both paths record the airing and broadcast. notifyReminderUpdated undoes
 * whichever kind the caller says exists. queryReminder checks the profile key first, then the
 * device entries.
 */
package com.allefen.util.reminder;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.common.DateUtils;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ReminderType;
import com.allefen.data.LocalReminderRecord;
import com.allefen.model.NotificationType;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DateFormatter;
import com.allefen.util.ReminderScheduler;

import java.util.Map;
import java.util.Set;

public class ScheduleReminder extends ReminderManager {
    private static final String TAG = ScheduleReminder.class.getName();

    /**
     * Set a reminder for the airing, locally when it starts within the hour
     */
    @Override
    public void notifyReminderSet(String type, ProgramAiring airing, String id, int linkPosition, boolean changeChannel, AsyncCallback callback) {
        long currentTime = System.currentTimeMillis();
        long airTime = airing.getSchedule().getStartTime().getTime();

        // Both bounds are strict: with now at 10:00, a 10:30 start goes local, while a start at
        // exactly 11:00 or one already past takes the cloud path. 3600000 ms is one hour.
        if (airTime > currentTime && airTime < (currentTime + 3600000)) { // airing starts in less than an hour
            boolean localSuccess = ReminderScheduler.addReminder(context, airing.getProgram().getId(),
                    DateFormatter.formatDate(airTime), context.getPackageName(), NotificationType.NOTIFICATION_REMINDER,
                    buildReminderBundle(airing));

            // The callback reports the scheduler's actual result; local state changes only on
            // success.
            if (localSuccess) {
                addReminder(airing);
                broadcastReminderUpdated();
            }

            if (callback != null) {
                callback.complete(localSuccess, null, null);
            }
        } else {
            // The cloud and profile key uses LOCAL_SIMPLE_DATE_FORMAT, obtained through get(), not
            // DateFormatter; queryReminder rebuilds the key with the same format to find it.
            final String date = DateUtils.LOCAL_SIMPLE_DATE_FORMAT.get().format(airing.getSchedule().getStartTime());
            com.allefen.content.cloud.ReminderManager.addScheduleReminder(airing.getProgram().getId(), date, airing.getProgram().getParentId());
            // add to profile
            ContentRoomManager.getUser().addScheduleReminder(airing.getProgram().getId() + "/"
                            + date, date
            );
            // This branch checks no outcome: the airing is recorded and the callback is told true
            // whatever the cloud call did.
            addReminder(airing);
            broadcastReminderUpdated();

            if (callback != null) {
                callback.complete(true, null, null);
            }
        }

        // Runs after the callback has completed in either branch, and receives that same callback.
        super.notifyReminderSet(type, airing, id, linkPosition, changeChannel, callback);
    }

    @Override
    public void notifyReminderUpdated(final String airingId, long time, String date, String programParentId, final ReminderType currentType, boolean linked, AsyncCallback callback) {
        // Any type other than REMINDER_LOCAL, including NO_REMINDER, takes the cloud removal path.
        if (currentType == ReminderType.REMINDER_LOCAL) {
            boolean deleted = ReminderScheduler.removeReminder(context, airingId, date, context.getPackageName());

            // Only a successful unregister clears local state; the callback gets the deleted flag.
            if (deleted) {
                cancelReminder(airingId, date);
                broadcastReminderUpdated();
            }

            if (callback != null) {
                callback.complete(deleted, ReminderType.NO_REMINDER, null);
            }
        } else {
            // The profile key here is airingId + "/" + the date argument as given.
            com.allefen.content.cloud.ReminderManager.cancelScheduleReminder(airingId, date, programParentId);
            // remove from profile
            ContentRoomManager.getUser().removeScheduleReminder(airingId + "/" + date);
            cancelReminder(airingId, date);
            broadcastReminderUpdated();

            if (callback != null) {
                // Always reports success with NO_REMINDER.
                callback.complete(true, ReminderType.NO_REMINDER, null);
            }
        }
    }

    @Override
    public void setReminder(ProgramAiring airing, ReminderType currentType, boolean linked, final AsyncCallback callback) {
        // Removes rather than adds: passes the airing's id, start time, DateFormatter date and
        // parent id on, so currentType picks local or cloud removal.
        notifyReminderUpdated(airing.getProgram().getId(), airing.getSchedule().getStartTime().getTime(),
                DateFormatter.formatDate(airing.getSchedule().getStartTime().getTime()), airing.getProgram().getParentId(), currentType, linked, callback);
    }

    /**
     * Schedule a reminder the airing
     */
    @Override
    public void scheduleReminder(ProgramAiring airing, AnalyticsEvent event, int linkPosition, boolean changeChannel, BooleanCallback callback) {
        if (event != null)
            event.send();

        // ScheduleReminderCallback opens the reminder dialog once either branch of
        // notifyReminderSet reports success; id is always null here.
        notifyReminderSet("schedule", airing, null,
                linkPosition, changeChannel, new ScheduleReminderCallback(this, airing, callback));
    }

    /**
     * Check whether the reminder exists
     */
    @Override
    public ReminderType queryReminder(ProgramAiring airing, boolean isPlaying) {
        ReminderType type;
        Map dfiReminders = ContentRoomManager.getUser().getScheduleReminders();
        // A profile entry wins: when its programId/date key exists the result is
        // REMINDER_SCHEDULE_ONLY, and the device entries are not consulted.
        if (dfiReminders != null && dfiReminders.containsKey(airing.getProgram().getId() + "/"
                + DateUtils.LOCAL_SIMPLE_DATE_FORMAT.get().format(airing.getSchedule().getStartTime()))) {
            type = ReminderType.REMINDER_SCHEDULE_ONLY;
        } else {
            Set<LocalReminderRecord> localReminders = ContentRoomManager.getDeviceEntries();
            // Otherwise a probe record with type 1 is looked up among the device entries; a null
            // set or no match gives NO_REMINDER.
            type = (localReminders == null) ? ReminderType.NO_REMINDER
                    : (localReminders.contains(new LocalReminderRecord(-1, airing.getProgram().getId(),
                    DateFormatter.formatDate(airing.getSchedule().getStartTime().getTime()), null, context.getPackageName(),
                    1)) ? ReminderType.REMINDER_LOCAL : ReminderType.NO_REMINDER);
        }
        return type;
    }
}
