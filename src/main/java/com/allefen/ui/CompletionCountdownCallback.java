/*
 * Counts down a shared pending total as each async call reports back, and fires the wrapped
 * callback once with success when the count reaches zero; the success flag, result and error
 * passed in are ignored.
 */
package com.allefen.ui;

import com.allefen.util.AsyncCallback;

import java.util.concurrent.atomic.AtomicInteger;

class CompletionCountdownCallback extends AsyncCallback {


    CompletionCountdownCallback(SearchFragment searchFragment, final AsyncCallback searchCompleteCallback, final AtomicInteger pendingCount) {
        this.searchFragment = searchFragment;
        callback = searchCompleteCallback;
        this.pendingCount = pendingCount;
    }

    @Override
    public void complete(boolean success, Object result, String error) {
        // With a null callback the shared count is not decremented at all.
        if (callback != null && pendingCount.decrementAndGet() == 0) {
            // all calls have returned
            callback.complete(true, null, null);
        }
    }

    final AtomicInteger pendingCount;
    final AsyncCallback callback;
    final SearchFragment searchFragment;
}
