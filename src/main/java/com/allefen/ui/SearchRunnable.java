/*
 * Runs the week-long airing search for a suggestion click on a background task, keeping the shared
 * counters for the click. UpdateResultCallback and ResultUpdater report its outcome into those
 * counters, where it is counted with the text search.
 */
package com.allefen.ui;

import com.allefen.ui.model.SearchItem;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

class SearchRunnable implements Runnable {

    final SearchSuggestionListener owner;
    final String query;
    final String category;
    final SearchItem item;
    final AtomicBoolean done;
    final AtomicInteger completed;
    final AtomicInteger total;
    final String text;
    
    SearchRunnable(SearchSuggestionListener parent, String query,
            String category, SearchItem item, AtomicBoolean done,
            AtomicInteger completed, AtomicInteger total, String text) {
        owner = parent;
        this.query = query;
        this.category = category;
        this.item = item;
        this.done = done;
        this.completed = completed;
        this.total = total;
        this.text = text;
    }

    @Override
    public void run() {
        // The team flag is true only when the category is exactly "team", and a null category
        // counts as not a team.
        owner.fragment.loadWeekAirings(query, category != null
                        && category.equals("team"), item,
                new UpdateResultCallback(this));
    }

}
