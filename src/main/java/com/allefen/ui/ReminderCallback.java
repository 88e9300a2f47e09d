/*
 * Applies a reminder reload triggered by a reminder_updated broadcast. On failure, the removal of
 * the reminders ribbon is posted to the main thread; on success, the ribbon is added back at the
 * index from the last load. Both paths refresh the reminder badges on the fragment's recycler
 * view.
 */
package com.allefen.ui;

import com.allefen.content.model.ReminderItem;
import com.allefen.content.model.ReminderKey;
import com.allefen.ui.listing.ListingUtils;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import java.util.List;
import java.util.Map;

class ReminderCallback extends AsyncCallback<Map<ReminderKey, List<ReminderItem>>> {
    final LiveTileReceiver receiver;
    ReminderCallback(LiveTileReceiver receiver) {
        this.receiver = receiver;
    }
    @Override
    public void complete(boolean isSuccess, Map<ReminderKey, List<ReminderItem>> reminders, String message) {
        if (!isSuccess) {
            // remove the reminders ribbon
            ThreadManager.postMain(LiveTileFragment.TAG, "remove ribbon data item", new ReminderRemovalRunnable(this));
            ListingUtils.updateReminderBadges(receiver.fragment.recyclerView, receiver.fragment.dataProvider);
        } else {
            // Unlike the posted removal, the adapter is called here directly on the completing
            // thread.
            receiver.fragment.rowAdapter.addRibbon(receiver.fragment.reminderIndex, receiver.fragment.reminderGroup);
            ListingUtils.updateReminderBadges(receiver.fragment.recyclerView, receiver.fragment.dataProvider);
        }
    }
}
