/*
 * Runs after ensureAuthToken. On success it builds an AIRING ReminderV2 from the current library
 * id, episode, normalized schedule time and show id, and sends it through
 * ReminderManager.addReminderToCloud with the show id as the reminder id and no result callback. A
 * failed token step is dropped without any report.
 */
package com.allefen.content.cloud;

import com.allefen.content.library.LiveLibrary;
import com.allefen.userV2.model.ReminderV2;
import com.allefen.util.AsyncCallback;

final class AiringReminderCallback extends AsyncCallback<Void> {

    final LiveLibrary library;
    final String episodeId;
    final String scheduleTime;
    final String showId;

    AiringReminderCallback(LiveLibrary library, String episodeId, String scheduleTime, String showId) {
        this.library = library;
        this.episodeId = episodeId;
        this.scheduleTime = scheduleTime;
        this.showId = showId;
    }

    @Override
    public void complete(boolean success, Void result, String error) {
        if (success) {

            ReminderV2 reminderV2 = new ReminderV2(ReminderV2.TYPE.AIRING, library.getId(), null, episodeId,
                    scheduleTime, showId, null);
            ReminderManager.addReminderToCloud(reminderV2, showId, null);
        }
    }
}
