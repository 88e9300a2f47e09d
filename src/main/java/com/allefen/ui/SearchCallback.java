/*
 * Receives the text search's completion for a suggestion click. It queues a CountedResultRunnable
 * that records the outcome and updates the shared counters set up by SearchSuggestionListener.
 */
package com.allefen.ui;

import com.allefen.ui.model.SearchItem;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

class SearchCallback extends AsyncCallback {
    final SearchSuggestionListener owner;
    /**
     * Shared with the schedule search started for the same click: done holds the last outcome
     * written, completed counts finished steps, and total is the number expected.
     */
    final AtomicBoolean done;
    final AtomicInteger completed;
    final AtomicInteger total;
    final SearchItem item;
    final String query;
    SearchCallback(SearchSuggestionListener parent, AtomicBoolean done, AtomicInteger completed, AtomicInteger total, SearchItem item, String query) {
        owner = parent;
        this.done = done;
        this.completed = completed;
        this.total = total;
        this.item = item;
        this.query = query;
    }

    @Override
    public void complete(boolean success, Object resultData, String errorMessage) {
        // The counter update runs as a background task rather than on the calling thread.
        ThreadManager.submitTask(SearchFragment.TAG, "update result", new CountedResultRunnable(this, success));
    }
}
