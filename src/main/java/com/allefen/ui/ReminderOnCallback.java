/*
 * Completion handler for turning a reminder on: on success it only posts ReminderOnUiUpdater to
 * the main thread, which sets reminderSet itself; a failure leaves flag and button unchanged.
 */
package com.allefen.ui;

import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

class ReminderOnCallback extends AsyncCallback {
    final ReminderItemClickListener listener;

    ReminderOnCallback(ReminderItemClickListener reminderItemClickListener) {
this.listener = reminderItemClickListener;
    }

    @Override
    public void complete(boolean success, Object payload, String errorMessage) {
        if (success) {
            ThreadManager.postMain(PostReminderDialogFragment.TAG, "update ui", new ReminderOnUiUpdater(this));
        }
    }
}
