/*
 * Token-step callback for addTeamReminder. With a token it sends one TEAM reminder per non-empty
 * team id through ReminderManager.addReminderToCloud; without one it fails the caller's callback.
 */
package com.allefen.content.cloud;

import android.text.TextUtils;

import com.allefen.userV2.model.ReminderV2;
import com.allefen.util.AsyncCallback;

import java.util.List;

final class TeamReminderCallback extends AsyncCallback<Void> {

    final List teamIds;
    /**
     * Holds the current library's id from addTeamReminder, which goes into each ReminderV2.
     */
    final String userId;
    final AsyncCallback callback;

    TeamReminderCallback(List teamIds, String userId, AsyncCallback callback) {
        this.teamIds = teamIds;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void complete(boolean success, Void result, String error) {
        if (success) {
            // One request is sent per non-empty team id; they share one counting callback, which
            // completes the caller once, after the last answer. If every id is empty, it fails.
            int count = 0;
            // The first pass only counts, so the shared callback knows the total before any
            // request is sent: for ["a", "", "b"] the count is 2.
            for (String teamId : (List<String>) teamIds) {
                if (!TextUtils.isEmpty(teamId)) {
                    count++;
                }
            }
            TeamReminderAddCallback added = new TeamReminderAddCallback(count, callback);
            for (String teamId : (List<String>) teamIds) {
                if (!TextUtils.isEmpty(teamId)) {
                    ReminderV2 reminderV2 = new ReminderV2(ReminderV2.TYPE.TEAM, userId, teamId, null,
                            null, null, null);
                    // Each team id doubles as the request's reminder id.
                    ReminderManager.addReminderToCloud(reminderV2, teamId, added);
                }
            }
            // With a count of 0 no request went out and nothing else would complete the caller, so
            // it fails here.
            if (count == 0 && callback != null) {
                callback.complete(false, null, "no team id, so cannot add reminder");
            }

        } else if (callback != null) {
            callback.complete(false, null, "could not get authToken, so cannot add reminder");
        }

    }
}
