/*
 * Completion of the reminder refetch started by ReminderRefreshTask. Whatever the outcome, it
 * posts a ContentWallRefreshTask to the main thread with a 1000 ms delay, and that task reloads
 * reminders into the ribbon adapter and redraws it.
 */
package com.allefen.ui;

import com.allefen.content.model.ReminderItem;
import com.allefen.content.model.ReminderKey;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import java.util.List;
import java.util.Map;

/**
 * reminder refresh callback
 */
class ReminderRefreshCallback extends AsyncCallback<Map<ReminderKey, List<ReminderItem>>> {
    final ReminderRefreshTask wrapper;

    ReminderRefreshCallback(ReminderRefreshTask wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void complete(boolean success, Map<ReminderKey, List<ReminderItem>> mapping,
                         String errorMessage) {
        ThreadManager.postMainDelayed(wrapper.receiver.fragment.tag, "update contentwall",
                new ContentWallRefreshTask(this), 1000);
    }
}
