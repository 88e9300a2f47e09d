/*
 * Token-step callback for addShowReminder. On success it sends a SHOW ReminderV2 carrying the
 * library id, the reminder id and the show name, with the reminder id also used as the request's
 * id and no result callback. Token failures are dropped.
 */
package com.allefen.content.cloud;

import com.allefen.content.library.LiveLibrary;
import com.allefen.userV2.model.ReminderV2;
import com.allefen.util.AsyncCallback;

final class ShowReminderCallback extends AsyncCallback<Void> {

    final LiveLibrary library;
    final String reminderId;
    final String showName;

    ShowReminderCallback(LiveLibrary library, String reminderId, String showName) {
        this.library = library;
        this.reminderId = reminderId;
        this.showName = showName;
    }

    @Override
    public void complete(boolean success, Void result, String error) {
        if (success) {
            ReminderV2 reminderV2 = new ReminderV2(ReminderV2.TYPE.SHOW, library.getId(), null, null,
                    null, reminderId, showName);
            ReminderManager.addReminderToCloud(reminderV2, reminderId, null);
        }
    }
}
