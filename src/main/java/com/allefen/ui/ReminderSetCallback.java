package com.allefen.ui;

import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

/**
 * Completes a reminder set by posting ReminderSetSuccessTask to the main thread on success. On
 * failure the icon and recorded type stay unchanged.
 */
class ReminderSetCallback extends AsyncCallback {
    final SearchReminderClickListener parent;

    ReminderSetCallback(SearchReminderClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void complete(boolean success, Object result, String message) {
        if (success) {
            ThreadManager.postMain(SearchAdapter.TAG, "reminder successful", new ReminderSetSuccessTask(this));
        }
    }
}
