/*
 * Replaces the user's stored reminders with server ReminderV2 lists. Show reminders become showId
 * to lineup id entries, team reminders become teamId to an empty string, and airing reminders
 * become "episodeId/localTime" to localTime. Each map stays null when it gets no entry. A null
 * reminders map clears all three, and the user is saved once in either case.
 */
package com.allefen.content.user;

import android.text.TextUtils;

import com.allefen.common.DateUtils;
import com.allefen.userV2.model.ReminderV2;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReminderSync {

    private static final String logTag = ReminderSync.class.getName();

    /**
     * Stores the given reminders on the user as show, sports and schedule reminders and saves the user
     */
    public static void syncReminders(Map<String, List<ReminderV2>> reminders, User user) {
        if (user == null)
            return;

        // The null case clears the maps and saves the user before returning.
        if (reminders == null) {
            // clear all reminders for this user
            user.setReminderShows(null);
            user.setReminderSports(null);
            user.setScheduleReminders(null);
            user.save();
            return;
        }

        // Each map is created on its first valid item, so a category with no reminders is stored
        // as null, not empty.
        Map<String, String> reminderShows = null;
        Map<String, String> reminderSports = null;
        Map<String, String> reminderSchedules = null;

        // Group names are not used beyond lookup; items from all groups merge, and a later
        // duplicate showId, teamId or episode-time key overwrites the earlier value.
        for (String name : reminders.keySet()) {
            final List<ReminderV2> reminder = reminders.get(name);
            if (reminder == null)
                continue;

            for (ReminderV2 item : reminder) {
                // A type this version does not know is read as null and the item is skipped.
                if (item.getType() == null)
                    continue;
                // valueOf throws IllegalArgumentException when the type string matches no TYPE
                // constant.
                final ReminderV2.TYPE typeEnum = ReminderV2.TYPE.valueOf(item.getType());
                switch (typeEnum) {
                    case SHOW: {
                        final String showId = item.getShowId();
                        // For show reminders the extra field is taken as the lineup id.
                        final String lineupId = item.getExtra();
                        if (!TextUtils.isEmpty(showId) && !TextUtils.isEmpty(lineupId)) {
                            if (reminderShows == null) {
                                reminderShows = new HashMap<>();
                            }
                            reminderShows.put(showId, lineupId);
                        }
                        break;
                    }
                    case TEAM: {
                        final String teamId = item.getTeamId();
                        if (!TextUtils.isEmpty(teamId)) {
                            if (reminderSports == null) {
                                reminderSports = new HashMap<>();
                            }
                            // Only the key matters for teams; the value is always the empty
                            // string.
                            reminderSports.put(teamId, "");
                        }
                        break;
                    }
                    case AIRING: {
                        final String episodeId = item.getEpisodeId();
                        final String startTime = item.getStartTime();
                        if (!TextUtils.isEmpty(episodeId) && !TextUtils.isEmpty(startTime)) {
                            // The server start time is parsed and then reformatted with
                            // DateUtils.LOCAL_SIMPLE_DATE_FORMAT, so the stored time uses that
                            // local format, not the server's string.
                            final Date date = DateUtils.parseDate(startTime);
                            final String formattedTime = DateUtils.LOCAL_SIMPLE_DATE_FORMAT.get().format(date);
                            if (reminderSchedules == null) {
                                reminderSchedules = new HashMap<>();
                            }
                            // Joining episode id and time with '/' keeps separate entries for the
                            // same episode at two start times, for example "ep1/t1" and "ep1/t2".
                            reminderSchedules.put(episodeId + "/" + formattedTime, formattedTime);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        // All three maps are replaced together, discarding whatever the user held before.
        user.setReminderShows(reminderShows);
        user.setScheduleReminders(reminderSchedules);
        user.setReminderSports(reminderSports);
        user.save();
    }

}
