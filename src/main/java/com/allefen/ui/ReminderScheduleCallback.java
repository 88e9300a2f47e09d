/*
 * Completion callback for a schedule reminder requested from the Done button; when the request
 * completes, it passes true to the dialog's BooleanCallback, if one is set.
 */
package com.allefen.ui;

import com.allefen.util.AsyncCallback;

class ReminderScheduleCallback extends AsyncCallback {
    final ReminderPositiveClickListener listener;

    ReminderScheduleCallback(ReminderPositiveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void complete(boolean success, Object result, String tag) {
        if (this.listener.fragment.callback != null) {
            this.listener.fragment.callback.onResult(true);
        }
    }
}
