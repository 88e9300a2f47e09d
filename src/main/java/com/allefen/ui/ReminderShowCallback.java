/*
 * Completion callback for a show reminder requested from the Done button; on completion it passes
 * true to the dialog's BooleanCallback, if one is set.
 */
package com.allefen.ui;

import com.allefen.util.AsyncCallback;

class ReminderShowCallback extends AsyncCallback {
    final ReminderPositiveClickListener listener;

    ReminderShowCallback(ReminderPositiveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void complete(boolean success, Object result, String tag) {
        if (this.listener.fragment.callback != null) {
            this.listener.fragment.callback.onResult(true);
        }
    }
}
