/*
 * Completion handler for turning a reminder off: on success it clears the listener's reminderSet
 * flag, then posts ReminderOffUiUpdater to the main thread; a failure changes nothing.
 */
package com.allefen.ui;

import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

class ReminderOffCallback extends AsyncCallback {
    final ReminderItemClickListener listener;

    ReminderOffCallback(ReminderItemClickListener reminderItemClickListener) {
this.listener = reminderItemClickListener;
    }

    @Override
    public void complete(boolean success, Object payload, String errorMessage) {
        if (success) {
    this.listener.reminderSet.set(false);
    ThreadManager.postMain(PostReminderDialogFragment.TAG, "update", new ReminderOffUiUpdater(this));
        }
    }
}
