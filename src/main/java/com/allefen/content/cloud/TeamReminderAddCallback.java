package com.allefen.content.cloud;

import com.allefen.util.AsyncCallback;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the answers to the requests of one team reminder, one per team, and completes the
 * caller once, when the last has answered: with success only when every request succeeded.
 */
final class TeamReminderAddCallback extends AsyncCallback<Void> {

    final AtomicInteger pending;
    final AsyncCallback callback;
    volatile boolean failed;
    volatile String failure;

    TeamReminderAddCallback(int count, AsyncCallback callback) {
        this.pending = new AtomicInteger(count);
        this.callback = callback;
    }

    @Override
    public void complete(boolean success, Void result, String message) {
        if (!success) {
            failure = message;
            failed = true;
        }
        if (pending.decrementAndGet() == 0 && callback != null) {
            callback.complete(!failed, null, failed ? failure : message);
        }
    }
}
