/*
 * Waits for a reminder map to finish loading and then reloads the content wall. The map, success
 * flag and message are ignored, so a failed load still triggers the reload.
 */
package com.allefen.ui;

import com.allefen.content.model.ReminderItem;
import com.allefen.content.model.ReminderKey;
import com.allefen.util.AsyncCallback;

import java.util.List;
import java.util.Map;

/**
 * reminder map callback
 */
class ReminderMapCallback extends AsyncCallback<Map<ReminderKey, List<ReminderItem>>> {
    final ContentWallFragment fragment;

    ReminderMapCallback(ContentWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void complete(boolean success,
            Map<ReminderKey, List<ReminderItem>> mapping, String errorMessage) {
        fragment.loadContentWall();
    }
}
