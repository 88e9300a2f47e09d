package com.allefen.util.reminder;

import com.allefen.content.model.ReminderKey;
import com.allefen.util.AsyncCallback;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the removed items of one key; when all of them are gone the key is dropped and the
 * change broadcast.
 */
final class RemoveReminderCallback extends AsyncCallback {
    final ReminderManager manager;
    final AtomicInteger removedCount;
    final int itemCount;
    final ReminderKey key;

    RemoveReminderCallback(ReminderManager manager, AtomicInteger removedCount, int itemCount, ReminderKey key) {
        this.manager = manager;
        this.removedCount = removedCount;
        this.itemCount = itemCount;
        this.key = key;
    }

    @Override
    public void complete(boolean isSuccess, Object result, String message) {
        if (isSuccess && removedCount.incrementAndGet() == itemCount) {
            if (manager.reminders != null) {
                manager.reminders.remove(key);
            }
            manager.broadcastReminderUpdated();
        }
    }
}
