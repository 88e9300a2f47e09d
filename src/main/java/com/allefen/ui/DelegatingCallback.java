/*
 * Adapts a reminder fetch result for the callback it wraps. The fetch's own success flag and
 * message are ignored: the wrapped callback reports success only when the reminder map is non-null
 * and non-empty, and it always receives a null message. A null wrapped callback means the result
 * is dropped.
 */
package com.allefen.ui;

import com.allefen.content.model.ReminderItem;
import com.allefen.content.model.ReminderKey;
import com.allefen.util.AsyncCallback;

import java.util.List;
import java.util.Map;

class DelegatingCallback extends AsyncCallback<Map<ReminderKey, List<ReminderItem>>> {
    final LiveTileFragment fragment;
    final AsyncCallback callback;

    DelegatingCallback(LiveTileFragment fragment, AsyncCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }
    @Override
    public void complete(boolean isSuccess, Map<ReminderKey, List<ReminderItem>> reminders, String message) {
        if (this.callback != null) {
            this.callback.complete(reminders != null && reminders.size() > 0, reminders, null);
        }
    }
}
