/*
 * Counts down the shared counter of outstanding search steps when an async step finishes, whatever
 * its outcome. The step that reaches zero displays the item for the query.
 */
package com.allefen.ui;

import com.allefen.ui.model.SearchItem;
import com.allefen.util.AsyncCallback;

import java.util.concurrent.atomic.AtomicInteger;

class CountdownCallback extends AsyncCallback {

    final SearchFragment fragment;
    final AtomicInteger pending;
    final SearchItem item;
    final String query;
    CountdownCallback(SearchFragment fragment, AtomicInteger pending, SearchItem item, String query) {
        this.fragment = fragment;
        this.pending = pending;
        this.item = item;
        this.query = query;
    }
    @Override
    public void complete(boolean success, Object resultData, String errorMessage) {
        // The success flag and result data are ignored. Only reaching zero matters, so the count
        // must equal the number of steps that report here.
        if (pending.decrementAndGet() == 0)
            fragment.showSearchResults(item, query);
    }
}
